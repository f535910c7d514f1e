package com.calnobex.commons.application.modules.tokenstore;

import com.calnobex.commons.io.utils.TokenHolder;

/**
 * The access token of the keyword-data service the program's account uses. No sign-in is made,
 * so it stays empty until a token is set.
 */
public class TokenStoreService {

    private final TokenHolder spsTokenHolder = new TokenHolder();

    public TokenHolder getSpsTokenHolder() {
        return spsTokenHolder;
    }
}

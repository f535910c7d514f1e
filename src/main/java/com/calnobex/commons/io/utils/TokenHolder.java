package com.calnobex.commons.io.utils;

/**
 * The access token of one online service of the program's account; empty while the account has
 * none for it.
 */
public class TokenHolder {

    private volatile String token;

    public TokenHolder() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

package com.calnobex.commons.io.utils;

/** The access token of the keyword-data services, kept in the program's token holder. */
public class SpsTokenHolder {

    private final TokenHolder tokenHolder;

    public SpsTokenHolder(TokenHolder tokenHolder) {
        this.tokenHolder = tokenHolder;
    }

    public String getToken() {
        return tokenHolder == null ? null : tokenHolder.getToken();
    }
}

package com.calnobex.commons.application.modules.license;

/** Thrown where live data is asked for while the account's live-data plan has run out. */
public class KeyExpiredException extends Exception {

    public KeyExpiredException() {
        super("The live data plan has run out");
    }
}

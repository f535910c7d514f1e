package com.calnobex.commons.application.util;

/**
 * The set of credentials an application keeps under its own name (its bundle key).
 */
public class CommonCredentialBundle {

    private final String bundleKey;

    public CommonCredentialBundle(String bundleKey) {
        this.bundleKey = bundleKey;
    }
}

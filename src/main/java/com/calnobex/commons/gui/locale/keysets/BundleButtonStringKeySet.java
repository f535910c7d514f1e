package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.stringkey.StringKey;

/** The texts of a button that changes its text with its state (Search / Stop). */
public class BundleButtonStringKeySet {

    private final StringKey stringKey;

    public BundleButtonStringKeySet(StringKey stringKey) {
        this.stringKey = stringKey;
    }

    public StringKey getStringKey() {
        return stringKey;
    }
}

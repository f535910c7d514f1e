package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.IStringKey;

/** The texts of a label named by one key: the key's text, shown as its tooltip as well. */
public class BundleLabelStringKeySet implements LabelStringKeySet {

    private final IStringKey key;

    public BundleLabelStringKeySet(IStringKey key) {
        this.key = key;
    }

    @Override
    public String getText() {
        return key.getString();
    }

    @Override
    public String getTooltip() {
        return key.getString();
    }
}

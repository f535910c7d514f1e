package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.IStringKey;

/**
 * The texts of an option pane (a message or question box): its message is the given key.
 */
public class BundleOptionPaneStringKeySet {

    private final IStringKey messageKey;

    public BundleOptionPaneStringKeySet(IStringKey messageKey) {
        this.messageKey = messageKey;
    }

    public IStringKey getMessage() {
        return messageKey;
    }
}

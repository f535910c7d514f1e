package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.IStringKey;

/**
 * The texts of an option pane that shows the question icon beside its message.
 */
public class BundleOptionPaneIconStringKeySet extends BundleOptionPaneStringKeySet {

    public BundleOptionPaneIconStringKeySet(IStringKey messageKey) {
        super(messageKey);
    }
}

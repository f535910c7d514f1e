/*
 * A green localized button labelled from a string key, whose padding comes from the panel view's
 * shared scaled insets.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Insets;

class CreateMapButton extends LocalizedGreenButton {
    final CreateMapPanelView panel;

    CreateMapButton(CreateMapPanelView panel, StringKey key) {
        super(key);
        this.panel = panel;
    }

    /**
     * Returns the same shared Insets instance on every call, so callers must not modify it.
     */
    @Override
    public Insets getInsets() {
        return CreateMapPanelView.buttonInsets;
    }
}

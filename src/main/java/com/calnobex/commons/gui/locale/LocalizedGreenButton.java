/*
 * A localized button painted green with white text, marking a panel's main action; every
 * constructor applies the same two colours.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;

/** The main (green) button of a panel, with a localizable text. */
public class LocalizedGreenButton extends LocalizedButton {
    private static final Color GREEN = new Color(0x3BA55C);

    public LocalizedGreenButton(StringKey key) {
        super(key);
        setBackground(GREEN);
        setForeground(Color.WHITE);
    }

    public LocalizedGreenButton(StringKey key, com.calnobex.commons.gui.locale.iconset.IButtonIconSet iconSet) {
        super(key, iconSet);
        setBackground(GREEN);
        setForeground(Color.WHITE);
    }

    /**
     * Delegates to the key-only constructor, which sets the colours, and then gives the button a
     * name.
     */
    public LocalizedGreenButton(StringKey key, String name) {
        this(key);
        setName(name);
    }
}

/*
 * A menu item that keeps its string key and shows that key's text, with an empty text where the
 * key or its text is null, and optionally takes its icons from an icon set.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JMenuItem;

/** A menu item whose text is a localizable key's text. */
public class LocalizedMenuItem extends JMenuItem {
    private StringKey key;

    public LocalizedMenuItem(StringKey key) {
        setKey(key);
    }

    public LocalizedMenuItem(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public LocalizedMenuItem(StringKey key, IButtonIconSet iconSet) {
        this(key);
        // A null icon set leaves the item without icons; otherwise the set gives the item one icon
        // per button state.
        if (iconSet != null) {
            iconSet.applyTo(this);
        }
    }

    public StringKey getKey() {
        return key;
    }

    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        setText(text != null ? text : "");
    }
}

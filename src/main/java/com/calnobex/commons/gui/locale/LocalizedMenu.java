/*
 * A menu that keeps its string key and shows that key's text as its title, with an empty title
 * where the key or its text is null.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JMenu;

/** A menu whose text is a localizable key's text. */
public class LocalizedMenu extends JMenu {
    private StringKey key;

    public LocalizedMenu(StringKey key) {
        setKey(key);
    }

    public LocalizedMenu(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public StringKey getKey() {
        return key;
    }

    /**
     * The key is stored before its text is read, so getKey always matches the title that setKey
     * last showed.
     */
    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        setText(text != null ? text : "");
    }
}

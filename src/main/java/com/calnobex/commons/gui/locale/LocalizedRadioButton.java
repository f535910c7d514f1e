/*
 * A radio button that keeps its string key and shows that key's text, with an empty text where the
 * key or its text is null.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JRadioButton;

/** A radio button whose text is a localizable key's text. */
public class LocalizedRadioButton extends JRadioButton {
    private StringKey key;

    public LocalizedRadioButton(StringKey key) {
        setKey(key);
    }

    public LocalizedRadioButton(StringKey key, String name) {
        this(key);
        setName(name);
    }

    public StringKey getKey() {
        return key;
    }

    /**
     * The key is stored before its text is read, so getKey matches the shown text.
     */
    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        setText(text != null ? text : "");
    }
}

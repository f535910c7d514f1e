package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JToggleButton;

/** A toggle button whose text is a localizable key's text, with icons for its states where it has an icon set. */
public class LocalizedToggleButton extends JToggleButton {

    private StringKey key;

    public LocalizedToggleButton(StringKey key) {
        setKey(key);
    }

    public LocalizedToggleButton(StringKey key, IButtonIconSet iconSet) {
        this(key);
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

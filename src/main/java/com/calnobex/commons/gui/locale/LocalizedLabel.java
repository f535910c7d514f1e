package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JLabel;

/**
 * A label whose text is a localizable key's text.
 */
public class LocalizedLabel extends JLabel {

    private StringKey key;

    public LocalizedLabel() {
        this(StringKey.NULL_STRING_KEY);
    }

    public LocalizedLabel(StringKey key) {
        setKey(key);
    }

    /** A label with the key's text and the icon set's normal icon. */
    public LocalizedLabel(StringKey key, com.calnobex.commons.gui.locale.iconset.IButtonIconSet iconSet) {
        this(key);
        setIcon(iconSet.getIcon(com.calnobex.commons.gui.util.IconType.NORMAL));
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

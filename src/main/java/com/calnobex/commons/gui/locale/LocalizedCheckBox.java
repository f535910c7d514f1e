package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JCheckBox;

/**
 * A tick box whose text is a localizable key's text.
 */
public class LocalizedCheckBox extends JCheckBox implements Localized {

    private StringKey key;

    public LocalizedCheckBox(StringKey key) {
        setKey(key);
    }

    public LocalizedCheckBox(StringKey key, String actionCommand) {
        this(key);
        setActionCommand(actionCommand);
    }

    public StringKey getKey() {
        return key;
    }

    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        setText(text != null ? text : "");
    }

    /** Sets the key's text again (in the language now chosen). */
    @Override
    public com.calnobex.commons.localization.Localizator getLocalizator() {
        return () -> setKey(key);
    }
}

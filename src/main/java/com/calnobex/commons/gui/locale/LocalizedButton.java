package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.locale.iconset.IButtonIconSet;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JButton;

/**
 * A button whose text is a localizable key's text, with icons for its states where it has an icon set.
 */
public class LocalizedButton extends JButton implements Localized {

    private StringKey key;

    public LocalizedButton(StringKey key) {
        setKey(key);
    }

    public LocalizedButton(StringKey key, IButtonIconSet iconSet) {
        this(key);
        setIconSet(iconSet);
    }

    public LocalizedButton(StringKey key, IButtonIconSet iconSet, String actionCommand) {
        this(key, iconSet);
        setActionCommand(actionCommand);
    }

    public LocalizedButton(StringKey key, String actionCommand) {
        this(key);
        setActionCommand(actionCommand);
    }

    public StringKey getKey() {
        return key;
    }

    /** Sets the key's text again (in the language now chosen). */
    @Override
    public com.calnobex.commons.localization.Localizator getLocalizator() {
        return () -> setKey(key);
    }

    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        setText(text != null ? text : "");
    }

    /** Shows the text of the key set (the button's text for its present state). */
    public void setKeySet(com.calnobex.commons.gui.locale.keysets.BundleButtonStringKeySet keySet) {
        setKey(keySet.getStringKey());
    }

    public void setIconSet(IButtonIconSet iconSet) {
        if (iconSet != null) {
            iconSet.applyTo(this);
        }
    }
}

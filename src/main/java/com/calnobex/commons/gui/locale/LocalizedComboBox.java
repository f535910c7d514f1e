/*
 * A combo box whose tool tip is the text of a localizable key; setting a new key replaces the tool
 * tip.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JComboBox;

/** A combo box with a localizable tooltip (and, optionally, a component name). */
public class LocalizedComboBox<E> extends JComboBox<E> {
    private StringKey key;

    public LocalizedComboBox(StringKey key) {
        setKey(key);
    }

    public LocalizedComboBox(StringKey key, String name) {
        this(key);
        setName(name);
    }

    @SafeVarargs
    public LocalizedComboBox(StringKey key, E... items) {
        super(items);
        setKey(key);
    }

    public StringKey getKey() {
        return key;
    }

    public void setKey(StringKey key) {
        this.key = key;
        String text = key != null ? key.getString() : null;
        // A null key, or a key whose text is empty, clears the tool tip instead of showing an
        // empty one.
        setToolTipText(text == null || text.isEmpty() ? null : text);
    }
}

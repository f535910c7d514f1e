/*
 * A read-only, unfocusable, borderless and transparent text area drawn in the label font, so its
 * wrapped text looks like a label; its text follows its string key.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** A label that wraps its localizable text over several lines. */
public class LocalizedMultiLineLabel extends JTextArea {
    private StringKey key;

    public LocalizedMultiLineLabel(StringKey key) {
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        // Wrapping at word bounds keeps words whole when the text breaks over lines.
        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
        setKey(key);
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

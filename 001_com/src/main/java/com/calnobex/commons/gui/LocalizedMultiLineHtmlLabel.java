package com.calnobex.commons.gui;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;

import javax.swing.JLabel;

/** A label of several lines: its key's text shown as HTML, wrapped, left-aligned or centred. */
public class LocalizedMultiLineHtmlLabel extends JLabel {

    private final StringKey key;
    private boolean center;

    public LocalizedMultiLineHtmlLabel(StringKey key) {
        this.key = key;
        update();
    }

    public void setAlignCenter() {
        center = true;
        setHorizontalAlignment(CENTER);
        update();
    }

    /** Sets the text's colour. */
    public void setLooksForeground(Color color) {
        setForeground(color);
    }

    private void update() {
        String text = key != null ? key.getString() : null;
        setText(text == null || text.isEmpty() ? "" : "<html><div" + (center ? " style='text-align:center'" : "") + ">" + text + "</div></html>");
    }
}

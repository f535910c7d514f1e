package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

/** A text area that shows its key's text, greyed, while it is empty; its text is read and set as lines. */
public class LocalizedPlaceholderTextArea extends JTextArea {

    private final StringKey placeholderKey;

    public LocalizedPlaceholderTextArea(StringKey placeholderKey) {
        this.placeholderKey = placeholderKey;
    }

    /** @return the non-empty lines of the text, trimmed */
    public List<String> getLines() {
        List<String> lines = new ArrayList<>();
        for (String line : getText().split("\\R")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    public void setLines(List<String> lines) {
        setText(lines == null ? "" : String.join("\n", lines));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String placeholder = placeholderKey != null ? placeholderKey.getString() : null;
        if (getText().isEmpty() && placeholder != null && !placeholder.isEmpty()) {
            g.setColor(Color.GRAY);
            g.drawString(placeholder, getInsets().left + 2, getInsets().top + g.getFontMetrics().getAscent());
        }
    }
}

/*
 * Rebuilds the label's HTML from the key's text whenever the alignment changes or a rule is added
 * to its style sheet, which also collects every rule into customRules for a style block.
 */
package com.calnobex.commons.gui;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.text.html.StyleSheet;

/** A label of several lines: its key's text shown as HTML, wrapped, left-aligned or centred. */
public class LocalizedMultiLineHtmlLabel extends JLabel {

    private final StringKey key;
    private boolean center;
    private final StringBuilder customRules = new StringBuilder();
    private final StyleSheet customStyleSheet = new StyleSheet() {
        @Override
        public void addRule(String rule) {
            super.addRule(rule);
            if (rule != null) {
                // Rules only accumulate: each added rule is kept and the text rebuilt with all of
                // them.
                customRules.append(rule).append('\n');
                update();
            }
        }
    };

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

    /** The style sheet whose rules are applied to this label's text. */
    public StyleSheet getCustomStyleSheet() {
        return customStyleSheet;
    }

    private void update() {
        String text = key != null ? key.getString() : null;
        String style = customRules == null || customRules.length() == 0 ? "" : "<head><style>" + customRules + "</style></head>";
        // Empty or missing text leaves the label blank; otherwise the text goes in an html root,
        // behind the collected rules as a head style block, inside a div centred once
        // setAlignCenter has run.
        setText(text == null || text.isEmpty() ? "" : "<html>" + style + "<div" + (center ? " style='text-align:center'" : "") + ">" + text + "</div></html>");
    }
}

/*
 * A keyword editor: a non-wrapping text area whose tooltip comes from a string key, set in the
 * constructor and again each time its localizator runs. Where a search helper is given, Ctrl+F
 * opens that helper's search dialog on this area. getIncorrectKeywords checks each non-empty line
 * for a letter or digit.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.util.StringUtil;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * A text area of keywords, one a line, with a localizable tooltip; Ctrl+F finds (and replaces) text in it.
 */
public class LocalizedTextArea extends JTextArea implements Localized {
    private final StringKey tooltipKey;

    public LocalizedTextArea(SearchReplaceDialogHelper searchReplaceHelper, StringKey tooltipKey) {
        this.tooltipKey = tooltipKey;
        setLineWrap(false);
        applyTooltip();
        if (searchReplaceHelper != null) {
            // The binding goes into the focused-component input map, so Ctrl+F acts only while
            // this area has focus; the name "find" ties it to the action put below.
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), "find");
            getActionMap().put("find", new AbstractAction() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    searchReplaceHelper.showSearchDialog(LocalizedTextArea.this);
                }
            });
        }
    }

    private void applyTooltip() {
        String tooltip = tooltipKey != null ? tooltipKey.getString() : null;
        // An empty text becomes null, so Swing shows no tooltip at all rather than an empty one.
        setToolTipText(tooltip == null || tooltip.isEmpty() ? null : tooltip);
    }

    /** @return the lines that hold no letter or digit, so no keyword to look for */
    public List<String> getIncorrectKeywords() {
        List<String> incorrect = new ArrayList<>();
        for (String line : StringUtil.splitNotEmptyLines(getText())) {
            // For example, "abc" or "a-1" passes, while "---" or "!!" is reported as incorrect.
            if (!line.codePoints().anyMatch(Character::isLetterOrDigit)) {
                incorrect.add(line);
            }
        }
        return incorrect;
    }

    @Override
    public com.calnobex.commons.localization.Localizator getLocalizator() {
        return this::applyTooltip;
    }
}

/*
 * Paints a grey placeholder over the field while it is empty, and sets the tooltip from a
 * description key. Each getLocalizator call builds a new localizator that resets the tooltip and
 * repaints, so a language reload also redraws the placeholder in the new language. The constructor
 * runs one so the tooltip is set from the start.
 */
package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import org.jetbrains.annotations.NotNull;

/**
 * A text field that shows a grey placeholder while it is empty; its tooltip is the description key's text.
 */
public class LocalizedPlaceholderTextField extends LocalizedTextField implements Localized {

    private final StringKey descriptionKey;
    private final StringKey placeholderKey;

    public LocalizedPlaceholderTextField(StringKey descriptionKey, StringKey placeholderKey) {
        this.descriptionKey = descriptionKey;
        this.placeholderKey = placeholderKey;
        getLocalizator().reloadLanguage();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        String placeholder = placeholderKey == null ? null : placeholderKey.getString();
        // The placeholder is read on each paint, so it follows the current language; any text in
        // the field, even a single space, hides it.
        if (getText().isEmpty() && placeholder != null && !placeholder.isEmpty()) {
            // A copy of the graphics takes the hint and the colour, so neither carries into
            // painting done after this method; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setColor(Color.GRAY);
            Insets insets = getInsets();
            g2.drawString(placeholder, insets.left, insets.top + g2.getFontMetrics().getAscent());
            g2.dispose();
        }
    }

    @NotNull
    @Override
    public Localizator getLocalizator() {
        return () -> {
            String description = descriptionKey == null ? null : descriptionKey.getString();
            setToolTipText(description == null || description.isEmpty() ? null : description);
            repaint();
        };
    }
}

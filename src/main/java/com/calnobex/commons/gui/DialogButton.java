/*
 * A left-aligned, unfilled button whose text comes from a string key and whose down arrow is
 * painted by hand at its right edge. Its preferred width makes room for the arrow and is capped by
 * the number read from the width spec; getLocalizator returns an action that sets the key's text
 * again.
 */
package com.calnobex.commons.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A flat button that opens a small dialog of choices: its text (the current choice), then a down arrow.
 * The width spec given (a number of pixels in it) caps the button's width.
 */
public class DialogButton extends JButton {

    private static final Pattern NUMBER = Pattern.compile("\\d+");
    private final int maxWidth;
    private com.calnobex.commons.localization.stringkey.StringKey key;

    public DialogButton() {
        this(null);
    }

    public DialogButton(String widthSpec) {
        Matcher matcher = NUMBER.matcher(widthSpec == null ? "" : widthSpec);
        // The first run of digits becomes the cap: "120px" gives 120, while null or a spec with no
        // digits leaves the width uncapped.
        maxWidth = matcher.find() ? Integer.parseInt(matcher.group()) : Integer.MAX_VALUE;
        setHorizontalAlignment(SwingConstants.LEFT);
        setHorizontalTextPosition(SwingConstants.RIGHT);
        setContentAreaFilled(false);
        setFocusPainted(false);
    }

    /** Shows the key's text (the current choice). */
    public void setKey(com.calnobex.commons.localization.stringkey.StringKey key) {
        this.key = key;
        // A null key, or a key giving null text, shows an empty button text.
        String text = key == null ? null : key.getString();
        setText(text == null ? "" : text);
    }

    /** Sets the key's text again (in the language now chosen). */
    public com.calnobex.commons.localization.Localizator getLocalizator() {
        return () -> setKey(key);
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Text width plus the 8-pixel arrow and the icon-text gap, then the cap: 60 + 8 + 4 = 72,
        // cut to 50 under a cap of 50.
        size.width = Math.min(size.width + ARROW.getIconWidth() + getIconTextGap(), maxWidth);
        return size;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The arrow sits just inside the right inset, centred in the button's height.
        ARROW.paintIcon(this, g, getWidth() - ARROW.getIconWidth() - getInsets().right,
                (getHeight() - ARROW.getIconHeight()) / 2);
    }

    private static final Icon ARROW = new Icon() {
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // A copy of the graphics takes the antialiasing hint and colour, so the button's own
            // painting is left unchanged.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(c.isEnabled() ? c.getForeground() : Color.GRAY);
            // A triangle 8 wide and 4 tall, from y+2 to y+6, centred in the 8-by-8 icon box and
            // grey while the button is disabled.
            g2.fillPolygon(new int[]{x, x + 8, x + 4}, new int[]{y + 2, y + 2, y + 6}, 3);
            g2.dispose();
        }

        @Override
        public int getIconWidth() {
            return 8;
        }

        @Override
        public int getIconHeight() {
            return 8;
        }
    };
}

/*
 * Styles Swing check boxes. decorateGreenStyle sets two painted GreenIcon instances, one as the
 * normal icon and one as the selected icon. decorateSingleIcon uses one SVG image for both states.
 * Both methods make the box non-opaque and return the same check box, so calls can be chained.
 * GreenIcon paints a filled rounded square with a white tick when selected, and an outline only
 * when not.
 */
package com.calnobex.commons.application.modules.workspace;

import com.calnobex.commons.gui.util.IconSize;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JCheckBox;

/**
 * Gives check boxes the program's look: the green style shows a green box with a white check mark when
 * the box is selected and a grey outline when it is not.
 */
public final class CheckBoxDecorator {

    private static final Color GREEN = new Color(0x3C, 0xB3, 0x4A);
    private static final Color OUTLINE = new Color(0xA0, 0xA0, 0xA0);

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private CheckBoxDecorator() {
    }

    public static JCheckBox decorateGreenStyle(JCheckBox checkBox) {
        // The default size is IconSize._16x16.
        return decorateGreenStyle(checkBox, IconSize._16x16);
    }

    public static JCheckBox decorateGreenStyle(JCheckBox checkBox, IconSize size) {
        // Only the icon width is used, and GreenIcon is always square.
        checkBox.setIcon(new GreenIcon(size.getWidth(), false));
        checkBox.setSelectedIcon(new GreenIcon(size.getWidth(), true));
        // Not opaque, so the parent's background shows around the icon.
        checkBox.setOpaque(false);
        return checkBox;
    }

    /** Draws the box with the one icon given, whether it is ticked or not (a partly ticked box). */
    public static JCheckBox decorateSingleIcon(JCheckBox checkBox, com.calnobex.commons.gui.util.IconPath iconPath, IconSize size) {
        javax.swing.ImageIcon icon = com.calnobex.commons.gui.util.ImageFactory.createSVGImageIcon(iconPath, size);
        checkBox.setIcon(icon);
        // Using the same image for both states means the look does not change on click, although
        // the selected state itself still toggles.
        checkBox.setSelectedIcon(icon);
        checkBox.setOpaque(false);
        return checkBox;
    }

    private static final class GreenIcon implements Icon {
        private final int size;
        private final boolean selected;

        GreenIcon(int size, boolean selected) {
            this.size = size;
            this.selected = selected;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Works on a copy of the Graphics so that the antialiasing hint, colour and stroke set
            // here do not leak into the caller. The copy is released by dispose at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // A one-pixel margin on each side. For size 16 the box is 14 pixels, starting at x+1
            // and y+1.
            int box = size - 2;
            if (selected) {
                // A selected box on a disabled check box is filled grey instead of green.
                g2.setColor(c.isEnabled() ? GREEN : OUTLINE);
                g2.fillRoundRect(x + 1, y + 1, box, box, 4, 4);
                g2.setColor(Color.WHITE);
                // The stroke grows with the size and never drops below 1.5. For size 16 it is
                // max(1.5, 2) = 2.
                g2.setStroke(new BasicStroke(Math.max(1.5f, size / 8f)));
                // Integer arithmetic gives the three tick points. For size 16 they are (x+4, y+8),
                // (x+6, y+10) and (x+12, y+5).
                g2.drawPolyline(new int[] {x + size / 4, x + size * 5 / 12, x + size * 3 / 4},
                        new int[] {y + size / 2, y + size * 2 / 3, y + size / 3}, 3);
            } else {
                g2.setColor(OUTLINE);
                // drawRoundRect covers width+1 pixels, so box-1 makes the outline match the filled
                // box's extent.
                g2.drawRoundRect(x + 1, y + 1, box - 1, box - 1, 4, 4);
            }
            g2.dispose();
        }

        @Override
        public int getIconWidth() {
            return size;
        }

        @Override
        public int getIconHeight() {
            return size;
        }
    }
}

/*
 * Paints a combo box as an antialiased rounded rectangle filled with its own background and
 * outlined in the shared border colour, then lets the basic UI draw its contents on top. The
 * corner arc is fixed once in the constructor, and installUI clears opacity and pads the left edge
 * to match that arc.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicComboBoxUI;

/** The look of the page chooser's combo box: a flat box with rounded corners of the radius given. */
public class LocalizedFilteredComboBoxUI extends BasicComboBoxUI {

    /**
     * Corner diameter in scaled pixels, twice the radius given; for example, radius 6 gives
     * int_SC(12).
     */
    private final int arc;

    public LocalizedFilteredComboBoxUI(int radius) {
        this.arc = ScalingUtil.int_SC(radius * 2);
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        c.setOpaque(false);
        // A left inset of half the arc, which is the scaled radius, keeps the text clear of the
        // rounded corner.
        c.setBorder(BorderFactory.createEmptyBorder(0, arc / 2, 0, 0));
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Drawing on a copy keeps the antialiasing and colour changes out of super.paint; the copy
        // is disposed before that call.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(c.getBackground());
        // One pixel is taken off the width and height so the outline drawn below stays inside the
        // component's bounds.
        g2.fillRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arc, arc);
        g2.setColor(ColorUtil.BORDER_COLOR);
        g2.drawRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arc, arc);
        g2.dispose();
        super.paint(g, c);
    }
}

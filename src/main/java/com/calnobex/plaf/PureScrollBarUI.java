/*
 * Paints a scroll bar whose arrow buttons take no space and whose thumb is one filled rectangle,
 * in the colour from UIManager.
 */
package com.calnobex.plaf;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicScrollBarUI;

/** A flat scroll bar: no arrow buttons, a plain thumb painted in the fill colour. */
public class PureScrollBarUI extends BasicScrollBarUI {

    @Override
    protected JButton createDecreaseButton(int orientation) {
        return zeroButton();
    }

    @Override
    protected JButton createIncreaseButton(int orientation) {
        return zeroButton();
    }

    /**
     * Zero preferred, minimum and maximum sizes lay the arrows out with no area, so the track can
     * use the bar's whole length.
     */
    private static JButton zeroButton() {
        JButton button = new JButton();
        button.setPreferredSize(new java.awt.Dimension(0, 0));
        button.setMinimumSize(new java.awt.Dimension(0, 0));
        button.setMaximumSize(new java.awt.Dimension(0, 0));
        return button;
    }

    @Override
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        // A disabled bar, or an empty thumb area, draws no thumb at all.
        if (thumbBounds.isEmpty() || !scrollbar.isEnabled()) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setPaint(getFillRectThumbColor());
        g2.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
        g2.dispose();
    }

    protected Paint getFillRectThumbColor() {
        java.awt.Color color = UIManager.getColor("ScrollBar.thumb");
        // Gray is used when the look and feel defines no ScrollBar.thumb colour.
        return color != null ? color : java.awt.Color.GRAY;
    }
}

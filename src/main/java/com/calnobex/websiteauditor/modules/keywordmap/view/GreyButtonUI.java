/*
 * Supplies fixed colors to PureShapeButtonUI so a button paints grey: light gray at rest, a darker
 * gray on rollover and press, and near-black text. Every getter returns a constant and ignores its
 * enabled flag, so the disabled state reuses the resting light gray and the same text color.
 */
package com.calnobex.websiteauditor.modules.keywordmap.view;

import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.plaf.PureShapeButtonUI;

import java.awt.Color;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;

public class GreyButtonUI extends PureShapeButtonUI {

    private static final Color background = ColorUtil.LIGHT_GRAY_COLOR;
    private static final Color rolloverBackground = new Color(0xD3D3D3);
    private static final Color foreground = new Color(0x1B1B1B);
    private static final Color borderBackground = new Color(0xCECECE);

    public GreyButtonUI() {
    }


    /**
     * Arc sizes go straight to the superclass; GreyButton passes scaled 3-pixel arcs.
     */
    public GreyButtonUI(int arcWidth, int arcHeight) {
        super(arcWidth, arcHeight);
    }

    @Override
    protected Color getBackground(boolean enabled) {
        return background;
    }

    @Override
    protected Color getRolloverBackground(boolean enabled) {
        return rolloverBackground;
    }

    /**
     * The line color matches the fill, and on rollover it follows the rollover fill instead.
     */
    @Override
    protected Color getLineColor(boolean enabled) {
        return background;
    }

    @Override
    protected Color getRolloverLineColor(boolean enabled) {
        return rolloverBackground;
    }

    @Override
    protected Color getDisableLineColor(boolean enabled) {
        return background;
    }

    @Override
    protected Color getDisabledBorderBackground(boolean enabled) {
        return background;
    }

    @Override
    protected Color getDisableBackground(boolean enabled) {
        return background;
    }

    /**
     * The enabled border is the only color that no other getter shares.
     */
    @Override
    protected Color getBorderBackground(boolean enabled) {
        return borderBackground;
    }

    @Override
    protected Color getBackgroundPressed(boolean enabled) {
        return rolloverBackground;
    }

    @Override
    protected Color getForeground(boolean enabled) {
        return foreground;
    }

    @Override
    protected Color getDisabledForeground(boolean enabled) {
        return foreground;
    }

    /**
     * Left empty, so no top line is drawn.
     */
    @Override
    protected void drawTopLine(Graphics2D g2d, Color lineColor, AbstractButton b) {

    }
}

/*
 * Paints buttons as an antialiased, filled and outlined rounded rectangle with a line near the
 * top. The fill, border, line and text colours come from abstract getters, chosen by the model's
 * state. installUI turns off the standard fill, border and focus painting, so paint draws the
 * shape itself and then lets BasicButtonUI draw the text and icon over it.
 */
package com.calnobex.plaf;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A flat button drawn as a rounded shape: subclasses give the colours of each state (plain, rollover,
 * pressed, disabled) and may draw a top line.
 */
public abstract class PureShapeButtonUI extends BasicButtonUI {

    /**
     * Corner arc sizes in pixels; arcWidth also insets both ends of the top line by half its
     * value.
     */
    private final int arcWidth;
    private final int arcHeight;

    protected PureShapeButtonUI() {
        this(6, 6);
    }

    protected PureShapeButtonUI(int arcWidth, int arcHeight) {
        this.arcWidth = arcWidth;
        this.arcHeight = arcHeight;
    }

    protected abstract Color getBackground(boolean enabled);

    protected abstract Color getRolloverBackground(boolean enabled);

    protected abstract Color getLineColor(boolean enabled);

    protected abstract Color getRolloverLineColor(boolean enabled);

    protected abstract Color getDisableLineColor(boolean enabled);

    protected abstract Color getDisabledBorderBackground(boolean enabled);

    protected abstract Color getDisableBackground(boolean enabled);

    protected abstract Color getBorderBackground(boolean enabled);

    protected abstract Color getBackgroundPressed(boolean enabled);

    protected abstract Color getForeground(boolean enabled);

    protected abstract Color getDisabledForeground(boolean enabled);

    /**
     * With an arc width of 6 on a 100 pixel wide button, the line runs at y 1 from x 3 to x 97,
     * inside the rounded corners.
     */
    protected void drawTopLine(Graphics2D g2d, Color lineColor, AbstractButton b) {
        g2d.setColor(lineColor);
        g2d.drawLine(arcWidth / 2, 1, b.getWidth() - arcWidth / 2, 1);
    }

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        AbstractButton button = (AbstractButton) c;
        button.setOpaque(false);
        button.setContentAreaFilled(false);
        button.setBorderPainted(false);
        button.setFocusPainted(false);
        // Rollover must be on, or model.isRollover never turns true and the rollover colours never
        // show.
        button.setRolloverEnabled(true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        AbstractButton button = (AbstractButton) c;
        ButtonModel model = button.getModel();
        boolean enabled = model.isEnabled();
        Color fill;
        Color border;
        Color line;
        // Disabled takes precedence over pressed, and pressed over rollover; a pressed button
        // keeps the rollover line colour.
        if (!enabled) {
            fill = getDisableBackground(false);
            border = getDisabledBorderBackground(false);
            line = getDisableLineColor(false);
        } else if (model.isPressed()) {
            fill = getBackgroundPressed(true);
            border = getBorderBackground(true);
            line = getRolloverLineColor(true);
        } else if (model.isRollover()) {
            fill = getRolloverBackground(true);
            border = getBorderBackground(true);
            line = getRolloverLineColor(true);
        } else {
            fill = getBackground(true);
            border = getBorderBackground(true);
            line = getLineColor(true);
        }
        Graphics2D g2d = (Graphics2D) g.create();
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(fill);
        // Width and height minus one keep the one-pixel outline inside the component bounds.
        g2d.fillRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arcWidth, arcHeight);
        g2d.setColor(border);
        g2d.drawRoundRect(0, 0, c.getWidth() - 1, c.getHeight() - 1, arcWidth, arcHeight);
        drawTopLine(g2d, line, button);
        g2d.dispose();
        // The foreground is set before super.paint so the text is drawn in the colour for the
        // current state.
        button.setForeground(enabled ? getForeground(true) : getDisabledForeground(false));
        super.paint(g, c);
    }
}

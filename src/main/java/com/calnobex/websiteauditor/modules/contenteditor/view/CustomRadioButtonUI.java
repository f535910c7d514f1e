/*
 * Radio button UI that draws its own circular indicator instead of the Metal one: a disc in the
 * theme's focus colour with a white centre dot when selected, otherwise a white disc outlined in
 * the theme's primary control colour. installDefaults attaches this icon to each button the UI is
 * installed on, and the empty paintFocus suppresses the focus rectangle. The panel view applies it
 * directly with setUI, while the static createUI factory returns a PureRadioButtonUI.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.plaf.PureLookAndFeel;
import com.calnobex.plaf.PureRadioButtonUI;
import com.calnobex.utils.LafUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalRadioButtonUI;

public class CustomRadioButtonUI extends MetalRadioButtonUI {
    /**
     * Scaled 16-pixel size, used as the width, the height and both arc sizes, so each
     * RoundRectangle is a full circle.
     */
    private static final float diameter = LafUtils.scalingFloat((float) 16);

    public static ComponentUI createUI( JComponent c) {
        return new PureRadioButtonUI();
    }

    @Override
    public void installDefaults(AbstractButton b) {
        super.installDefaults(b);
        // The icon reads the button model on every paint, so selection changes are shown without
        // replacing the icon.
        b.setIcon( new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                ButtonModel model = ((AbstractButton)c).getModel();

                Color fillColor = model.isSelected() ? PureLookAndFeel.getCurrentTheme().getFocusColor() : Color.WHITE;
                // A null border means the selected state is drawn as a fill only, with no outline.
                ColorUIResource border = model.isSelected() ? null : PureLookAndFeel.getCurrentTheme().getPrimaryControl();

                Graphics2D g2d = (Graphics2D)g;
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

                RoundRectangle2D.Double shape = new RoundRectangle2D.Double(x, y, diameter, diameter, diameter, diameter);
                g2d.setPaint(fillColor);
                g2d.fill(shape);

                if (border != null) {
                    g2d.setPaint(border);
                    g2d.draw(shape);
                }

                if (model.isSelected()) {
                    // The inner dot is centred by offsetting it by half the size difference: at
                    // scale 1, (16 - 6) / 2 = 5 pixels from the left and top.
                    double childDiam = LafUtils.scalingDouble(6.0);
                    RoundRectangle2D.Double childShape = new RoundRectangle2D.Double(x + (diameter-childDiam)/2, y+ (diameter-childDiam)/2, childDiam, childDiam, childDiam, childDiam);
                    g2d.setPaint(Color.WHITE);
                    g2d.fill(childShape);
                }
            }

            @Override
            public int getIconWidth() {
                // Rounds the diameter and adds one scaled pixel, giving 17 at scale 1, so the
                // outline drawn on the circle's edge stays inside the icon's bounds.
                return Math.round(diameter) + LafUtils.scalingInt(1);
            }

            @Override
            public int getIconHeight() {
                return Math.round(diameter) + LafUtils.scalingInt(1);
            }
        });
    }

    @Override
    protected void paintFocus(Graphics g, Rectangle t, Dimension d){

    }
}

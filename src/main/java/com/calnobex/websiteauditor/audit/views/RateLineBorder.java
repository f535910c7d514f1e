package com.calnobex.websiteauditor.audit.views;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.border.LineBorder;

/**
 * The rounded line round the page's optimization rate, in the colour of the rate.
 */
public class RateLineBorder extends LineBorder {

    public RateLineBorder(Color color) {
        super(color, 2, true);
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.set(thickness + 2, thickness + 6, thickness + 2, thickness + 6);
        return insets;
    }
}

/*
 * Shared colors and borders for keyword map views, plus small factories for GridBag constraints
 * and a disabled dot label.
 */
package com.calnobex.websiteauditor.modules.keywordmap.util;

import com.calnobex.commons.gui.border.RoundBorder;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.utils.StyleConstants;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

public class KeywordMapViewUtil {
	public static final Color CHART_BACKGROUND_COLOR = new Color(196, 196, 196);

    public static final Color RELEVANT_COLOR = new Color(81, 134, 209);

    public static final Color TRAFFIC_FILL_COLOR = new Color(86, 127, 184);

    public static final Color OPTIMIZATION_RATE_FILL_COLOR = StyleConstants.TEXT_SELECTED_COLOR;

    public static final Color SELECTED_MAPPED_BACKGROUND = new Color(243, 251, 237);

    public static final Color NOT_SELECTED_MAPPED_BACKGROUND = Color.WHITE;

    /**
     * Rounded outline outside a 4-unit empty padding; the selected and unselected borders differ
     * only in outline color.
     */
    public static final Border SELECTED_MAPPED_BORDER = BorderFactory.createCompoundBorder(
            new RoundBorder(new Color(194, 226, 169)), BorderFactory_SC.emptyBorder_SC(4)
    );

    public static final Border NOT_SELECTED_MAPPED_BORDER = BorderFactory.createCompoundBorder(
            new RoundBorder(new Color(228, 228, 228)), BorderFactory_SC.emptyBorder_SC(4)
    );

    /**
     * Returns a new object each call, so callers can set grid positions without affecting others;
     * weightx 0 keeps this cell from taking extra width.
     */
    public static GridBagConstraints constant() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.fill = GridBagConstraints.NONE;

        return gbc;
    }

    /**
     * Same as constant except weightx 1, so this column takes the extra width while fill NONE
     * keeps the component at its preferred size, anchored left.
     */
    public static GridBagConstraints dynamic() {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1;
        gbc.insets = new Insets(0, 0, 0, 0);

        gbc.fill = GridBagConstraints.NONE;

        return gbc;
    }

    public static JLabel dot() {
        JLabel dot = new JLabel(dotLabel);
        // Disabled so the look and feel paints the label in its disabled foreground.
        dot.setEnabled(false);
        return dot;
    }

    private static final String dotLabel;

    static {
        String str = "";
        dotLabel = str;
    }
}

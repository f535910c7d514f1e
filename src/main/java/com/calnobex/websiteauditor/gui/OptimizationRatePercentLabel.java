/*
 * Shows an optimization rate in a one-row GridBagLayout panel as a colored square icon, a bold
 * value and a dimmed caption. setValue sets the value text, its enabled state and the icon color
 * together. The two sentinel constants produce a localized N/A or not-yet-checked text with a gray
 * icon. Any other value is formatted with the chosen DecimalFormat and colored by
 * OptimizationRateViewSettings.getColor.
 */
package com.calnobex.websiteauditor.gui;

import com.calnobex.commons.gui.SingleColorQuadIcon;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Label for displaying optimization rate
 *
 */
public class OptimizationRatePercentLabel extends JPanel {
    /**
     * These are sentinels for setValue, compared with ==, so only exactly -1 or -2 select them;
     * neither is ever formatted as a rate.
     */
    public final static int NA_VALUE = -1;
    public final static int NOT_CHECKED_VALUE = -2;

    private final static int iconSize = ScalingUtil.int_SC(10);

    private final SingleColorQuadIcon icon;
    private final JLabel valueLabel;
    private DecimalFormat format;
	private JLabel iconLabel;

    public OptimizationRatePercentLabel(StringKey label) {
        this(label, FormatUtil.NUMBER_PERCENT_0_OPTIONAL_FORMAT);
    }

    public OptimizationRatePercentLabel(StringKey label, DecimalFormat format) {
        super(new GridBagLayout());

        this.format = format;
        setOpaque(false);
        GridBagConstraints constraints = new GridBagConstraints();
        // The same constraints object is reused for each add. Only the caption gets weightx 1, so
        // it takes the spare width while the icon and value stay packed to the left.
        constraints.anchor = GridBagConstraints.WEST;
        constraints.weightx = 0;
        constraints.insets = new Insets(0, 0, 0, 5);

        icon = new SingleColorQuadIcon(iconSize);

        iconLabel = new JLabel();
        iconLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 0, 8));
        iconLabel.setIcon(icon);
        add(iconLabel, constraints);

        valueLabel = new JLabel();
        FontUtil.setBold(valueLabel);
        FontUtil.setFontSize(valueLabel, ScalingUtil.float_SC(16.0F));

        add(valueLabel, constraints);

        JLabel textLabel = new LocalizedLabel(label);
        textLabel.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, textLabel.getFontMetrics(textLabel.getFont()).getLeading(), 0));
        // The caption always stays disabled so it draws dimmed; setEnabled below does not touch
        // it.
        textLabel.setEnabled(false);
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        add(textLabel, constraints);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the value label takes the new state, and the icon and caption are left as they are.
        // The next setValue sets the value label's enabled state again by its own rule.
        valueLabel.setEnabled(enabled);
    }

    public void setValue(double value) {
        if (value == NA_VALUE) {
            valueLabel.setText(LocalizedStringUtil.NA_STRING.getString());
            valueLabel.setEnabled(false);
            icon.setColor(OptimizationRateViewSettings.COLOR_GRAY);
        } else if (value == NOT_CHECKED_VALUE) {
            valueLabel.setText(LocalizedStringUtil.NOT_YET_CHECKED.getString());
            valueLabel.setEnabled(false);
            icon.setColor(OptimizationRateViewSettings.COLOR_GRAY);
        } else {
            valueLabel.setText(format.format(value));
            valueLabel.setEnabled(true);
            // The icon color is the second element of the pair that getColor returns for this
            // value.
            icon.setColor((Color) OptimizationRateViewSettings.getColor(value).getB());
        }
    }
}

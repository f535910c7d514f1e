/*
 * Builds a white header strip on a JGoodies FormLayout of five columns. The first column grows and
 * holds the bold factor name, followed by two preferred-width columns, each after a 12 px gap. The
 * class places nothing in columns 3 and 5.
 */
package com.calnobex.sitescan.views.audit;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.util.FontUtil;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The header of a factor's explanation: the factor's name, then the switches between its views (in
 * columns 3 and 5).
 */
public class AuditSlaveHeaderPanel extends JPanel {

    private final JLabel factorNameLabel = new JLabel();

    public AuditSlaveHeaderPanel(String factorName) {
        super(new FormLayout("fill:pref:grow, 12px, pref, 12px, pref", "pref"));
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(8, 12, 8, 12));
        FontUtil.setBold(factorNameLabel);
        setFactorName(factorName);
        add(factorNameLabel, new CellConstraints().xy(1, 1));
    }

    /**
     * Null shows as an empty label. The constructor goes through here as well, so the initial name
     * and later updates treat null alike.
     */
    public void setFactorName(String factorName) {
        factorNameLabel.setText(factorName != null ? factorName : "");
    }
}

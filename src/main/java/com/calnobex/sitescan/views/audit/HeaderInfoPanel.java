package com.calnobex.sitescan.views.audit;

import com.calnobex.commons.gui.factory.BorderFactory_SC;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The band above an audit's factor list, holding the counts of factors by status in a row.
 */
public class HeaderInfoPanel extends JPanel {

    public HeaderInfoPanel() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(10, 12, 10, 12));
    }
}

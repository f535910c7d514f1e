/*
 * Builds a panel with a delivery type chooser along the top and an empty centre area for the
 * chosen delivery's settings. The centre panel is handed out by a getter so that its content can
 * be set from outside. Nothing here reacts to a change of selection.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.view;

import com.calnobex.commons.application.modules.report.props.data.ReportTransportType;
import com.calnobex.commons.gui.locale.LocalizedComboBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;

/** How a published file is delivered (saved to disk or uploaded by FTP), with that delivery's settings below. */
public class SitemapDeliveryOptionsPanelView extends LocalizedPanel {
    private final LocalizedComboBox reportTransportTypeComboBox;
    private final JPanel centerPanel;

    public SitemapDeliveryOptionsPanelView() {
        setLayout(new BorderLayout());
        // The 8-pixel horizontal gap separates the label from the combo box. Both inner panels are
        // non-opaque so this panel's background shows through.
        JPanel top = new JPanel(new BorderLayout(8, 0));
        top.setOpaque(false);
        top.add(new LocalizedLabel(new WebsiteAuditorStringKey("delivery.type")), BorderLayout.WEST);
        reportTransportTypeComboBox = new LocalizedComboBox(new WebsiteAuditorStringKey("delivery.type"), "deliveryType");
        // The array model lists every ReportTransportType in declaration order and starts with the
        // first one selected.
        reportTransportTypeComboBox.setModel(new DefaultComboBoxModel<>(ReportTransportType.values()));
        top.add(reportTransportTypeComboBox, BorderLayout.CENTER);
        add(top, BorderLayout.NORTH);
        // BorderLayout's centre gives this panel all the space below the top strip.
        centerPanel = new JPanel(new BorderLayout());
        centerPanel.setOpaque(false);
        add(centerPanel, BorderLayout.CENTER);
    }

    public LocalizedComboBox getReportTransportTypeComboBox() {
        return reportTransportTypeComboBox;
    }

    public JPanel getCenterPanel() {
        return centerPanel;
    }
}

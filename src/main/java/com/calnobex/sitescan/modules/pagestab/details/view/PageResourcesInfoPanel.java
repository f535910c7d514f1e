/*
 * Puts a resource filter combo box first, then captions with value labels for a page's total and
 * broken resources. When this panel is the top panel of a TopPanelAndTableView, that base view
 * picks up the combo box, filters the table rows by the chosen item and refreshes them on each
 * change; the totals are set as strings from outside.
 */
package com.calnobex.sitescan.modules.pagestab.details.view;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.sitescan.gui.ResourceFilterTypeDescription;
import com.calnobex.sitescan.modules.allresources.view.ResourceFilterListCellRenderer;
import com.calnobex.websiteauditor.data.ResourceFilter;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** The totals of a page's resources (all, broken) and the choice of resource type. */
public class PageResourcesInfoPanel extends JPanel {
    private final JComboBox<ResourceFilter> comboBox = new JComboBox<>();
    private final JLabel totalResourcesLabel = new JLabel();
    private final JLabel brokenResourcesLabel = new JLabel();

    public PageResourcesInfoPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 6, 2));
        setOpaque(false);
        // The renderer is handed ResourceFilterTypeDescription::getNameStringKey to find each
        // entry's text.
        comboBox.setRenderer(new ResourceFilterListCellRenderer(ResourceFilterTypeDescription::getNameStringKey));
        add(comboBox);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.resources.total")));
        add(totalResourcesLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.resources.broken")));
        add(brokenResourcesLabel);
    }

    public JComboBox<ResourceFilter> getComboBox() {
        return comboBox;
    }

    public void setTotalResources(String value) {
        totalResourcesLabel.setText(value);
    }

    public void setBrokenResources(String value) {
        brokenResourcesLabel.setText(value);
    }
}

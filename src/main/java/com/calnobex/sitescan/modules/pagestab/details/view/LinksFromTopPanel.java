/*
 * Shows a combo box of ResourceFilter choices followed by three caption and value label pairs for
 * the total, dofollow and broken link counts. The value labels are private and are written only
 * through the three setters, which take ready-made strings. The combo box itself is handed out so
 * the owning view can set its model and visibility.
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

/** The totals of the links from a page (all, dofollow, broken) and the choice of internal or external links. */
public class LinksFromTopPanel extends JPanel {
    private final JComboBox<ResourceFilter> comboBox = new JComboBox<>();
    private final JLabel totalLinksLabel = new JLabel();
    private final JLabel doFollowLinksLabel = new JLabel();
    private final JLabel brokenLinksLabel = new JLabel();

    public LinksFromTopPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 6, 2));
        setOpaque(false);
        // Each filter in the list is shown by the name string key that
        // ResourceFilterTypeDescription gives for it.
        comboBox.setRenderer(new ResourceFilterListCellRenderer(ResourceFilterTypeDescription::getNameStringKey));
        add(comboBox);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.links.total")));
        add(totalLinksLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.links.dofollow")));
        add(doFollowLinksLabel);
        add(new LocalizedLabel(new WebsiteAuditorStringKey("details.links.broken")));
        add(brokenLinksLabel);
    }

    /**
     * Callers own the combo box model; the panel itself never fills it.
     */
    public JComboBox<ResourceFilter> getComboBox() {
        return comboBox;
    }

    public void setTotalLinks(String value) {
        totalLinksLabel.setText(value);
    }

    public void setDoFollowLinks(String value) {
        doFollowLinksLabel.setText(value);
    }

    public void setBrokenLinks(String value) {
        brokenLinksLabel.setText(value);
    }
}

/*
 * Lays out a factor's details with a header along the top and the center left free. The header
 * holds a bold label at the left and a right-aligned tools strip at the right, which starts with
 * the export button. A controller fills the label and wires the button through the getters, adds
 * the table container to the center, and puts quick search fields into the tools strip.
 */
package com.calnobex.sitescan.modules.siteaudit.view;

import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The details of a site audit factor: its name, the quick search and export above, its table below. */
public class SiteAuditDetailsPanelView extends LocalizedPanel {

    private final JLabel factorNameLabel = new JLabel();
    private final LocalizedButton exportButton = new LocalizedButton(new WebsiteAuditorStringKey("Export"));
    /**
     * Right-aligned with a 6 pixel gap between components and no vertical gap, so tools line up
     * against the panel's right edge.
     */
    private final JPanel toolsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));

    public SiteAuditDetailsPanelView() {
        super(new BorderLayout());
        FontUtil.setBold(factorNameLabel);
        JPanel header = new JPanel(new BorderLayout());
        header.setOpaque(false);
        // The 8 pixel bottom gap separates the header from the table placed in the center.
        header.setBorder(BorderFactory_SC.emptyBorder_SC(0, 0, 8, 0));
        toolsPanel.setOpaque(false);
        toolsPanel.add(exportButton);
        header.add(factorNameLabel, BorderLayout.WEST);
        header.add(toolsPanel, BorderLayout.EAST);
        add(header, BorderLayout.NORTH);
    }

    public JLabel getFactorNameLabel() {
        return factorNameLabel;
    }

    public LocalizedButton getExportButton() {
        return exportButton;
    }

    public void addTableContainer(Container container) {
        add(container, BorderLayout.CENTER);
    }

    public void add(QuickSearchLayoutItem<?> quickSearchLayoutItem) {
        // Index 0 puts the search field at the front of the strip, left of the export button and
        // of any field added before it.
        toolsPanel.add(quickSearchLayoutItem.getQuickSearchTextField(), 0);
    }
}

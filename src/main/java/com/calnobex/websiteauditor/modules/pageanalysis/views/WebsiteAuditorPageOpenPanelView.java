/*
 * Lays out a border panel with a scrolling page table in the centre and a right-aligned strip
 * above it. Quick-search fields are added to the strip after construction, and each addSearch call
 * appends one more field. Callers reach the table through its getter.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The analyzed pages to choose one from: a quick search above the table of pages. */
public class WebsiteAuditorPageOpenPanelView extends LocalizedPanel {

    private final WebsiteAuditorPageTable websiteAuditorPageTable = new WebsiteAuditorPageTable();
    /**
     * Not opaque, so the parent's background shows behind the search fields.
     */
    private final JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    public WebsiteAuditorPageOpenPanelView() {
        super(new BorderLayout());
        searchPanel.setOpaque(false);
        add(searchPanel, BorderLayout.NORTH);
        add(new JScrollPane(websiteAuditorPageTable), BorderLayout.CENTER);
    }

    public WebsiteAuditorPageTable getWebsiteAuditorPageTable() {
        return websiteAuditorPageTable;
    }

    public void addSearch(QuickSearchLayoutItem<?> search) {
        searchPanel.add(search.getQuickSearchTextField());
        // Without a revalidate, a field added after the panel is shown would not be laid out.
        searchPanel.revalidate();
    }
}

/*
 * Lays out the keywords table in a scroll pane that fills the panel, under a left-aligned tool bar
 * that starts with the report and rebuild buttons. The buttons and the table are handed out
 * through getters so that other code can attach behaviour to them. addQuickSearch and addWorkspace
 * append further components to the tool bar after the buttons, in the order they are called.
 */
package com.calnobex.websiteauditor.views;

import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.application.views.viewsets.WorkspaceLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.websiteauditor.controllers.AllKeywordsPanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The older keywords panel: the page's keywords table under a tool bar with the report and rebuild buttons, the quick search and the workspace button. */
public class AllKeywordsPanelView extends LocalizedPanel {

    private final AllKeywordsTable allKeywordsTable = new AllKeywordsTable();
    private final LocalizedButton reportButton = new LocalizedButton(new WebsiteAuditorStringKey("Report"));
    private final LocalizedButton rebuildProjectButton = new LocalizedButton(new WebsiteAuditorStringKey("Rebuild"));
    private final JPanel toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT));

    public AllKeywordsPanelView(AllKeywordsPanelController controller) {
        super(new BorderLayout());
        // With the tool bar non-opaque, the panel's background shows through it instead of the
        // tool bar painting its own.
        toolBar.setOpaque(false);
        toolBar.add(reportButton);
        toolBar.add(rebuildProjectButton);
        add(toolBar, BorderLayout.NORTH);
        add(new JScrollPane(allKeywordsTable), BorderLayout.CENTER);
    }

    public AllKeywordsTable getAllKeywordsTable() {
        return allKeywordsTable;
    }

    public LocalizedButton getReportButton() {
        return reportButton;
    }

    public LocalizedButton getRebuildProjectButton() {
        return rebuildProjectButton;
    }

    /**
     * Each call appends one more text field, so calling this twice puts two search fields on the
     * bar.
     */
    public void addQuickSearch(QuickSearchLayoutItem<?> quickSearch) {
        toolBar.add(quickSearch.getQuickSearchTextField());
        // The panel may already be on screen when this runs, and revalidate makes the layout run
        // again so that the new component gets a size and a place.
        toolBar.revalidate();
    }

    public void addWorkspace(WorkspaceLayoutItem workspace) {
        toolBar.add(workspace.getEditButton());
        toolBar.revalidate();
    }
}

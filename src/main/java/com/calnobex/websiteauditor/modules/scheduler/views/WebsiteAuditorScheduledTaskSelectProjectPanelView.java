/*
 * Reuses the shared project-selection view for a scheduled page task and splits its central area.
 * The project list stays above, and a table of the analysed pages sits below it in a scroll pane.
 * Callers read the page table through its getter, add a quick-search field to the top strip, and
 * select a page by scrolling the table to it.
 */
package com.calnobex.websiteauditor.modules.scheduler.views;

import com.calnobex.commons.application.gui.ProjectAppender;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.modules.scheduler.views.ScheduledTaskSelectProjectsPanelView;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.pageanalysis.views.WebsiteAuditorPageTable;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

/** The projects of a scheduled page task, and beside them the analysed pages of the selected project, to pick one. */
public class WebsiteAuditorScheduledTaskSelectProjectPanelView extends ScheduledTaskSelectProjectsPanelView {

    private final WebsiteAuditorPageTable websiteAuditorPageTable = new WebsiteAuditorPageTable();

    public WebsiteAuditorScheduledTaskSelectProjectPanelView(CustomizableTableInfoProvider tableInfoProvider, ProjectAppender projectAppender,
                                                             boolean isFilter, boolean isProjectClickable) {
        super(projectAppender, isFilter, isProjectClickable);
        // The cast needs the superclass to lay this panel out with a BorderLayout; the centre
        // component is taken out and put back as the split's upper half.
        java.awt.Component projects = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
        remove(projects);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, projects, new JScrollPane(websiteAuditorPageTable)), BorderLayout.CENTER);
    }

    public WebsiteAuditorPageTable getWebsiteAuditorPageTable() {
        return websiteAuditorPageTable;
    }

    public void addSearch(QuickSearchLayoutItem<?> search) {
        // Each call appends one more field; the strip is shown and revalidated so the new field
        // gets laid out.
        topPanel.add(search.getQuickSearchTextField());
        topPanel.setVisible(true);
        topPanel.revalidate();
    }

    /** Selects the page in the pages table, where it is there. */
    public void setSelectedPage(WebsiteAuditorPage page) {
        websiteAuditorPageTable.scrollToRow(page);
    }
}

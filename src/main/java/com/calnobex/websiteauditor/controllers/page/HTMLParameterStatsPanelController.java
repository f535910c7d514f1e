package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.gui.HTMLParameterStatsTable;

import java.awt.BorderLayout;
import java.util.Collections;
import java.util.List;

import javax.swing.JScrollPane;

/**
 * The statistics tab of a page part's pane: each of the page's keywords with its use in the part.
 *
 * @param <R> the table's rows
 * @param <K> the keyword data a row is made from
 */
public abstract class HTMLParameterStatsPanelController<R, K> extends PanelController {
    private HTMLParameterStatsTable<R, K> statsTable;

    protected abstract HTMLParameterStatsTable<R, K> createStatsTable();

    @Override
    protected LocalizedPanel createView() {
        statsTable = createStatsTable();
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.add(new JScrollPane(statsTable), BorderLayout.CENTER);
        return panel;
    }

    @Override
    protected void refreshData() throws Exception {
        HTMLParameterPaneController<?> paneController = getProvider(HTMLParameterPaneController.class);
        WebsiteAuditorPageInfoProvider provider = getProvider(WebsiteAuditorPageInfoProvider.class);
        WebsiteAuditorPage page = provider == null ? null : provider.getWebsiteAuditorPage();
        List<String> keywords = page == null ? Collections.<String>emptyList() : page.getImportantKeywords().getKeywordsList();
        statsTable.setData(keywords, paneController == null ? null : paneController.getElementInfo());
    }

    public void scrollToKeyword(String keyword) {
        statsTable.scrollToKeyword(keyword);
    }
}

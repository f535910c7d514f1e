/*
 * Builds the editor's frame: a left-aligned toolbar with a refresh button and page and hreflang
 * filter combo boxes at the top, with the centre left empty. Other code later adds the quick
 * search field to the toolbar and the main container to the centre, and reads the button and
 * filters through the getters to wire them.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.commons.application.gui.PredefinedFilterComboBox;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/** The hreflang localization editor: a toolbar (refresh, quick search, page and hreflang filters) above the pages and their tags. */
public class LocalizationMainPanelView extends LocalizedPanel {
    private final LocalizedButton refreshButton;
    private final PredefinedFilterComboBox<LocalizationPageData> predefinedPageFilter;
    private final PredefinedFilterComboBox<LocalizationPageData> predefinedHreflangFilter;
    private final JPanel toolBar;

    public LocalizationMainPanelView() {
        setLayout(new BorderLayout());
        toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 4));
        refreshButton = new LocalizedButton(new WebsiteAuditorStringKey("localization.refresh"));
        predefinedPageFilter = new PredefinedFilterComboBox<>(new WebsiteAuditorStringKey("localization.pageFilter"));
        predefinedHreflangFilter = new PredefinedFilterComboBox<>(new WebsiteAuditorStringKey("localization.hreflangFilter"));
        toolBar.add(refreshButton);
        toolBar.add(predefinedPageFilter);
        toolBar.add(predefinedHreflangFilter);
        add(toolBar, BorderLayout.NORTH);
    }

    public LocalizedButton getRefreshButton() {
        return refreshButton;
    }

    public PredefinedFilterComboBox<LocalizationPageData> getPredefinedPageFilter() {
        return predefinedPageFilter;
    }

    public PredefinedFilterComboBox<LocalizationPageData> getPredefinedHreflangFilter() {
        return predefinedHreflangFilter;
    }

    /**
     * An overload of add that takes a QuickSearchLayoutItem rather than a Component; only its text
     * field is placed.
     */
    public void add(QuickSearchLayoutItem quickSearchItem) {
        toolBar.add(quickSearchItem.getQuickSearchTextField());
        // The quick search field is appended after the filters, and revalidate makes the
        // already-built toolbar lay itself out again.
        toolBar.revalidate();
    }

    public void addMainContainer(Container container) {
        // Takes the centre of the BorderLayout; revalidate lets the container appear even when it
        // is added after the panel is shown.
        add(container, BorderLayout.CENTER);
        revalidate();
    }
}

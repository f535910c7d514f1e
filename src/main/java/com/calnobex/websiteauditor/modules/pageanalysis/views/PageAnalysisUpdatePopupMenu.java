/*
 * Builds a two-item popup menu and hands out each item through a getter, so a controller can
 * attach the actions. The menu itself wires no listeners. The full re-analysis item sits above the
 * content-only one because it is added first.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The menu of the update button: re-analyze the page with its competitors, or re-check its content only. */
public class PageAnalysisUpdatePopupMenu extends LocalizedPopupMenu {

    /**
     * Each label is looked up through a key made from the class name and the item name.
     */
    private final LocalizedMenuItem updatePageAndCompetitorsItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("PageAnalysisUpdatePopupMenu.UpdatePageAndCompetitorsItem"));
    private final LocalizedMenuItem updateContentItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("PageAnalysisUpdatePopupMenu.UpdateContentItem"));

    public PageAnalysisUpdatePopupMenu() {
        add(updatePageAndCompetitorsItem);
        add(updateContentItem);
    }

    public LocalizedMenuItem getUpdatePageAndCompetitorsItem() {
        return updatePageAndCompetitorsItem;
    }

    public LocalizedMenuItem getUpdateContentItem() {
        return updateContentItem;
    }
}

/*
 * Builds a two-item popup menu whose items are shown in the order they are added, edit first and
 * remove second. The menu attaches no listeners itself; a controller reaches each item through its
 * getter to wire the actions.
 */
package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The menu of the settings button: edit the page's target keywords, or remove the page from the analysis. */
public class PageAnalysisSettingsPopupMenu extends LocalizedPopupMenu {

    private final LocalizedMenuItem editPageItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("PageAnalysisSettingsPopupMenu.EditPageItem"));
    private final LocalizedMenuItem removePageItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("PageAnalysisSettingsPopupMenu.RemovePageItem"));

    /**
     * The order of these add calls is the order of the items on screen.
     */
    public PageAnalysisSettingsPopupMenu() {
        add(editPageItem);
        add(removePageItem);
    }

    public LocalizedMenuItem getEditPageItem() {
        return editPageItem;
    }

    public LocalizedMenuItem getRemovePageItem() {
        return removePageItem;
    }
}

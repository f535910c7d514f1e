package com.calnobex.websiteauditor.modules.pageanalysis.views;

import com.calnobex.commons.application.localization.LocalizedPopupMenu;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/** The menu of the add button in the Content Editor: write a new page, or add one of the site's pages. */
public class AddPagePopupMenu extends LocalizedPopupMenu {

    private final LocalizedMenuItem createPageItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("AddPagePopupMenu.CreatePageItem"));
    private final LocalizedMenuItem editPageItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("AddPagePopupMenu.EditPageItem"));

    public AddPagePopupMenu() {
        add(createPageItem);
        add(editPageItem);
    }

    public LocalizedMenuItem getCreatePageItem() {
        return createPageItem;
    }

    public LocalizedMenuItem getEditPageItem() {
        return editPageItem;
    }
}

/*
 * Builds the localization pages panel. The page table fills the centre inside a fixed-column
 * scroll pane, and a popup menu holding one remove-all item is attached to it. Both are exposed
 * through getters, so the controller that owns this view wires up the table's behaviour and the
 * menu item's action.
 */
package com.calnobex.sitescan.modules.pagestab.localization.view;

import com.calnobex.commons.application.gui.FixedColumnScrollPane;
import com.calnobex.commons.gui.locale.LocalizedMenuItem;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;

import javax.swing.JPopupMenu;

/** The localization editor's table of pages, with a menu that removes all hreflang tags. */
public class LocalizationMasterTableView extends LocalizedPanel {
    private final LocalizationPageDataTable pagesTable;
    private final LocalizedMenuItem removeAllTagMenuItem;

    public LocalizationMasterTableView(Controller controller) {
        setLayout(new BorderLayout());
        pagesTable = new LocalizationPageDataTable(controller);
        add(new FixedColumnScrollPane(pagesTable), BorderLayout.CENTER);
        JPopupMenu popupMenu = new JPopupMenu();
        // The menu item gets no listener here; its action is added by whoever fetches it through
        // getRemoveAllTagMenuItem.
        removeAllTagMenuItem = new LocalizedMenuItem(new WebsiteAuditorStringKey("localization.removeAll"));
        popupMenu.add(removeAllTagMenuItem);
        pagesTable.setComponentPopupMenu(popupMenu);
    }

    public LocalizationPageDataTable getPagesTable() {
        return pagesTable;
    }

    public LocalizedMenuItem getRemoveAllTagMenuItem() {
        return removeAllTagMenuItem;
    }
}

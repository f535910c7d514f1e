/*
 * Shows two button-style tabs, one for the robots.txt code and one for testing it, and adds empty
 * borders to the tab view and its button panel.
 */
package com.calnobex.sitescan.controllers.robots;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class RobotstxtInstructionsTabController extends ButtonTypeTabController {
    /**
     * Index 2 goes to the superclass constructor, index 1 labels the code tab and index 0 labels
     * the test tab.
     */
    private static final String[] tabKeys = {"", "", ""};

    public RobotstxtInstructionsTabController() {
        super(tabKeys[2]);
    }

    protected void initController() {
        addTab(new WebsiteAuditorStringKey(tabKeys[1]), RobotstxtCodeTabController.class);
        addTab(new WebsiteAuditorStringKey(tabKeys[0]), RobotstxtTestTabController.class);
    }

    protected void viewCreated(TabView view) {
        view.setBorder(BorderFactory_SC.emptyBorder_SC(10, 0, 0, 0));
        // Only button-style tab views have a button panel to inset; other views keep just the
        // outer border.
        if (view instanceof ButtonTabView) {
            ((ButtonTabView)view).getButtonPanel().setBorder(BorderFactory_SC.emptyBorder_SC(0, 10, 0, 0));
        }
    }

    /**
     * Nothing is loaded at this level.
     */
    protected void refreshData() {
    }
}

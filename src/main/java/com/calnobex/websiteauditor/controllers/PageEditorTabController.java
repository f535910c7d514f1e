package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.mvc.controllers.SubModulesTabController;
import com.calnobex.websiteauditor.controllers.page.BoldPanelController;
import com.calnobex.websiteauditor.controllers.page.H1PanelController;
import com.calnobex.websiteauditor.controllers.page.H2H6PanelController;
import com.calnobex.websiteauditor.controllers.page.HTMLParameterPaneController;
import com.calnobex.websiteauditor.controllers.page.ImagesPanelController;
import com.calnobex.websiteauditor.controllers.page.ItalicPanelController;
import com.calnobex.websiteauditor.controllers.page.LinksPanelController;

/** The older page editor's tabs: a tab for each part of the page, shown by the page editor panes of controllers/page. */
public class PageEditorTabController extends SubModulesTabController {

    @Override
    protected void initTabs() {
        addPane(H1PanelController.class);
        addPane(H2H6PanelController.class);
        addPane(BoldPanelController.class);
        addPane(ItalicPanelController.class);
        addPane(LinksPanelController.class);
        addPane(ImagesPanelController.class);
        activateTab(0);
    }

    private void addPane(Class<? extends HTMLParameterPaneController<?>> paneClass) {
        HTMLParameterPaneController<?> pane = addTab(null, paneClass);
        getTabView().getTabbedPane().setTitleAt(getControllerIndex(pane), pane.getTitleKey().getString());
    }

    /** Shows the pane of the part of the page, at the keyword's row where a keyword is given. */
    public void showTab(Class<? extends HTMLParameterPaneController> paneClass, String keyword) {
        HTMLParameterPaneController<?> pane = activateTab(paneClass);
        if (pane != null && keyword != null) {
            pane.scrollToKeyword(keyword);
        }
    }
}

/*
 * Wraps a PageEditorTabController's view in a border-layout panel and exposes that controller.
 * createView reads the sub-controller created in initController, so initController has to run
 * first; until then the field is null.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

/** The older page window's page editor: the page's parts, each in a tab of its own. */
public class PageEditorPanelController extends PanelController {
    private PageEditorTabController pageEditorTabController;

    @Override
    protected void initController() {
        pageEditorTabController = createSubController(PageEditorTabController.class);
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        // The tab view fills the whole panel.
        view.add(pageEditorTabController.getView(), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
    }

    public PageEditorTabController getPageEditorTabController() {
        return pageEditorTabController;
    }
}

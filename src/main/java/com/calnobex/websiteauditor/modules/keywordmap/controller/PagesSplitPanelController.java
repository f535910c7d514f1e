package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.mvc.controllers.SplitPaneController;

import javax.swing.JSplitPane;

/** The keyword map's pages: their list on the left, the selected page's details on the right. */
public class PagesSplitPanelController extends SplitPaneController<PageListPanelController, PageDetailsPanelController> {

    public PagesSplitPanelController() {
        super(0.6, JSplitPane.HORIZONTAL_SPLIT, PageListPanelController.class, PageDetailsPanelController.class);
    }
}

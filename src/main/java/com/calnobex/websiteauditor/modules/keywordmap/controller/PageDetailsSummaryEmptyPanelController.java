package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.keywordmap.view.PageDetailsSummaryEmptyPanelView;

/** What the page details show while no one page is selected. */
public class PageDetailsSummaryEmptyPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new PageDetailsSummaryEmptyPanelView();
    }
}

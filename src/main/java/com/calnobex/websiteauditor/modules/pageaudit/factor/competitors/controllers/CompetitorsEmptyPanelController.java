package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views.CompetitorsEmptyPanelView;

/** Shown in place of the competitors' data while the page has no competitors. */
public class CompetitorsEmptyPanelController extends PanelController {

    @Override
    protected LocalizedPanel createView() {
        return new CompetitorsEmptyPanelView();
    }
}

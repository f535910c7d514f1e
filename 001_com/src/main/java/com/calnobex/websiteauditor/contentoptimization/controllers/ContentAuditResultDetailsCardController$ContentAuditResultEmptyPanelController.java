package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.Color;

public class ContentAuditResultDetailsCardController$ContentAuditResultEmptyPanelController extends PanelController {
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel();
        panel.setBorder(UiUtil.LINE_STROKE_BORDER);
        panel.setBackground(Color.WHITE);
        return panel;
    }

    protected void initController() throws Exception {
    }

    protected void refreshData() throws Exception {
    }
}

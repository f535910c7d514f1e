/*
 * Supplies a blank placeholder card: a white panel with the shared line border, no controller
 * setup and no data to refresh, which the status card controller shows when there is no audit
 * result.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.Color;

public class SiteAuditEmptyPanelController extends PanelController {
    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel localizedPanel = new LocalizedPanel();
        localizedPanel.setBorder(UiUtil.LINE_STROKE_BORDER);
        localizedPanel.setBackground(Color.WHITE);
        return localizedPanel;
    }

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() throws Exception {

    }
}

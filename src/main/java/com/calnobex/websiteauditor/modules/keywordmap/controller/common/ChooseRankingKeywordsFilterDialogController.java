/*
 * Configures the dialog that picks a RankingKeywordsFilterType: it passes a fixed resource key to
 * the superclass, names ChooseRankingKeywordsFilterPanelController as the panel listing the
 * choices, and sets a 200 by 180 size through ScalingUtil once the view is created.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsFilterType;

/** Chooses how a page's ranking keywords show, under the button that asks. */
public class ChooseRankingKeywordsFilterDialogController extends AbstractChooseSettingsDialogController<RankingKeywordsFilterType, ChooseRankingKeywordsFilterPanelController> {

    public ChooseRankingKeywordsFilterDialogController() {
        super("ChooseRankingKeywordsFilterDialog");
    }

    @Override
    protected Class<ChooseRankingKeywordsFilterPanelController> getPanelControllerClass() {
        return ChooseRankingKeywordsFilterPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(ScalingUtil.dimension_SC(200, 180));
    }
}

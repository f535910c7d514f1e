/*
 * Sets up the dialog in which the user picks a ranking-keywords sorting type. The base class
 * builds the dialog from the "ChooseRankingKeywordsSortingDialog" key and from the panel class
 * returned here, so this class supplies only that panel class and a fixed size.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsSortingType;

/** Chooses how a page's ranking keywords show, under the button that asks. */
public class ChooseRankingKeywordsSortingDialogController extends AbstractChooseSettingsDialogController<RankingKeywordsSortingType, ChooseRankingKeywordsSortingPanelController> {

    public ChooseRankingKeywordsSortingDialogController() {
        super("ChooseRankingKeywordsSortingDialog");
    }

    @Override
    protected Class<ChooseRankingKeywordsSortingPanelController> getPanelControllerClass() {
        return ChooseRankingKeywordsSortingPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        // The fixed 200 by 180 size goes through ScalingUtil before it is set on the dialog.
        dialog.setSize(ScalingUtil.dimension_SC(200, 180));
    }
}

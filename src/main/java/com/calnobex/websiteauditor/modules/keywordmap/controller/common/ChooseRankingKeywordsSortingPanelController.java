/*
 * A choice panel built from the RankingKeywordsSortingType enum class, with each entry drawn by
 * RankingKeywordsSortingRenderer.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.RankingKeywordsSortingRenderer;

public class ChooseRankingKeywordsSortingPanelController extends NonFilteredChooseSettingsPanelController<RankingKeywordsSortingType> {
    public ChooseRankingKeywordsSortingPanelController() {
        // The comparator calls every pair equal, so it imposes no order of its own on the choices.
        super(new RankingKeywordsSortingRenderer(), RankingKeywordsSortingType.class, (o1, o2) -> 0);
    }
}

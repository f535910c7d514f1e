/*
 * Lists the RankingKeywordsFilterType values for the filter dialog, each drawn by
 * RankingKeywordsFilterTypeRenderer; the comparator treats every pair as equal, so it sets no
 * order among the values.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.RankingKeywordsFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.RankingKeywordsFilterTypeRenderer;

public class ChooseRankingKeywordsFilterPanelController extends NonFilteredChooseSettingsPanelController<RankingKeywordsFilterType> {
    public ChooseRankingKeywordsFilterPanelController() {
        super(new RankingKeywordsFilterTypeRenderer(), RankingKeywordsFilterType.class, (o1, o2) -> 0);
    }
}

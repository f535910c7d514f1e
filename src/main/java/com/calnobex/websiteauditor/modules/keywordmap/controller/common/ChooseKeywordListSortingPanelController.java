/*
 * Supplies the selection panel for keyword list sorting types, embedded by
 * ChooseKeywordListSortingDialogController, with a renderer, the enum class and a comparator for
 * the base class.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.KeywordListSortingRenderer;

public class ChooseKeywordListSortingPanelController extends NonFilteredChooseSettingsPanelController<KeywordListSortingType> {
    public ChooseKeywordListSortingPanelController() {
        // Returning 0 for every pair means the comparator sets no order between sorting types.
        super(new KeywordListSortingRenderer(), KeywordListSortingType.class, (o1, o2) -> 0);
    }
}

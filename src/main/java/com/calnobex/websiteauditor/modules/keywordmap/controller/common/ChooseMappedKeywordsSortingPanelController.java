/*
 * Supplies the selection panel for mapped keyword sorting types, embedded by
 * ChooseMappedKeywordsSortingDialogController, passing a renderer, the enum class and a comparator
 * to the base class.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.MappedKeywordsSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.MappedKeywordsSortingRenderer;

public class ChooseMappedKeywordsSortingPanelController extends NonFilteredChooseSettingsPanelController<MappedKeywordsSortingType> {
    public ChooseMappedKeywordsSortingPanelController() {
        // Because the comparator returns 0 for every pair, it puts no order between the sorting
        // types.
        super(new MappedKeywordsSortingRenderer(), MappedKeywordsSortingType.class, (o1, o2) -> 0);
    }
}

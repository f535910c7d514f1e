/*
 * Supplies the selection panel for page list sorting types, embedded by
 * ChoosePageListSortingDialogController, with a renderer, the enum class and a comparator for the
 * base controller.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListSortingType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.PageListSortingTypeRenderer;

public class ChoosePageListSortingPanelController extends NonFilteredChooseSettingsPanelController<PageListSortingType> {
    public ChoosePageListSortingPanelController() {
        // The comparator returns 0 for any pair, so it sets no order among page list sorting
        // types.
        super(new PageListSortingTypeRenderer(), PageListSortingType.class, (o1, o2) -> 0);
    }
}

/*
 * Supplies the selection panel for page list filter types, embedded by
 * ChoosePageListFilterDialogController, with a renderer, the enum class and a comparator for the
 * base controller.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.PageListFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.PageListFilterTypeRenderer;

public class ChoosePageListFilterPanelController extends NonFilteredChooseSettingsPanelController<PageListFilterType> {
    public ChoosePageListFilterPanelController() {
        // The comparator returns 0 for every two filter types, so it imposes no ordering.
        super(new PageListFilterTypeRenderer(), PageListFilterType.class, (o1, o2) -> 0);
    }
}

/*
 * Supplies the selection panel for keyword list filter types, which
 * ChooseKeywordListFilterDialogController embeds, passing the base class a renderer, the enum
 * class and a comparator.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordListFilterType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.KeywordListFilterTypeRenderer;

public class ChooseKeywordListFilterPanelController extends NonFilteredChooseSettingsPanelController<KeywordListFilterType> {
    public ChooseKeywordListFilterPanelController() {
        // The comparator returns 0 for any pair of filter types, so it imposes no order among
        // them.
        super(new KeywordListFilterTypeRenderer(), KeywordListFilterType.class, (o1, o2) -> 0);
    }
}

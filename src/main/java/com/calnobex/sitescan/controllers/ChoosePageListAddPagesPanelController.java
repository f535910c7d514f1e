/*
 * Panel controller that lists PageListAddPagesType values, with a separate
 * PageListAddPagesRenderer for each of the two renderer arguments.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.sitescan.util.PageListAddPagesType;
import com.calnobex.websiteauditor.modules.audit.views.PageListAddPagesRenderer;

public class ChoosePageListAddPagesPanelController extends NonFilteredChooseSettingsPanelController<PageListAddPagesType> {
    public ChoosePageListAddPagesPanelController() {
        // The comparator always returns 0, treating every pair of types as equal.
        super(new PageListAddPagesRenderer(), new PageListAddPagesRenderer(), PageListAddPagesType.class, (type, otherType) -> {
            return 0;
        });
    }


}

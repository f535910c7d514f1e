/*
 * Supplies the selection panel for keyword map export types by handing the base choose-settings
 * controller a renderer, the enum class and a comparator that ranks every pair of choices as
 * equal.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.websiteauditor.modules.keywordmap.util.KeywordMapExportType;
import com.calnobex.websiteauditor.modules.keywordmap.view.table.renderer.ExportTypeRenderer;

public class ChooseExportTypePanelController extends NonFilteredChooseSettingsPanelController<KeywordMapExportType> {
    public ChooseExportTypePanelController() {
        // The comparator returns 0 for any two export types, so it puts no order between them.
        super(new ExportTypeRenderer(), KeywordMapExportType.class, (o1, o2) -> 0);
    }
}

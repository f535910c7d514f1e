package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The dialog that edits a widget report template's own settings (its name...). The template is handed in
 * before the dialog builds itself ({@code createSubController(dialogClass, d -> d.setReportSettings(template))});
 * the content panels find it through this dialog and write their input into it once OK is pressed.
 */
public abstract class WidgetReportSettingsDialogController extends OkCancelDialogController {

    private IWidgetReportSettings reportSettings;

    protected WidgetReportSettingsDialogController(Class<? extends PanelController> contentControllerClass) {
        super(contentControllerClass, new CommonsStringKey("Report template settings"), null);
    }

    public IWidgetReportSettings getReportSettings() {
        return reportSettings;
    }

    public void setReportSettings(IWidgetReportSettings reportSettings) {
        this.reportSettings = reportSettings;
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setSize(SCALED_550_X_450);
    }
}

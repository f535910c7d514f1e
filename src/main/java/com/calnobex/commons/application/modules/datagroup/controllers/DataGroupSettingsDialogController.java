package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;

/**
 * The dialog that edits one data group's settings: given the present settings before it is shown, it holds
 * the edited ones once closed with OK.
 */
public abstract class DataGroupSettingsDialogController extends OkCancelDialogController {

    private DataGroupSettings dataGroupSettings;

    protected DataGroupSettingsDialogController() {
        super(new CommonsStringKey("Data group settings"), null);
    }

    public DataGroupSettings getDataGroupSettings() {
        return dataGroupSettings;
    }

    public void setDataGroupSettings(DataGroupSettings dataGroupSettings) {
        this.dataGroupSettings = dataGroupSettings;
    }
}

package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.controllers.DataGroupSettingsDialogController;

/** Gives, for each data group, the dialog that edits its settings (null where it has none). */
public interface DataGroupSettingsDialogFactory<G> {
    Class<? extends DataGroupSettingsDialogController> getSettingsDialogController(G dataGroup);
}

package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Checks that a data group chosen with its settings can be collected. */
public interface DataGroupSettingsValidator<S extends DataGroupSettings> {

    /** @return why the group can't be collected with these settings, or null where it can */
    String validate(S settings);
}

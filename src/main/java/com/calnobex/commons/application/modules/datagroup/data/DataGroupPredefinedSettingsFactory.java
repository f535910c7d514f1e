package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Gives the settings a data group is collected with where no project's settings apply (a scheduled task). */
public interface DataGroupPredefinedSettingsFactory<G> {

    /** @return the group's settings, or null where it has none */
    DataGroupSettings getPredefinedSettings(G dataGroup);
}

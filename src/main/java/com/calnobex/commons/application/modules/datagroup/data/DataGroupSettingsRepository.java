package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/**
 * Where the settings of each data group are looked up; null when a group has none.
 */
public interface DataGroupSettingsRepository<G> {

    DataGroupSettings getSettings(G dataGroup);

    /** @return a repository that holds no settings: each group is collected with its defaults */
    static <G> DataGroupSettingsRepository<G> empty() {
        return dataGroup -> null;
    }
}

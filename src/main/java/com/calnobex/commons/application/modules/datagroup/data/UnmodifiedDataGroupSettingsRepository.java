package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/**
 * A repository holding the fixed settings of one data group (the one a single factor's re-check
 * collects); it has none for the others.
 */
public class UnmodifiedDataGroupSettingsRepository<G> implements DataGroupSettingsRepository<G> {

    private final G dataGroup;
    private final DataGroupSettings settings;

    public UnmodifiedDataGroupSettingsRepository(G dataGroup, DataGroupSettings settings) {
        this.dataGroup = dataGroup;
        this.settings = settings;
    }

    @Override
    public DataGroupSettings getSettings(G dataGroup) {
        return this.dataGroup.equals(dataGroup) ? settings : null;
    }
}

package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Map;

/**
 * Settings changed in a dialog (the overrides) laid over a base repository: a group's override wins,
 * the others come from the base.
 */
public class OverrideDataGroupSettingsRepository<G> implements DataGroupSettingsRepository<G> {

    private final DataGroupSettingsRepository<G> base;
    private final Map<G, DataGroupSettings> overrides;

    public OverrideDataGroupSettingsRepository(DataGroupSettingsRepository<G> base, Map<G, DataGroupSettings> overrides) {
        this.base = base;
        this.overrides = overrides;
    }

    @Override
    public DataGroupSettings getSettings(G dataGroup) {
        DataGroupSettings settings = overrides.get(dataGroup);
        return settings != null ? settings : base.getSettings(dataGroup);
    }

    /** Sets a group's settings over the base's (the overrides are the window's own map). */
    public void putSettings(G dataGroup, DataGroupSettings settings) {
        overrides.put(dataGroup, settings);
    }
}

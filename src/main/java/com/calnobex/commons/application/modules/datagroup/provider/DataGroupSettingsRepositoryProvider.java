package com.calnobex.commons.application.modules.datagroup.provider;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;

/**
 * A window that tells where the chosen data groups' settings are looked up.
 */
public interface DataGroupSettingsRepositoryProvider<G> {

    DataGroupSettingsRepository<G> getDataGroupSettingsRepository();
}

package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

import java.util.Collections;
import java.util.List;

/** Gives, for each data group, the checks it must pass to be chosen. */
public interface DataGroupSettingsValidatorFactory<G> {

    List<DataGroupSettingsValidator<? extends DataGroupSettings>> getDataGroupSettingsValidators(G dataGroup);

    /** @return a factory that checks nothing (where the groups are only planned, as in the scheduler) */
    static <G> DataGroupSettingsValidatorFactory<G> empty() {
        return dataGroup -> Collections.emptyList();
    }
}

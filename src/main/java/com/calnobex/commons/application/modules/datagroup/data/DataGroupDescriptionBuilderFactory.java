package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter;

/** Gives, for each data group, what describes its settings beside its name. */
public interface DataGroupDescriptionBuilderFactory<G> {
    <S extends DataGroupSettings> DataGroupSettingsToStringConverter<S> getDataGroupDescriptionBuilder(G group);
}

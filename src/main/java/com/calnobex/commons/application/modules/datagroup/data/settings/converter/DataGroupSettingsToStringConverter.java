package com.calnobex.commons.application.modules.datagroup.data.settings.converter;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;

/** Describes a data group's settings in a line of text (null where there is nothing to say). */
@FunctionalInterface
public interface DataGroupSettingsToStringConverter<S extends DataGroupSettings> {
    String convert(S settings);
}

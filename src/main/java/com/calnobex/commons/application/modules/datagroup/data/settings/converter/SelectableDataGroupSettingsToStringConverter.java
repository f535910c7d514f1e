/*
 * Turns a group's chosen options into one line of localized names joined by comma and space; null
 * settings give null.
 */
package com.calnobex.commons.application.modules.datagroup.data.settings.converter;

import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.stream.Collectors;

/** Describes a data group's chosen options: their names, comma separated. */
public class SelectableDataGroupSettingsToStringConverter implements DataGroupSettingsToStringConverter<SelectableDataGroupSettings<?>> {

    private final DataGroup dataGroup;

    public SelectableDataGroupSettingsToStringConverter(DataGroup dataGroup) {
        this.dataGroup = dataGroup;
    }

    @Override
    public String convert(SelectableDataGroupSettings<?> settings) {
        if (settings == null) {
            return null;
        }
        // Each name's key is the group's string form, a dot and the option's; for a group printing
        // as INDEXING with options GOOGLE and BING this looks up INDEXING.GOOGLE and
        // INDEXING.BING. No options give an empty string.
        return settings.getSelectedDataGroupSettings().stream()
                .map(setting -> new CommonsStringKey(dataGroup + "." + setting).getString())
                .collect(Collectors.joining(", "));
    }
}

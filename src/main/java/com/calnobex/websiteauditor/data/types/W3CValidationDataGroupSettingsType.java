/*
 * Stores W3CValidationDataGroupSettings as the names of its selected options joined by commas, and
 * builds the settings again from that list. Both directions use the constant names of
 * W3CValidationDataGroupSettings.Setting, so stored text holding a name that is no longer a
 * constant fails to read.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.websiteauditor.data.util.W3CValidationDataGroupSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stores the chosen options of the group, by name.
 */
public class W3CValidationDataGroupSettingsType extends ElementalType<W3CValidationDataGroupSettings> {

    public static final W3CValidationDataGroupSettingsType TYPE = new W3CValidationDataGroupSettingsType();

    @Override
    @NotNull
    public String getDescription() {
        return "W3CValidationDataGroupSettings";
    }

    @Override
    public Class<W3CValidationDataGroupSettings> getFieldClass() {
        return W3CValidationDataGroupSettings.class;
    }

    @Override
    public String serialize(W3CValidationDataGroupSettings value) throws IOException {
        List<String> names = new ArrayList<>();
        for (W3CValidationDataGroupSettings.Setting setting : value.getSelectedDataGroupSettings()) {
            names.add(setting.name());
        }
        return String.join(",", names);
    }

    @Override
    public W3CValidationDataGroupSettings deserialize(String str) throws IOException {
        List<W3CValidationDataGroupSettings.Setting> settings = new ArrayList<>();
        // Null input gives no names at all, and empty pieces, such as the one left by a leading or
        // doubled comma, are skipped. So null and the empty string both read back as an empty
        // selection, which is what serialize writes for one.
        for (String name : str == null ? new String[0] : str.split(",")) {
            if (!name.isEmpty()) {
                try {
                    settings.add(W3CValidationDataGroupSettings.Setting.valueOf(name));
                } catch (IllegalArgumentException e) {
                    // An unknown name fails the whole read as an IOException instead of being
                    // dropped.
                    throw new IOException(e);
                }
            }
        }
        return new W3CValidationDataGroupSettings(settings);
    }
}

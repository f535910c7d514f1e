/*
 * Stores the selected settings as their enum names joined by commas, so two settings named X and Y
 * become "X,Y", and no selection becomes an empty string. Reading splits on commas and looks each
 * name up again.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.websiteauditor.data.util.PageAuthorityDataGroupSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stores the chosen options of the group, by name.
 */
public class PageAuthorityDataGroupSettingsType extends ElementalType<PageAuthorityDataGroupSettings> {

    public static final PageAuthorityDataGroupSettingsType TYPE = new PageAuthorityDataGroupSettingsType();

    @Override
    @NotNull
    public String getDescription() {
        return "PageAuthorityDataGroupSettings";
    }

    @Override
    public Class<PageAuthorityDataGroupSettings> getFieldClass() {
        return PageAuthorityDataGroupSettings.class;
    }

    @Override
    public String serialize(PageAuthorityDataGroupSettings value) throws IOException {
        List<String> names = new ArrayList<>();
        for (PageAuthorityDataGroupSettings.Setting setting : value.getSelectedDataGroupSettings()) {
            names.add(setting.name());
        }
        // An empty selection gives an empty string, which deserialize reads back as no settings.
        return String.join(",", names);
    }

    @Override
    public PageAuthorityDataGroupSettings deserialize(String str) throws IOException {
        List<PageAuthorityDataGroupSettings.Setting> settings = new ArrayList<>();
        // A null string is read the same as an empty one, as no settings.
        for (String name : str == null ? new String[0] : str.split(",")) {
            // Empty pieces, such as those from "" or "X,,Y", are skipped rather than failing.
            if (!name.isEmpty()) {
                try {
                    settings.add(PageAuthorityDataGroupSettings.Setting.valueOf(name));
                } catch (IllegalArgumentException e) {
                    // An unknown name fails the whole read rather than being dropped.
                    throw new IOException(e);
                }
            }
        }
        return new PageAuthorityDataGroupSettings(settings);
    }
}

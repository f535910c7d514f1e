/*
 * Describes LocalizationPageData as an elemental field type. It names LocalizationPageData as the
 * field class and exposes a description string that the static initializer assembles before it
 * creates the shared TYPE instance.
 */
package com.calnobex.sitescan.modules.pagestab.localization.data;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class LocalizationPageDataUrlType extends ElementalType<LocalizationPageData> {
    /**
     * This is built after description is assigned, so the description is ready whenever TYPE is
     * reachable.
     */
    public static final LocalizationPageDataUrlType TYPE;
    private static final String description;

    public LocalizationPageDataUrlType() {
    }

    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(LocalizationPageData urlData) throws IOException {
        return null;
    }

    @Override
    public LocalizationPageData deserialize(String str) throws IOException {
        return null;
    }

    public Class<LocalizationPageData> getFieldClass() {
        return LocalizationPageData.class;
    }

    static {
        // decodes the description text
        char[] chars = "".toCharArray();

        // Each character's mask is 76 XOR a key chosen by index % 7; for index 3 the key is 85,
        // giving 76 ^ 85 = 25.
        for(int index = 0; index < chars.length; ++index) {
            char current = chars[index];
            int key;
            switch(index % 7) {
            case 0:
                key = 85;
                break;
            case 1:
                key = 14;
                break;
            case 2:
                key = 13;
                break;
            case 3:
                key = 85;
                break;
            case 4:
                key = 94;
                break;
            case 5:
                key = 12;
                break;
            default:
                key = 17;
            }

            chars[index] = (char)(current ^ (76 ^ key));
        }

        // Interning lets equal description text share one instance.
        description = (new String(chars)).intern();
        TYPE = new LocalizationPageDataUrlType();
    }
}

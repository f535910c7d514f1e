/*
 * Describes HreflangValuesView values as an elemental field type. It names the field class and
 * returns a description string that the static initializer builds before it creates the shared
 * TYPE instance.
 */
package com.calnobex.sitescan.modules.pagestab.localization.data;

import com.calnobex.commons.data.field.types.ElementalType;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class HreflangValuesType extends ElementalType<HreflangValuesView> {
    /**
     * This is assigned last in the static block, so description is already set by the time TYPE
     * can be reached.
     */
    public static final HreflangValuesType TYPE;
    private static final String description;

    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public HreflangValuesView deserialize(String data) throws IOException {
        return null;
    }

    @Override
    public String serialize(HreflangValuesView data) throws IOException {
        return null;
    }

    public Class<HreflangValuesView> getFieldClass() {
        return HreflangValuesView.class;
    }

    static {
        // decodes the description text
        char[] chars = "".toCharArray();

        // Each character is XORed with 74 XOR a key picked by index % 7; for index 9, 9 % 7 = 2
        // selects key 76, giving the mask 74 ^ 76 = 6.
        for(int index = 0; index < chars.length; ++index) {
            char current = chars[index];
            int key;
            switch(index % 7) {
            case 0:
                key = 56;
                break;
            case 1:
                key = 57;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 74;
                break;
            case 4:
                key = 6;
                break;
            case 5:
                key = 122;
                break;
            default:
                key = 60;
            }

            chars[index] = (char)(current ^ (74 ^ key));
        }

        // Interning lets equal description text share one String instance.
        description = (new String(chars)).intern();
        TYPE = new HreflangValuesType();
    }
}

/*
 * Converts FloatPoint values to and from text for a typed field framework. serialize joins the x
 * and y coordinates around a separator literal, and deserialize finds that literal and parses both
 * halves into a new FloatPoint. A shared TYPE singleton is exposed, and the description string is
 * unmasked when the class loads.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.websiteauditor.data.graph.FloatPoint;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class FloatPointType extends ElementalType<FloatPoint> {

    private static final String description = decode("");

    public static final FloatPointType TYPE = new FloatPointType();

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends only on the character position modulo seven, so position 7 reuses
            // the key of position 0 and position 8 reuses that of position 1.
            switch (i % 7) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 38;
                    break;
                case 4:
                    key = 28;
                    break;
                case 5:
                    key = 88;
                    break;
                default:
                    key = 20;
                    break;
            }
            // XOR with the same key gives back the original character, so one routine both masks
            // and unmasks.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    @NotNull
    public String getDescription() {
        return description;
    }

    @Override
    public String serialize(FloatPoint value) throws IOException {
        // Each coordinate goes through Java's float-to-string conversion, for example 1.5f becomes
        // "1.5", with the separator literal placed between the two.
        return value.getX() + "" + value.getY();
    }

    @Override
    public FloatPoint deserialize(String str) throws IOException {
        int separator = str.indexOf("");
        // Input without the separator gives null rather than an exception, while a bad number on
        // either side still throws NumberFormatException from Float.parseFloat.
        if (separator != -1) {
            float x = Float.parseFloat(str.substring(0, separator));
            // The y part begins one character past the separator index.
            float y = Float.parseFloat(str.substring(separator + 1));
            return new FloatPoint(x, y);
        } else {
            return null;
        }
    }

    public Class<FloatPoint> getFieldClass() {
        return FloatPoint.class;
    }

}

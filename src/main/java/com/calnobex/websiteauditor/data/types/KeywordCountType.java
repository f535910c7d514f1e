/*
 * Converts KeywordCount values to and from text that holds the exact and broad counts separated by
 * a semicolon. A shared TYPE singleton is exposed, with a description unmasked when the class
 * loads.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.htmlparser.data.KeywordCount;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class KeywordCountType extends ElementalType<KeywordCount> {

    private static final String description = decode("");

    public static final KeywordCountType TYPE = new KeywordCountType();

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 97;
                    break;
                case 3:
                    key = 20;
                    break;
                case 4:
                    key = 98;
                    break;
                case 5:
                    key = 88;
                    break;
                default:
                    key = 11;
                    break;
            }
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
    public String serialize(KeywordCount value) throws IOException {
        // For exact 3 and broad 7 this yields "3;7".
        return value.getExact() + ";" + value.getBroad();
    }

    @Override
    public KeywordCount deserialize(String str) throws IOException {
        // Tracing "3;7": the semicolon is at index 1, so exact parses "3" and broad parses "7".
        // Because the split is at the first semicolon, a negative broad count such as "3;-7" also
        // parses.
        int separatorIndex = str.indexOf(';');
        // Without a semicolon, indexOf returns -1 and substring throws
        // StringIndexOutOfBoundsException. Non-numeric parts throw NumberFormatException. Both are
        // unchecked rather than IOException.
        int exact = Integer.parseInt(str.substring(0, separatorIndex));
        int broad = Integer.parseInt(str.substring(separatorIndex + 1));
        // Built through the create factory rather than a constructor.
        return KeywordCount.create(exact, broad);
    }

    public Class<KeywordCount> getFieldClass() {
        return KeywordCount.class;
    }

}

/*
 * Maps each custom search type to a localized string key. The keys are built once, in the static
 * initializer, from a decoded string table: entries 3, 2 and 1 become the keys for CONTAINS,
 * DOES_NOT_CONTAINS and CSS_SELECTOR. Entry 0 prefixes the error message for any other type.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.CustomSearchType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class CustomSearchQueryTypeDescriptor {
    private static final StringKey containsKey;
    private static final StringKey doesNotContainKey;
    private static final StringKey cssSelectorKey;
    /**
     * Holds the decoded entries in the order they are produced; the array has room for 4, and the
     * indices read below are 0 to 3.
     */
    private static final String[] lookupStrings;

    // Decodes the string table in two parts, each one made of length-prefixed chunks
    static {
        String[] strings = new String[4];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // Length of the first chunk of the first part; each later length is read from the
        // character right after the previous chunk.
        char partLength = '\u0011';
        int position = -1;
        int key = 54;
        boolean lastPart = false;
        while (true) {
            // Position starts at -1, so the first chunk begins at 0; after each later chunk,
            // position sits on its length character, and this step skips over it.
            position++;
            char[] chars = encoded.substring(position, Math.min(position + partLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 127;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 18;
                        break;
                    case 4:
                        mask = 89;
                        break;
                    case 5:
                        mask = 73;
                        break;
                    default:
                        mask = 82;
                        break;
                }
                // Each char is XORed with key ^ mask, and the mask cycles with the index modulo 7;
                // at index 8 of a first-part chunk, the mask is 119, so the char is XORed with 54
                // ^ 119 = 65.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            }
            strings[count++] = new String(chars).intern();
            position += partLength;
            // If characters remain, the one at this position gives the next chunk's length;
            // otherwise the current part is finished.
            if (position < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // Starts the second part with its own first length and key; lastPart makes the next
            // time a part runs out end the loop.
            encoded = "";
            encodedLength = encoded.length();
            partLength = '%';
            position = -1;
            key = 122;
            lastPart = true;
        }
        lookupStrings = strings;
        containsKey = new WebsiteAuditorStringKey(lookupStrings[3]);
        doesNotContainKey = new WebsiteAuditorStringKey(lookupStrings[2]);
        cssSelectorKey = new WebsiteAuditorStringKey(lookupStrings[1]);
    }

    /**
     * Returns one of the prebuilt keys; a null csType throws NullPointerException at the switch,
     * and a constant without a case reaches the exception below.
     */
    public static StringKey getStringKey(CustomSearchType csType) {
        switch (csType) {
            case CONTAINS:
                return containsKey;
            case DOES_NOT_CONTAINS:
                return doesNotContainKey;
            case CSS_SELECTOR:
                return cssSelectorKey;
        }
        throw new IllegalArgumentException(lookupStrings[0] + csType);
    }

}

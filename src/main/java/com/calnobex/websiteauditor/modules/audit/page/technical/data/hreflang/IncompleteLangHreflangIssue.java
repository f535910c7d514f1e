/*
 * Describes a hreflang issue of type INCOMPLETE_LANG and carries the hreflang value that caused
 * it. toString builds a message by putting the type and the value between the two entries of
 * STRINGS. The static initializer fills STRINGS once, when the class loads, so every instance
 * shares the same table.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

public class IncompleteLangHreflangIssue implements HreflangIssue {
    private final String value;
    private static final String[] STRINGS;

    // decodes the string table at class load
    static {
        // The loop copies each chunk of packed and transforms every char. It stores the result,
        // interned, in the next slot of decoded. After a chunk, the char at the new offset gives
        // the next chunk's length, and the offset++ at the top of the loop skips past that length
        // char. STRINGS is assigned on both exit paths, so it is always set once the loop ends.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = 6;
        int offset = -1;
        while (true) {
            offset++;
            if (offset >= packedLength) {
                STRINGS = decoded;
                break;
            }
            char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 69;
                        break;
                    case 1:
                        mask = 58;
                        break;
                    case 2:
                        mask = 8;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 9;
                        break;
                    case 5:
                        mask = 16;
                        break;
                    default:
                        mask = 114;
                        break;
                }
                // XOR with 16 ^ mask, where the mask cycles with index % 7. Example: at index 0
                // the mask is 69, so the char is XORed with 16 ^ 69 = 85. Applying the same XOR
                // again restores the input.
                chars[index] = (char) (chars[index] ^ (16 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < packedLength) {
                chunkLength = packed.charAt(offset);
                continue;
            }
            STRINGS = decoded;
            break;
        }
    }

    public IncompleteLangHreflangIssue(String value) {
        // The value is kept as given. A null value would appear as "null" in toString through
        // string conversion.
        this.value = value;
    }

    @Override
    public HreflangIssueType getType() {
        return HreflangIssueType.INCOMPLETE_LANG;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // getType() and value go through string conversion. Index 1 must exist in STRINGS or this
        // line throws.
        return STRINGS[0] +
            getType()
            + ""
            + value
            + STRINGS[1]
            ;
    }
}

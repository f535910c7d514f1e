/*
 * Describes a hreflang issue of type RETURN_BAD_STATUS_CODE and carries the HTTP status code
 * reported for the return link. toString places the type and the code between the two entries of
 * STRINGS. The static initializer fills STRINGS once per class load, and all instances share it.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

public class ReturnLinkBadStatusCodeHreflangIssue implements HreflangIssue {
    private final Integer statusCode;
    private static final String[] STRINGS;

    // decodes the string table at class load
    static {
        // Each chunk of packed is copied and transformed char by char, then interned into the next
        // slot of decoded. The char right after a chunk gives the length of the next chunk, and
        // the offset++ at the top of the loop skips that char. Both exits assign STRINGS.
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
                        mask = 91;
                        break;
                    case 1:
                        mask = 105;
                        break;
                    case 2:
                        mask = 29;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 12;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 99;
                        break;
                }
                // XOR with 126 ^ mask, where the mask is picked by index % 7. Example: at index 0
                // the mask is 91, so the char is XORed with 126 ^ 91 = 37. A second XOR with the
                // same value undoes it.
                chars[index] = (char) (chars[index] ^ (126 ^ mask));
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

    /**
     * statusCode is a boxed Integer and may be null. toString then prints "null" in its place.
     */
    public ReturnLinkBadStatusCodeHreflangIssue(Integer statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public HreflangIssueType getType() {
        return HreflangIssueType.RETURN_BAD_STATUS_CODE;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        // STRINGS must hold two entries here, or indexing 1 throws ArrayIndexOutOfBoundsException.
        return STRINGS[0] +
            getType()
            + ""
            + statusCode
            + STRINGS[1]
            ;
    }
}

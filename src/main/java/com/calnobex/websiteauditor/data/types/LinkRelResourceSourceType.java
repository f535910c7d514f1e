/*
 * Provides the field-type descriptor for LinkRelResourceSource. It passes the class and a
 * description, unmasked when the class loads, to AbstractResourceSourceType and exposes one shared
 * TYPE instance.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.websiteauditor.data.LinkRelResourceSource;

public class LinkRelResourceSourceType extends AbstractResourceSourceType<LinkRelResourceSource> {

    /**
     * Must come before TYPE because the constructor reads it and static initializers run top to
     * bottom; in the reverse order, super would receive null.
     */
    private static final String description = decode("");

    public static final LinkRelResourceSourceType TYPE = new LinkRelResourceSourceType();

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // i % 7 selects one of seven keys, so position 9 reuses the key of position 2.
            switch (i % 7) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 111;
                    break;
                case 2:
                    key = 95;
                    break;
                case 3:
                    key = 115;
                    break;
                case 4:
                    key = 48;
                    break;
                case 5:
                    key = 45;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal unmasked strings share one pooled instance.
        return new String(chars).intern();
    }

    public LinkRelResourceSourceType() {
        super(LinkRelResourceSource.class, description);
    }
}

/*
 * Provides the field-type descriptor for ImageResourceSource. It hands the class and a
 * description, unmasked when the class loads, to AbstractResourceSourceType and exposes a
 * singleton TYPE.
 */
package com.calnobex.websiteauditor.data.types;

import com.calnobex.websiteauditor.data.ImageResourceSource;

public class ImageResourceSourceType extends AbstractResourceSourceType<ImageResourceSource> {

    /**
     * Declared above TYPE because static fields initialize in textual order and the constructor
     * passes this value to super.
     */
    private static final String description = decode("");

    public static final ImageResourceSourceType TYPE = new ImageResourceSourceType();

    // Strings are stored XOR-masked and unmasked when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 93;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 14;
                    break;
                case 4:
                    key = 103;
                    break;
                case 5:
                    key = 96;
                    break;
                default:
                    key = 25;
                    break;
            }
            // XOR is its own inverse, so applying the same key twice gives back the original
            // character.
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public ImageResourceSourceType() {
        super(ImageResourceSource.class, description);
    }

}

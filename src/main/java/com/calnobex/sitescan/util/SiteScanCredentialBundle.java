/*
 * Passes a string to the common credential bundle's constructor; the string is decoded once, when
 * the class loads.
 */
package com.calnobex.sitescan.util;

import com.calnobex.commons.application.util.CommonCredentialBundle;

public class SiteScanCredentialBundle extends CommonCredentialBundle {
    /**
     * Assigned only by the static initializer, so it is set before any constructor can run.
     */
    private static final String credentialKey;

    public SiteScanCredentialBundle() {
        super(credentialKey);
    }

    // Decodes the value handed to the base bundle
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 5;
                    break;
                case 1:
                    mask = 71;
                    break;
                case 2:
                    mask = 42;
                    break;
                case 3:
                    mask = 57;
                    break;
                case 4:
                    mask = 114;
                    break;
                case 5:
                    mask = 43;
                    break;
                default:
                    mask = 88;
                    break;
            }
            // XORs each char with 33 ^ mask, with the mask cycling on the index modulo 7; at index
            // 0, the char is XORed with 33 ^ 5 = 36.
            chars[index] = (char) (chars[index] ^ (33 ^ mask));
            index++;
        }
        credentialKey = new String(chars).intern();
    }
}

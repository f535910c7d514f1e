/*
 * Packages one keyword and its occurrence count from a word advice as two keyed values for a
 * keywords-in-tag recommendation. As in the element variant, the key names are unpacked at class
 * load into KEYS, which the constructor indexes. This variant differs only in its first chunk
 * length and its XOR table.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.onpage.result.WordAdvice;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;

class KeywordsInTagWordStorage extends StringKeyStorage.FixedMap {
    final WordAdvice wordAdvice;
    final KeywordsInTagRecommendation recommendation;
    private static final String[] KEYS;

    // decodes the value keys
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first chunk is 8 characters long ('\b'). Each later chunk length is read from the
        // character that follows the previous chunk.
        int chunkLength = '\b';
        int position = -1;
        while (true) {
            position++;
            decoded[count++] = decode(encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())));
            position += chunkLength;
            if (position >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        KEYS = decoded;
    }

    KeywordsInTagWordStorage(KeywordsInTagRecommendation recommendation, WordAdvice wordAdvice) {
        this.recommendation = recommendation;
        this.wordAdvice = wordAdvice;
        // The word is passed through StringUtil.encode before it is stored, so the stored value is
        // the encoded form, not the raw word.
        this.addValue(KEYS[0], StringUtil.encode(this.wordAdvice.getWord()));
        this.addValue(KEYS[1], Long.valueOf(this.wordAdvice.getCount()));
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 78;
                    break;
                case 1:
                    mask = 125;
                    break;
                case 2:
                    mask = 55;
                    break;
                case 3:
                    mask = 105;
                    break;
                case 4:
                    mask = 91;
                    break;
                case 5:
                    mask = 55;
                    break;
                default:
                    mask = 21;
                    break;
            }
            // Position 0 of each seven-character cycle is XORed with 78 ^ 78 = 0, so it stays
            // unchanged. Position 1 is XORed with 78 ^ 125 = 51.
            chars[index] = (char) (chars[index] ^ (78 ^ mask));
            index++;
        }
        return new String(chars).intern();
    }
}

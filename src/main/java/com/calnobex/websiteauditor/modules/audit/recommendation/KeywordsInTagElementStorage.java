/*
 * Packages an element name and that element's word count from the keyword advice as two keyed
 * values for a keywords-in-tag recommendation. The two keys are unpacked once, when the class
 * loads, by splitting a packed string into chunks and reversing a repeating XOR on each chunk. The
 * constructor reads them from KEYS.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

class KeywordsInTagElementStorage extends StringKeyStorage.FixedMap {
    final ImportantKeywordsAdvice keywordsAdvice;
    final String elementName;
    final KeywordsInTagRecommendation recommendation;
    private static final String[] KEYS;

    // decodes the value keys
    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // The first chunk is 12 characters long ('\f'). After each chunk, the next character of
        // the packed string gives the length of the chunk that follows.
        int chunkLength = '\f';
        int position = -1;
        while (true) {
            position++;
            // Both substring bounds are clamped to the string length, so a short last chunk gives
            // a shorter string instead of throwing. The array holds two slots, so the packed
            // string must contain at most two chunks.
            decoded[count++] = decode(encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())));
            position += chunkLength;
            if (position >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(position);
        }
        KEYS = decoded;
    }

    KeywordsInTagElementStorage(KeywordsInTagRecommendation recommendation, String elementName, ImportantKeywordsAdvice keywordsAdvice) {
        this.recommendation = recommendation;
        this.elementName = elementName;
        this.keywordsAdvice = keywordsAdvice;
        this.addValue(KEYS[0], this.elementName);
        // The word count is boxed as a Long before it is stored under the second key.
        this.addValue(KEYS[1], Long.valueOf(this.keywordsAdvice.getElementWordCount()));
    }

    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            // The key repeats every seven characters. Position 0 is XORed with 98 ^ 96 = 2, and
            // position 7 uses that same value again.
            switch (index % 7) {
                case 0:
                    mask = 96;
                    break;
                case 1:
                    mask = 6;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 29;
                    break;
                case 4:
                    mask = 32;
                    break;
                case 5:
                    mask = 29;
                    break;
                default:
                    mask = 11;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (98 ^ mask));
            index++;
        }
        // Interning lets equal keys share one canonical String instance.
        return new String(chars).intern();
    }
}

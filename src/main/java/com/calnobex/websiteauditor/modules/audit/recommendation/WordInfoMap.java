/*
 * Supplies the two placeholder values for one keyword line in
 * KeywordsInTagRecommendation.getHowToFixText: the word and its count. That method builds one
 * instance for each WordAdvice, after sorting them by word. Both values are set in the constructor
 * under the two keys from the static table.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.onpage.result.WordAdvice;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;

class WordInfoMap extends StringKeyStorage.FixedMap
{
    final KeywordsInTagRecommendation recommendation;
    final WordAdvice wordAdvice;
    
    private static final String[] keys;
    // Decodes the string table.
    static {
        String string = "";
        int keyLength = string.length();
        int keyPos = 64;
        char key = '\b';
        int i = -1;
        int keyOffset = 0;
        String[] strings = new String[2];
        while (i + 1 < string.length()) {
            ++i;
            // A segment starts at i and spans key chars, so the first length comes from the
            // initial value of key.
            char[] currentCharArray = string.substring(i, i + key).toCharArray();
            int j = 0;
            do {
                currentCharArray[j] = (char) (currentCharArray[j] ^ (keyPos ^ (j % 7 == 0 ? 22 : j % 7 == 1 ? 79 : j % 7 == 2 ? 102 : j % 7 == 3 ? 103 : j % 7 == 4 ? 38 : j % 7 == 5 ? 63 : 49)));
                j++;
            } while (j < currentCharArray.length);
            strings[keyOffset++] = new String(currentCharArray).intern();
            // Moving i past the segment puts it on the next length char, or ends the loop at the
            // end of the string.
            if ((i += key) < keyLength) {
                key = string.charAt(i);
                continue;
            }
            break;
        }
        keys = strings;
    }

    WordInfoMap(KeywordsInTagRecommendation recommendation, WordAdvice wordAdvice) {
        this.recommendation = recommendation;
        this.wordAdvice = wordAdvice;

        // The word goes through StringUtil.encode before it is stored, and the count is stored as
        // is.
        addValue(keys[0], StringUtil.encode(this.wordAdvice.getWord()));
        addValue(keys[1], this.wordAdvice.getCount());
    }
}

/*
 * Supplies the two values that fill placeholders when KeywordsInTagRecommendation.getHowToFixText
 * localizes its text for an element: the element's display name and the element's word count from
 * the keyword advice. The object is passed to createExtension on a string key. All values are
 * added in the constructor. Both keys come from the static table, which is filled once at class
 * load.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.page.onpage.result.ImportantKeywordsAdvice;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;

class ElementInfoMap extends StringKeyStorage.FixedMap
{
    final KeywordsInTagRecommendation recommendation;
    final String elementName;
    final ImportantKeywordsAdvice keywordsAdvice;
    
    private static final String[] keys;
    // Decodes the string table.
    static {
        String string = "";
        int keyLength = string.length();
        int keyPos = 50;
        char key = '\f';
        int current = -1;
        int keyOffset = 0;
        // Only two entries are stored, and the constructor reads exactly keys[0] and keys[1].
        String[] strings = new String[2];
        while (current + 1 < string.length()) {
            ++current;
            char[] currentCharArray = string.substring(current, current + key).toCharArray();
            int i = 0;
            do {
                // Each char is XORed with keyPos combined with one of seven constants, chosen by
                // the char's index modulo 7, so the pattern repeats every seven chars.
                currentCharArray[i] = (char) (currentCharArray[i] ^ (keyPos ^ (i % 7 == 0 ? 34 : i % 7 == 1 ? 42 : i % 7 == 2 ? 67 : i % 7 == 3 ? 64 : i % 7 == 4 ? 1 :
                        i % 7 == 5 ? 113 : 95)));
                i++;
            } while (i < currentCharArray.length);
            strings[keyOffset++] = new String(currentCharArray).intern();
            // The char just after a segment gives the length of the next segment.
            if ((current += key) < keyLength) {
                key = string.charAt(current);
                continue;
            }
            break;
        }
        keys = strings;
    }

    ElementInfoMap(KeywordsInTagRecommendation recommendation, String elementName, ImportantKeywordsAdvice keywordsAdvice) {
        this.recommendation = recommendation;
        this.elementName = elementName;
        this.keywordsAdvice = keywordsAdvice;

        addValue(keys[0], this.elementName);
        // keywordsAdvice is dereferenced here, so a null argument fails at construction.
        addValue(keys[1], this.keywordsAdvice.getElementWordCount());
    }
}

/*
 * Supplies the task-is-running panel with a view built from two string keys. The keys are unpacked
 * once, when the class is loaded, from a constant passed through decode, and elements 0 and 1 of
 * the result become the view's two keys.
 */
package com.calnobex.websiteauditor.modules.contenteditor.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class ContentEditorUpdateTaskIsRunningPanelController extends TaskIsRunningPanelController {
    /**
     * The second argument is the length of the first packed part.
     */
    private static final String[] stringKeys = decode("", ')');

    protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
        return new TaskIsRunningPanelView(new WebsiteAuditorStringKey(stringKeys[0]), new WebsiteAuditorStringKey(stringKeys[1]));
    }

    // Splits the packed text into length-prefixed parts and XOR-decodes each part.
    private static String[] decode(String packed, char partLength) {
        // The result has room for exactly two decoded parts.
        String[] decoded = new String[2];
        int index = 0;
        int packedLength = packed.length();
        // Starting at -1 lets the increment at the top of the loop land on 0 for the first part
        // and step past each length character for later parts.
        int position = -1;
        while (true) {
            position++;
            // Both substring bounds are clamped to the text length, so a part that runs past the
            // end is cut short instead of throwing.
            char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + partLength, packed.length())).toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                int key;
                // Each character is XORed with 21 combined with a key that cycles with a period of
                // seven over the character's index in its part, restarting at every part.
                switch (charIndex % 7) {
                    case 0:
                        key = 54;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 45;
                        break;
                    case 3:
                        key = 64;
                        break;
                    case 4:
                        key = 22;
                        break;
                    case 5:
                        key = 54;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (21 ^ key));
                charIndex++;
            }
            decoded[index++] = new String(chars).intern();
            // After a part, the character at the new position holds the next part's length;
            // decoding stops once the position reaches the end of the text.
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
            } else {
                return decoded;
            }
        }
    }
}

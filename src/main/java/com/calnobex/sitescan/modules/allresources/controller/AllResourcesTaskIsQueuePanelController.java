/*
 * Supplies a TaskIsRunningPanelView labelled with two string keys, passed as index 1 then index 0.
 * createTaskIsRunningView delegates to buildPanelView, and the static block decodes the keys once
 * at class load.
 */
package com.calnobex.sitescan.modules.allresources.controller;

import com.calnobex.commons.application.controllers.TaskIsRunningPanelController;
import com.calnobex.commons.application.views.AbstractTaskIsRunningPanelView;
import com.calnobex.commons.application.views.TaskIsRunningPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class AllResourcesTaskIsQueuePanelController extends TaskIsRunningPanelController {
    protected TaskIsRunningPanelView buildPanelView() {
        String[] stringKeys = AllResourcesTaskIsQueuePanelController.stringKeys;
        return new TaskIsRunningPanelView(new WebsiteAuditorStringKey(stringKeys[1]), new WebsiteAuditorStringKey(stringKeys[0]));
    }

    protected AbstractTaskIsRunningPanelView createTaskIsRunningView() {
        return this.buildPanelView();
    }

    private static final String[] stringKeys;

    // Decodes the obfuscated string keys: each chunk's length is stored in the char that follows it
    static {
        String encoded = "";
        int encodedLength = encoded.length();
        int index = 0;
        // Sets the first chunk length. With inc 32, the first chunk is characters 0 to 31,
        // character 32 holds the next length n, and the next chunk is characters 33 to 32+n.
        int inc = 32;
        char[] chars;
        int pos = -1;

        // Has room for exactly two keys; a third chunk would throw ArrayIndexOutOfBoundsException.
        String[] decoded = new String[2];
        int count = 0;
        while (true) {
            ++pos;
            int first = pos, last = pos + inc;
            // Stops when the next chunk would run past the end of the string.
            if (last > encodedLength) {
                break;
            }
            chars = encoded.substring(first, last).toCharArray();
            int len = chars.length;
            for (index = 0; index < len; ++index) {
                // Each char is XORed with one of seven masks chosen by its position within the
                // chunk modulo 7, so the mask pattern starts over at every chunk.
                switch (index % 7) {
                    case 0:
                        chars[index] ^= 92 ^ 103;
                        continue;
                    case 1:
                        chars[index] ^= 92 ^ 86;
                        continue;
                    case 2:
                        chars[index] ^= 92 ^ 76;
                        continue;
                    case 3:
                        chars[index] ^= 92 ^ 104;
                        continue;
                    case 4:
                        chars[index] ^= 92 ^ 95;
                        continue;
                    case 5:
                        chars[index] ^= 92 ^ 98;
                        continue;
                    default:
                        chars[index] ^= 92 ^ 94;
                }
            }

            decoded[count++] = new String(chars).intern();
            // Stops after a chunk that reaches the end. Otherwise pos moves onto the length char,
            // which the next ++pos skips.
            if (first + inc >= encodedLength) {
                break;
            } else {
                inc = encoded.charAt(last);
                pos = last;
            }
        }
        stringKeys = decoded;
    }
}

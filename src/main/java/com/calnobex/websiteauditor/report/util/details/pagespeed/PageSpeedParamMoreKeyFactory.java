/*
 * Maps each PageSpeed parameter to the localized string key for its "more" text. It picks one of
 * two entries from a string table that the static initializer builds once, when the class loads.
 * The constructor stores the localizer, and getMoreKey hands the chosen entry to it.
 */
package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;

public class PageSpeedParamMoreKeyFactory {
    private ReportWidgetLocalizer localizer;
    /**
     * Holds two entries filled by the static block. Index 1 serves MAINTHREAD_WORK_BREAKDOWN and
     * index 0 serves every other parameter.
     */
    private static final String[] STRINGS;

    // Decodes the packed string table
    static {
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '-';
        int pos = -1;
        // The length of each part is the char just before it. The first length is set above; later
        // lengths are read at pos once pos has moved past the previous part.
        while (pos + 1 < packedLength) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 73;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 82;
                        break;
                    case 3:
                        key = 101;
                        break;
                    case 4:
                        key = 117;
                        break;
                    case 5:
                        key = 59;
                        break;
                    default:
                        key = 109;
                        break;
                }
                // Each char is XORed with 62 combined with a key that cycles every seven
                // positions, so positions with the same index mod 7 share one key.
                chars[index] = (char) (chars[index] ^ (62 ^ key));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            break;
        }
        STRINGS = decoded;
    }

    public PageSpeedParamMoreKeyFactory(ReportWidgetLocalizer localizer) {
        this.localizer = localizer;
    }

    /**
     * Any parameter other than MAINTHREAD_WORK_BREAKDOWN falls back to index 0. A null param makes
     * the enum switch throw NullPointerException.
     */
    public StringKey getMoreKey(PageSpeedParam param) {
        switch (param) {
            case MAINTHREAD_WORK_BREAKDOWN:
                return localizer.createAppStringKey(STRINGS[1]);
            default:
                return localizer.createAppStringKey(STRINGS[0]);
        }
    }

}

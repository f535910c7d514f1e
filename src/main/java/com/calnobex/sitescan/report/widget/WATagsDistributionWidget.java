/*
 * Gives the tags-distribution widget its two localized texts by looking up app strings through the
 * localizer, with keys taken from a static table that is built once at class load; the localizer
 * and the service are handed unchanged to the base class.
 */
package com.calnobex.sitescan.report.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.widget.AbstractTagsDistributionWidget;

public class WATagsDistributionWidget extends AbstractTagsDistributionWidget {

    /**
     * Key table read by fixed index: entry 0 backs the no-tags text and entry 1 the tags getter
     * name, so the decode order must keep that order.
     */
    private static final String[] STRINGS;

    static {
        // Decodes the string table from a packed source of length-prefixed chunks
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '#';
        int position = -1;
        // The position is advanced first, so each pass starts just past the previous length char,
        // or at index 0 on the first pass.
        while (position + 1 < packedLength) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 89;
                        break;
                    case 2:
                        mask = 56;
                        break;
                    case 3:
                        mask = 78;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 28;
                        break;
                    default:
                        mask = 3;
                        break;
                }
                // Each char is XORed with 13 combined with one of seven masks, picked by the
                // char's offset within its chunk.
                chars[index] = (char) (chars[index] ^ (13 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            // The char right after a chunk gives the length of the next chunk.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            break;
        }
        STRINGS = decoded;
    }

    public WATagsDistributionWidget(ReportWidgetLocalizer localizer, ITagsDistributionWidgetService service) {
        super(localizer, service);
    }

    @Override
    protected String getTagsGetterName() {
        // Resolves the decoded key to the localized label.
        return getLocalizer().getAppString(STRINGS[1]);
    }

    @Override
    protected String getNoTagsGetterText() {
        return getLocalizer().getAppString(STRINGS[0]);
    }
}

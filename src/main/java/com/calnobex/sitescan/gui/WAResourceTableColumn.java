/*
 * Defines a resource table column whose cells show each Resource's URL in Unicode form, titled by
 * a key that the static initializer builds before any constructor runs.
 */
package com.calnobex.sitescan.gui;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class WAResourceTableColumn extends PageTableColumn<Resource> {
    private static final String titleKey;

    /**
     * Delegates with sortable set to true.
     */
    public WAResourceTableColumn(ProviderFinder providerFinder) {
        this(providerFinder, true);
    }

    public WAResourceTableColumn(ProviderFinder providerFinder, boolean sortable) {
        // Passes the caller's sortable choice and a fixed true to PageTableColumn.
        super(providerFinder, new WebsiteAuditorStringKey(titleKey), (r) -> {
            return r.getUrl().toUnicodeString();
        }, sortable, true);
    }

    static {
        // Decodes the title key; each char is XOR-ed with a rolling mask.
        char[] chars = "".toCharArray();
        int pos = 0;
        while (pos < chars.length) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 107;
                    break;
                case 1:
                    mask = 9;
                    break;
                case 2:
                    mask = 124;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 68;
                    break;
                case 5:
                    mask = 13;
                    break;
                default:
                    mask = 92;
                    break;
            }
            // The mask repeats every seven characters and is combined with 84 first; for example
            // pos 12 falls in case 5, and 84 ^ 13 = 89 is the value XOR-ed in.
            chars[pos] = (char) (chars[pos] ^ (84 ^ mask));
            pos++;
        }

        titleKey = (new String(chars)).intern();
    }
}

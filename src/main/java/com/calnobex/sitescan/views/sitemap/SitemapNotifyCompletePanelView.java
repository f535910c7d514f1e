/*
 * Builds a form holding one multi-line label whose text comes from a localization key, and fills a
 * static array of three key strings before any instance exists. The class initializer rewrites
 * each source string in place, one character at a time, and stores the results at indices 0, 1 and
 * 2 in turn. The constructor passes the first two strings to the LocalizedForm super constructor
 * and wraps the third as the label's key. The label goes into cell (1, 1) through the inherited
 * builder and is exposed through a getter.
 */
package com.calnobex.sitescan.views.sitemap;

import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.locale.LocalizedMultiLineLabel;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SitemapNotifyCompletePanelView extends LocalizedForm {

    private LocalizedMultiLineLabel infoLabel;
    
    public SitemapNotifyCompletePanelView() {
        // keys is already filled here because static initialization finishes before the first
        // constructor call, so indexing it in the super call is valid.
        super(keys[0], keys[1], false);
        
        infoLabel = new LocalizedMultiLineLabel(new WebsiteAuditorStringKey(keys[2]));
        
        builder.add(infoLabel, cc.xy(1, 1));
    }

    public LocalizedMultiLineLabel getInfoLabel() {
        return infoLabel;
    }
    /**
     * Holds three strings, assigned as a whole only when the static block finishes.
     */
    private static final String[] keys;
    static {
        String[] result = new String[3];
        String[] current = result;
        int index = 0;
        String source = "";
        int nextKind = -1;

        L1: while (true) {
            int kind = nextKind;
            char[] chars = source.toCharArray();
            int len = chars.length;
            boolean decodeNext = (len == 1);
            int pos = 0;
            char[] buf = chars;
            int j = len;
            while (true) {
                if (decodeNext) {
                    char[] buf2 = buf;
                    int k = pos;
                    while (true) {
                        char c = buf2[k];
                        int n;
                        // Each character is XORed with one of five fixed values picked by its
                        // position modulo 5, so positions 0, 5 and 10 share one value, positions
                        // 1, 6 and 11 the next, and so on.
                        switch (pos % 5) {
                            case 0:
                                n = 1;
                                break;
                            case 1:
                                n = 6;
                                break;
                            case 2:
                                n = 54;
                                break;
                            case 3:
                                n = 119;
                                break;
                            default:
                                n = 83;
                                break;
                        }
                        buf2[k] = (char)(c ^ n);
                        pos++;
                        if (j != 0) {
                            break;
                        }
                        buf2 = buf;
                        k = j;
                    }
                    decodeNext = false;
                    continue;
                }
                if (j <= pos) {
                    String decoded = new String(buf).intern();
                    // kind starts at -1, so the default branch stores index 0 and moves to kind 0,
                    // which stores index 1 and moves to kind 1, which stores index 2, publishes
                    // result to keys and leaves the loop.
                    switch (kind) {
                        case 0:
                            current[index] = decoded;
                            current = result;
                            index = 2;
                            source = "";
                            nextKind = 1;
                            continue L1;
                        case 1:
                            current[index] = decoded;
                            keys = result;
                            break L1;
                        default:
                            current[index] = decoded;
                            current = result;
                            index = 1;
                            source = "";
                            nextKind = 0;
                            continue L1;
                    }
                }
                decodeNext = true;
            }
        }
    }

}

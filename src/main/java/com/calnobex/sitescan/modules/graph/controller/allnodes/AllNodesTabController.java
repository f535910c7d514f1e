/*
 * Tab container with a single button-style tab, titled by one decoded key, that shows
 * AllNodesPanelController. The other decoded key goes to the superclass constructor. It also holds
 * a static tabIndex that AllNodesPanelController and AllNodesStatisticsPanelController read, and
 * the statistics controller writes. getTabCode maps that index to a code.
 */
package com.calnobex.sitescan.modules.graph.controller.allnodes;

import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.BorderFactory;

public class AllNodesTabController extends ButtonTypeTabController {

    /**
     * Static, so one value is shared by every instance and by both sibling controllers; starting
     * at 87 makes getTabCode return 0 until something sets it to 0.
     */
    private static int tabIndex = 87;

    private static final String[] KEYS;

    static {
        // Decodes the string keys from their encoded form
        String[] decoded = new String[2];
        // Same chunked XOR loop as in SiteGraphViewController, with a first chunk length of 31 and
        // a mask of 66 ^ key.
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u001f';
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = encoded.substring(Math.min(offset, encoded.length()), Math.min(offset + chunkLength, encoded.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 56;
                        break;
                    case 1:
                        key = 27;
                        break;
                    case 2:
                        key = 126;
                        break;
                    case 3:
                        key = 90;
                        break;
                    case 4:
                        key = 17;
                        break;
                    case 5:
                        key = 113;
                        break;
                    default:
                        key = 43;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (66 ^ key));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) >= encodedLength) {
                break;
            }
            chunkLength = encoded.charAt(offset);
        }
        KEYS = decoded;
    }

    public AllNodesTabController() {
        // KEYS[1] goes to the superclass constructor, and KEYS[0] names the single tab added in
        // initController.
        super(KEYS[1]);
    }

    @Override
    protected void initController() throws Exception {
        addTab(new WebsiteAuditorStringKey(KEYS[0]), AllNodesPanelController.class);
    }

    @Override
    protected void viewCreated(TabView view) {
        // An empty border removes the tab view's default border.
        view.setBorder(BorderFactory.createEmptyBorder());
    }

    @Override
    protected void refreshData() throws Exception {

    }

    public static void setTabIndex(int i) {
        tabIndex = i;
    }

    public static int getTabIndex() {
        return tabIndex;
    }

    /**
     * Returns 121 only when tabIndex is 0 and returns 0 otherwise; the starting value of 87, for
     * instance, gives 0.
     */
    public static int getTabCode() {
        if (getTabIndex() == 0)
            return 121;
        return 0;
    }
}

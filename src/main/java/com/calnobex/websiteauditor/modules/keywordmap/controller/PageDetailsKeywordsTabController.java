/*
 * Builds the page details keywords panel as button-style tabs. Its three labels are decoded when
 * the class loads: entry 1 goes to the superclass constructor, and entries 0 and 2 become the
 * titles of the mapped-keywords and ranking-keywords tabs. initController adds both tabs and a
 * stub content controller with its own container layout. released switches back to the first tab.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller;

import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.controllers.StubPanelController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.commons.mvc.views.TabView;
import com.calnobex.websiteauditor.modules.keywordmap.view.PageDetailsKeywordsTabContainerLayout;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import javax.swing.BorderFactory;

import org.jetbrains.annotations.NotNull;

public class PageDetailsKeywordsTabController extends ButtonTypeTabController {
    private static final String[] tabLabels;

    // decodes the string keys: each chunk is XOR-ed with a rotating key
    static {
        // chunkSize '%' is 37, so the first chunk covers offsets 0 to 36, the length char is at 37
        // and the next chunk starts at 38. Each char is XORed with the mask for its index mod 7.
        // The three slots are filled in order until a chunk would pass the end or no length char
        // remains.
        String[] result = new String[3];
        int resultIndex = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char chunkSize = '%';
        int offset = -1;
        while (true) {
            offset++;
            if (offset + chunkSize > encoded.length()) {
                tabLabels = result;
                break;
            }
            char[] chunk = encoded.substring(offset, offset + chunkSize).toCharArray();

            int j = 0;
            while (j < chunk.length) {
                int mask = switch (j % 7) {
                    case 0 -> 41 ^ 77;
                    case 1 -> 41 ^ 112;
                    case 2 -> 41 ^ 16;
                    case 3 -> 41 ^ 101;
                    case 4 -> 41 ^ 28;
                    case 5 -> 41 ^ 57;
                    default -> 41 ^ 3;
                };
                chunk[j] = (char) (chunk[j] ^ mask);
                j++;
            }

            String value = new String(chunk).intern();
            result[resultIndex++] = value;
            offset += chunkSize;
            if (offset < encodedLength) {
                chunkSize = encoded.charAt(offset);
            } else {
                tabLabels = result;
                break;
            }
        }
    }

    public PageDetailsKeywordsTabController() {
        // The static initializer has already run when the constructor executes, so tabLabels is
        // filled before super uses entry 1.
        super(tabLabels[1]);
    }

    protected void initController() throws Exception {
        // Tabs are indexed in the order added, so the mapped-keywords panel is tab 0, which
        // released activates.
        addTab(new WebsiteAuditorStringKey(tabLabels[0]), PageDetailsMappedKeywordsPanelController.class);
        addTab(new WebsiteAuditorStringKey(tabLabels[2]), PageDetailsRankingKeywordsPanelController.class);
        // Content is served by a stub controller, arranged by the container layout.
        this.createContentController(StubPanelController.class, new PageDetailsKeywordsTabContainerLayout());
    }

    @NotNull
    protected ButtonTabView createButtonTabView(int tabsCount, String defaultTab) {
        // A new ButtonTabView is built for the given tab count and default tab, using this
        // controller's localizator.
        return new ButtonTabView(tabsCount, this.localizator, defaultTab, false);
    }

    protected void viewCreated(TabView tabView) {
        // Removes the tab view's border.
        tabView.setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * Has no data of its own to refresh.
     */
    protected void refreshData() throws Exception {
    }

    protected void released() {
        // Releasing resets the selection to tab 0, so the panel reopens on the mapped-keywords
        // tab.
        this.activateTab(0);
    }
}

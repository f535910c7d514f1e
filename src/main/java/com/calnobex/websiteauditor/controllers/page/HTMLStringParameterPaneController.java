/*
 * Builds a pane for an HTML parameter that holds a single element, for a tag chosen by a subclass.
 * initController creates two named sub-controllers: an edit panel and a keyword stats panel, and
 * scrollToKeyword is forwarded to the stats panel. On refresh the edit panel loads the page
 * content and then selects the element taken from the pane's HTMLElementInfo.Simple.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.views.page.HTMLParameterEditPanelView;
import com.calnobex.websiteauditor.gui.HTMLParameterStatsTable;
import com.calnobex.websiteauditor.gui.HTMLStringParameterStatsTable;
import com.calnobex.websiteauditor.gui.HTMLStringParameterStatsTableRow;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.htmlparser.data.KeywordInfo;

    public abstract class HTMLStringParameterPaneController  extends HTMLParameterPaneController<KeywordInfo> {

    // Sub-controller names are stored masked with a repeating five-value XOR key.
    private static final String[] SUB_CONTROLLER_NAMES;

    static {
        // Index 0 names the edit panel sub-controller and index 1 the stats panel, as
        // initController reads them.
        String[] names = new String[2];
        names[0] = decode("");
        names[1] = decode("");
        SUB_CONTROLLER_NAMES = names;
    }

    /**
     * Uses the same per-position XOR scheme as the list pane, with its own five masks; position 6
     * shares the mask of position 1.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 63;
                    break;
                case 3:
                    mask = 80;
                    break;
                default:
                    mask = 87;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    protected HTMLStringParameterPaneController(StringKey sk) {
        super(sk);
    }

    protected void initController() throws Exception {
        // Only the stats controller is kept in a field; the edit panel controller is created and
        // then reached only through the framework.
        createSubController(HTMLStringParameterPaneController.HTMLStringParameterEditPanelController.class, SUB_CONTROLLER_NAMES[0]);
        statsPanelController = (HTMLStringParameterPaneController.HTMLStringParameterStatsPanelController)createSubController(HTMLStringParameterPaneController.HTMLStringParameterStatsPanelController.class, SUB_CONTROLLER_NAMES[1]);
    }

    @Override
    public void scrollToKeyword(String keyword) {
        // Requires initController to have run, since that is where the field is assigned.
        statsPanelController.scrollToKeyword(keyword);
    }

    private HTMLStringParameterPaneController.HTMLStringParameterStatsPanelController statsPanelController;

    public static class HTMLStringParameterEditPanelController
            extends PanelController {

        private HTMLParameterEditPanelView editPanelView;

        protected LocalizedPanel createView() {
            HTMLStringParameterPaneController paneController = (HTMLStringParameterPaneController)getProvider(HTMLStringParameterPaneController.class);
            // The outer pane's createEditPanel supplies what the edit view wraps.
            editPanelView = new HTMLParameterEditPanelView(this, paneController.createEditPanel());
            return editPanelView;
        }

        protected void initController() throws Exception {
        }

        protected void refreshData() throws Exception {
            WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider)getProvider(WebsiteAuditorPageInfoProvider.class);
            WebsiteAuditorPage websiteAuditorPage = provider.getWebsiteAuditorPage();
            editPanelView.getParameterPane().setText(websiteAuditorPage.getPageContent());
            // The pane is found through the HTMLParameterPaneController provider type, and its
            // element info must be the Simple kind or the cast throws ClassCastException.
            HTMLParameterPaneController providerController = (HTMLParameterPaneController)getProvider(HTMLParameterPaneController.class);
            HTMLElementInfo.Simple elementInfoSimple = (HTMLElementInfo.Simple)providerController.getElementInfo();
            // The selection is applied after the text is set, so it refers to the content just
            // loaded.
            editPanelView.setSelection(elementInfoSimple.getParameter());
        }

    }

    /**
     * Plugs the string-parameter stats table into the shared stats panel logic.
     */
    public static class HTMLStringParameterStatsPanelController
            extends HTMLParameterStatsPanelController<HTMLStringParameterStatsTableRow, KeywordInfo> {
        @Override
        protected HTMLParameterStatsTable<HTMLStringParameterStatsTableRow, KeywordInfo> createStatsTable() {
            return new HTMLStringParameterStatsTable();
        }
    }
}

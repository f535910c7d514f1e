/*
 * Builds a pane for HTML parameters that occur as a list of elements, for a tag chosen by a
 * subclass. initController creates two named sub-controllers: an edit split pane and a keyword
 * stats panel. scrollToKeyword is forwarded to the stats panel. The split pane puts a list of the
 * parameter's elements beside an editor that shows the page content; the list table comes from the
 * subclass through createListTable, and the editor content from createEditPanel. Selection in the
 * list reaches the editor through listeners registered on the list panel controller.
 */
package com.calnobex.websiteauditor.controllers.page;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.StubPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;
import com.calnobex.websiteauditor.views.page.HTMLParameterEditPanelView;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.websiteauditor.views.page.HTMLListParameterListPanelView;
import java.util.ArrayList;
import java.util.List;
import javax.swing.event.ListSelectionListener;
import com.calnobex.commons.mvc.controllers.SplitPaneController;
import com.calnobex.commons.mvc.views.SplitPaneView;
import com.calnobex.websiteauditor.gui.HTMLListParameterStatsTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterStatsTableRow;
import com.calnobex.websiteauditor.gui.HTMLParameterStatsTable;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.htmlparser.data.KeywordInfo;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;

    /**
     * Subclasses supply the tag and the list table, and may replace createEditPanel as
     * ImagesPanelController does.
     */
    public abstract class HTMLListParameterPaneController  extends HTMLParameterPaneController<KeywordInfo> {

    // Sub-controller names are stored masked with a repeating five-value XOR key.
    private static final String[] SUB_CONTROLLER_NAMES;

    static {
        // Index 0 names the edit split pane sub-controller and index 1 the stats panel, in the
        // order initController reads them.
        String[] names = new String[2];
        names[0] = decode("");
        names[1] = decode("");
        SUB_CONTROLLER_NAMES = names;
    }

    /**
     * Each char is XORed with the mask for its position modulo 5, so position 7 uses the same mask
     * as position 2. XOR with the same mask undoes itself, so applying this to masked text
     * restores it. The result is interned, so equal names share one String instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 103;
                    break;
                case 2:
                    mask = 39;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 63;
                    break;
            }
            // Both operands fit in 16 bits, so the cast back to char loses nothing.
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }
        return new String(chars).intern();
    }

    protected HTMLListParameterPaneController(StringKey sk) {
        super(sk);
    }

    /**
     * The edit pane is created before the stats pane, and both are kept in fields so later calls
     * skip a lookup.
     */
    protected void initController() throws Exception {
        editPanelController = (HTMLListParameterPaneController.HTMLListParameterEditPanelController)createSubController(HTMLListParameterPaneController.HTMLListParameterEditPanelController.class, SUB_CONTROLLER_NAMES[0]);
        statsPanelController = (HTMLListParameterPaneController.HTMLListParameterStatsPanelController)createSubController(HTMLListParameterPaneController.HTMLListParameterStatsPanelController.class, SUB_CONTROLLER_NAMES[1]);
    }

    @Override
    public void scrollToKeyword(String keyword) {
        // Requires initController to have run, because the field is assigned only there.
        statsPanelController.scrollToKeyword(keyword);
    }

    protected HTMLListParameterPaneController.HTMLListParameterEditPanelController getEditPanelController() {
        // The field is set only after its createSubController call returns, so until then it is
        // null and the controller is looked up with getSubController instead.
        return editPanelController != null ? editPanelController : getSubController(HTMLListParameterPaneController.HTMLListParameterEditPanelController.class);
    }


    /**
     * Creates the table shown in the parameter list panel.
     *
     * @return the newly created list table
     */
    protected abstract HTMLListParameterListTable<? extends HTMLElement> createListTable();

    /**
     * Both fields stay null until initController assigns them.
     */
    private HTMLListParameterPaneController.HTMLListParameterEditPanelController editPanelController;
    private HTMLListParameterPaneController.HTMLListParameterStatsPanelController statsPanelController;

    public static class HTMLListParameterEditPanelController
            extends SplitPaneController<HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController, HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterEditorPanelController> {
        /**
         * Passes the list controller as the left/top pane and the editor controller as the
         * right/bottom pane, which initController relies on when it casts them back.
         */
        public HTMLListParameterEditPanelController() {
            super(0.4, 0, HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController.class, HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterEditorPanelController.class);
        }

        @Override
        protected void initController() {
            // The parent setup runs first so both pane controllers exist before they are fetched
            // and linked.
            super.initController();
            HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController = (HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController) getLeftTopController();
            HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterEditorPanelController editorPanelController = (HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterEditorPanelController) getRightBottomController();
            // Links the list's selection to the editor through one listener that holds this split
            // pane and both pane controllers.
            listPanelController.addParameterSelectionListener(new ListSyncSelectionListener(this, editorPanelController, listPanelController));
        }

        protected void viewCreated(SplitPaneView view) {
            // Uses the same menu background that the list panel sets on its own view.
            view.setBackground(UiUtil.getMenuBackground());
        }

        /**
         * The split pane has no data of its own to load.
         */
        protected void refreshData() throws Exception {
        }

        public static class HTMLListParameterEditorPanelController
                extends StubPanelController {


            /**
             * Set in createView, so refreshData, select and getPanelView assume the view already
             * exists.
             */
            private HTMLParameterEditPanelView editPanelView;

            protected LocalizedPanel createView() {
                HTMLListParameterPaneController paneController = (HTMLListParameterPaneController)getProvider(HTMLListParameterPaneController.class);
                // The outer pane supplies the editor content, so a subclass's createEditPanel
                // decides what appears here.
                editPanelView = new HTMLParameterEditPanelView(this, paneController.createEditPanel());
                return editPanelView;
            }

            protected void refreshData() throws Exception {
                WebsiteAuditorPageInfoProvider provider = (WebsiteAuditorPageInfoProvider)getProvider(WebsiteAuditorPageInfoProvider.class);
                WebsiteAuditorPage websiteAuditorPage = provider.getWebsiteAuditorPage();
                // The page content is loaded before the selection is applied, so the selection
                // refers to the text just set.
                editPanelView.getParameterPane().setText(websiteAuditorPage.getPageContent());
                // Reaches the list panel through the enclosing split pane controller, found as a
                // provider, and mirrors whatever row that list has selected.
                HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController = (HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController)((HTMLListParameterPaneController.HTMLListParameterEditPanelController)getProvider(HTMLListParameterPaneController.HTMLListParameterEditPanelController.class)).getLeftTopController();
                select(listPanelController.getParameter());
            }

            public void select(HTMLElement parameter) {
                editPanelView.setSelection(parameter);
            }

            public HTMLParameterEditPanelView getPanelView() {
                return editPanelView;
            }
        }

        public static class HTMLListParameterListPanelController
                extends PanelController {
            private HTMLListParameterListPanelView listPanelView;
            /**
             * Parameter listeners are kept here, apart from the table's own selection model
             * listeners.
             */
            private List<ListSelectionListener> selectionListeners = new ArrayList<ListSelectionListener>();

            protected LocalizedPanel createView() {
                HTMLListParameterPaneController paneController = (HTMLListParameterPaneController)getProvider(HTMLListParameterPaneController.class);
                listPanelView = new HTMLListParameterListPanelView(this, paneController.createListTable());
                listPanelView.setBackground(UiUtil.getMenuBackground());
                // Selection changes in the table go to a ListPanelSelectionListener bound to this
                // controller.
                listPanelView.getHtmlListParameterListTable().getSelectionModel().addListSelectionListener(new ListPanelSelectionListener(this));
                return listPanelView;
            }

            protected void initController() throws Exception {
            }

            protected void refreshData() throws Exception {
                HTMLListParameterPaneController paneController = (HTMLListParameterPaneController)getProvider(HTMLListParameterPaneController.class);
                // The pane's element info must be the Multiple kind; any other kind makes this
                // cast throw ClassCastException.
                HTMLElementInfo.Multiple elementInfoMultiple = (HTMLElementInfo.Multiple)paneController.getElementInfo();
                HTMLListParameterListTable table = listPanelView.getHtmlListParameterListTable();
                table.setData(elementInfoMultiple);
            }

            public HTMLElement getParameter() {
                HTMLListParameterListTable table = listPanelView.getHtmlListParameterListTable();
                // Returns the selected row's value from the list table, cast to HTMLElement.
                return (HTMLElement)table.getSelectedRowValue();
            }

            public void addParameterSelectionListener(ListSelectionListener listener) {
                selectionListeners.add(listener);
            }

            public void removeParameterSelectionListener(ListSelectionListener listener) {
                selectionListeners.remove(listener);
            }

            /**
             * Returns the live list itself, not a copy, so callers see listeners registered later.
             */
            static List getSelectionListeners(HTMLListParameterPaneController.HTMLListParameterEditPanelController.HTMLListParameterListPanelController listPanelController) {
                return listPanelController.selectionListeners;
            }

        }
    }

    /**
     * Plugs the list-parameter stats table into the shared stats panel logic.
     */
    public static class HTMLListParameterStatsPanelController
            extends HTMLParameterStatsPanelController<HTMLListParameterStatsTableRow, KeywordInfo> {
        @Override
        protected HTMLParameterStatsTable<HTMLListParameterStatsTableRow, KeywordInfo> createStatsTable() {
            return new HTMLListParameterStatsTable();
        }

    }
}

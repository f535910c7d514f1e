/*
 * Lets the user choose the page that the selected page redirects to: a table lists the project's
 * other URLs as Node rows, a quick-search field filters them, and a comment child panel and a
 * redirect type complete the input. initController must run before the search field or comment
 * panel are used, because it creates both of them. refreshData rebuilds the rows each time the
 * panel is shown. Pressing on the table enables the parent dialog's button and released disables
 * it again. collectData copies the chosen node, status code and comment into the dialog controller
 * that owns this panel.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphCommentPanelController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphManagementPanelController;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink.GraphAddRedirectLinkPanelView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class GraphAddRedirectLinkPanelController
        extends GraphManagementPanelController
        implements CustomizableTableInfoProvider<Node> {

    /**
     * HTTP status code for a permanent redirect; refreshData selects it as the default type every
     * time the panel is shown.
     */
    public static final int MOVED_PERMANENTLY = 301;
    /**
     * HTTP status code for a temporary redirect.
     */
    public static final int MOVED_TEMPORARILY = 302;
    private GraphAddRedirectLinkPanelView view;
    private GraphCommentPanelController commentPanel;
    /**
     * Quick-search text field taken from the layout item in initController; the Esc action reads
     * its text to decide whether to close the dialog.
     */
    private SearchFieldWithPopup searchField;
    /**
     * Name passed to UiUtil.addHotKey for the Esc binding on the search field.
     */
    private static final String HOT_KEY_NAME = decode("");

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        // Each character is XORed with a mask picked by its index modulo 7, and the result is
        // interned so that equal results share one String instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 127;
                    break;
                case 4:
                    key = 89;
                    break;
                case 5:
                    key = 113;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (91 ^ key));
        }
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        view = new GraphAddRedirectLinkPanelView();

        // Any press on the table enables the dialog's single button, so the button stays off until
        // a row has been touched; released turns it off again.
        view.getNodeTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                getDialogController().getSingleButton().setEnabled(true);
            }
        });

        ErrorProofAbstractAction escAction = new ErrorProofAbstractAction() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                // Esc closes the dialog only when the search text is empty; while the field holds
                // text, this action does nothing.
                if (StringUtil.isEmpty(searchField.getText()))
                    getDialogController().close();
            }
        };

        UiUtil.addHotKey(searchField, escAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), HOT_KEY_NAME, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        return view;
    }

    @Override
    protected void initController() throws Exception {
        // The comment panel is a child controller whose view is inserted into this view;
        // collectData later reads its text.
        commentPanel = this.addChildContainerHandler(GraphCommentPanelController.class, container -> view.addCommentView(container));
        QuickSearchOneFilterLayoutItemController layoutController = this.addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, filterItem -> view.setQuickFilterContainer(filterItem.getQuickSearchTextField()));
        // The search field comes from the quick-search item registered on the line above, so it
        // exists only after that call.
        this.searchField = ((QuickSearchLayoutItem) layoutController.getLayoutItem()).getQuickSearchTextField();
    }

    @Override
    protected void refreshData() throws Exception {
        UiUtil.requestFocus(searchField);
        view.setRedirectType(MOVED_PERMANENTLY);
        // The page being edited is filtered out of the candidates below, so a page cannot be
        // offered as its own redirect target.
        UnicodeURL redirectedURL = this.getPageNodeModel().getSelectedUrl();
        view.setSelectedUrl(redirectedURL.toUnicodeString());
        List<Node> nodes = this.getFilteredUrlStrings((Predicate<UnicodeURL>) url -> !url.equals(redirectedURL))
                .stream()
                .map(url -> {
                    UnicodeURL nodeUrl = UnicodeURLUtil.getURLOrNull(url);
                    // Title and status code come from the page model and fall back to null when
                    // the model holds none for the URL; the trial flag comes from the graph
                    // service.
                    return new Node(nodeUrl, (String) this.getPageNodeModel().getTitleOptional(nodeUrl).orElse(null), (Integer) this.getPageNodeModel().getHttpStatusCodeOptional(nodeUrl).orElse(null), this.getGraphService().isTrial(nodeUrl));
                })
                .collect(Collectors.toList());
        view.getNodeTable().getCustomizibleTableModel().setData(nodes);
    }

    @Override
    protected void released() {
        // Undoes the enable done by a table press, so a reused panel starts with the button
        // disabled.
        getDialogController().getSingleButton().setEnabled(false);
    }

    @Override
    protected void collectData() {
        // Writes the user's choices into the enclosing dialog controller, found through a not-null
        // provider lookup.
        GraphAddRedirectLinkDialogController parent = getNotNullProvider(GraphAddRedirectLinkDialogController.class);
        parent.setRedirectUrl(view.getSelectedNode());
        parent.setRedirectStatusCode(view.getRedirectType());
        parent.setCommentText(this.commentPanel.getCommentText());
    }

    private GraphAddRedirectLinkDialogController getDialogController() {
        // The cast requires this panel to be hosted by GraphAddRedirectLinkDialogController;
        // collectData reaches the same dialog through the provider lookup instead.
        return (GraphAddRedirectLinkDialogController) getParentController();
    }

    @Override
    public AbstractCustomizableTable<Node> getCustomizableTable() {
        // Exposes the node table to satisfy the CustomizableTableInfoProvider contract.
        return this.view.getNodeTable();
    }
}

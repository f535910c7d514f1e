/*
 * Lists, in a selectable table, the link references between the selected page and the page at the
 * other end of the selected graph edge, and passes the rows the user ticks to
 * GraphRemoveLinkDialogController. refreshData resolves both URLs from the page node model, builds
 * GraphLink rows for each direction and loads them into the table. The dialog's single button is
 * enabled only while something is selected, driven by the select-all and clear-all buttons and by
 * mouse presses on the table. collectData splits the selected rows into incoming and outgoing
 * references and stores them on the dialog, together with both URLs and the comment panel's text.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.removelink;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphCommentPanelController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphManagementPanelController;
import com.calnobex.sitescan.modules.graph.data.GraphLink;
import com.calnobex.sitescan.modules.graph.provider.GraphModelProvider;
import com.calnobex.sitescan.modules.graph.storage.GraphRef;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink.GraphRemoveLinkPanelView;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.removelink.SelectableLinksTable;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Also serves as the table info provider, returning the links table from the view.
 */
public class GraphRemoveLinkPanelController extends GraphManagementPanelController implements CustomizableTableInfoProvider<GraphLink> {
    private GraphCommentPanelController commentPanel;
    private GraphRemoveLinkPanelView view;
    private UnicodeURL sourceUrl;
    private UnicodeURL targetUrl;
    private SearchFieldWithPopup searchField;
    /**
     * Identifier under which the Escape binding is registered on the search field; the static
     * initializer at the end of the class builds it.
     */
    private static final String hotKeyId;

    @Override
    protected LocalizedPanel createView() {
        view = new GraphRemoveLinkPanelView();

        // The button state follows the bulk actions: enabled after select all, disabled after
        // clear all.
        view.getSelectAllButton().addClickListener(e -> getDialog().getSingleButton().setEnabled(true));
        view.getClearAllButton().addClickListener(e -> getDialog().getSingleButton().setEnabled(false));
        SelectableLinksTable linksTable = view.getLinksTable();
        linksTable.addMouseListener(new ErrorProofMouseAdapter() {

            @Override
            protected void mousePressedProofed(MouseEvent e) {
                // Re-checks the selection on every mouse press and enables the button only when at
                // least one row is selected.
                final List<GraphLink> selectedRecords = ((SelectableTableModel<GraphLink>) linksTable.getCustomizibleTableModel()).getSelectedRecords();
                getDialog().getSingleButton().setEnabled(!selectedRecords.isEmpty());
            }
        });


        final ErrorProofAbstractAction close = new ErrorProofAbstractAction() {
            @Override
            public void actionPerformedProofed(ActionEvent e) {
                // Escape closes the dialog only while the search field is empty; when the field
                // holds text, the action does nothing.
                if (StringUtil.isEmpty(searchField.getText())) getDialog().close();
            }
        };
        final KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key fire while focus is on the search field
        // or on a component inside it.
        UiUtil.addHotKey(searchField, close, esc, hotKeyId, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        return view;
    }

    @Override
    protected void refreshData() {

        UiUtil.requestFocus(searchField);
        // Read up front because it decides, below, whether the marker is reset.
        boolean isDisabled = GraphRemoveLinkDialogController.isSelectionDisabled();

        final PageNodeModel pageNodeModel = getPageNodeModel();
        Pair<UnicodeURL, UnicodeURL> selectedEdge = pageNodeModel.getSelectedEdge();
        sourceUrl = pageNodeModel.getSelectedUrl();
        // Picks whichever end of the edge is not the selected page: for edge (A, B) with B
        // selected, the target is A; a selection that matches neither end yields A.
        targetUrl = sourceUrl.equals(selectedEdge.getA()) ? selectedEdge.getB() : selectedEdge.getA();
        // refs between target and source
        List<GraphRef> sourceToTarget = new ArrayList<>(pageNodeModel.getRefs(targetUrl, sourceUrl));
        // refs between source and target
        List<GraphRef> targetToSource = new ArrayList<>(pageNodeModel.getRefs(sourceUrl, targetUrl));

        populateLinks(sourceUrl, targetUrl, sourceToTarget, targetToSource);

        view.setSelectedUrl(sourceUrl.toUnicodeString());
        if (!isDisabled) WebsiteAuditorStringKey.setMarker("");
    }

    private void populateLinks(UnicodeURL selectedUrl, UnicodeURL adjacentUrl, List<GraphRef> sourceToTarget, List<GraphRef> targetToSource) {
        // Either code may be null when the model has no status for that URL.
        Integer targetPageHttpCode = getHttpStatusCode(adjacentUrl);
        Integer sourcePageHttpCode = getHttpStatusCode(selectedUrl);
        // Rows from the first list keep the model's order, while rows from the second are sorted
        // by GraphLink's natural order and appended after them; both groups take adjacentUrl as
        // their page.
        final List<GraphLink> data = sourceToTarget.stream().map(link -> new GraphLink(adjacentUrl, link, targetPageHttpCode, true)).
                collect(Collectors.toList());
        final List<GraphLink> links = targetToSource.stream().map(link -> new GraphLink(adjacentUrl, link, sourcePageHttpCode, false)).sorted().
                collect(Collectors.toList());
        data.addAll(links);
        ((SelectableTableModel<GraphLink>) view.getLinksTable().getCustomizibleTableModel()).setData(true, data);
    }


    @Override
    protected void collectData() {
        // Each selected row falls into exactly one of the two collections, split by
        // isIncomingLink.
        final List<GraphLink> links = ((SelectableTableModel<GraphLink>) view.getLinksTable().getCustomizibleTableModel()).getSelectedRecords();
        final Collection<GraphRef> incomingRefs = links.stream().filter(GraphLink::isIncomingLink).map(GraphLink::getGraphRef).collect(Collectors.toList());
        // Captured before the toggle below, so the flag is flipped relative to its value at the
        // start of collect.
        final boolean isEnabled = GraphRemoveLinkDialogController.isSelectionEnabled();
        final Collection<GraphRef> outgoingRefs = links.stream().filter(i -> !i.isIncomingLink()).map(GraphLink::getGraphRef).collect(Collectors.toList());
        final GraphRemoveLinkDialogController dialog = getDialog();
        dialog.setSourceUrl(sourceUrl);
        dialog.setTargetUrl(targetUrl);
        dialog.setIncomingLinks(incomingRefs);
        dialog.setOutgoingLinks(outgoingRefs);
        dialog.setComment(commentPanel.getCommentText());
        // Flips the shared flag only when the marker is non-null, which in turn changes whether
        // the next refreshData resets the marker.
        if (WebsiteAuditorStringKey.getMarker() != null) GraphRemoveLinkDialogController.setSelectionEnabled(!isEnabled);
    }

    @Override
    protected void initController() throws Exception {
        // The comment view is added to the panel view as a child, and its text is read back in
        // collectData.
        commentPanel = addChildContainerHandler(GraphCommentPanelController.class, container -> view.addCommentView(container));
        final QuickSearchLayoutItem quickSearchLayoutItem = addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, item -> view.setQuickFilterContainer(item.getQuickSearchTextField())).getLayoutItem();
        // Stored for createView's Escape binding and for the focus request in refreshData.
        searchField = quickSearchLayoutItem.getQuickSearchTextField();
    }


    private GraphRemoveLinkDialogController getDialog() {
        // The cast relies on this panel being the content of GraphRemoveLinkDialogController.
        return (GraphRemoveLinkDialogController) getParentController();
    }

    protected PageNodeModel getPageNodeModel() {
        return ((GraphModelProvider) getNotNullProvider(GraphModelProvider.class)).getModel();
    }

    private Integer getHttpStatusCode(UnicodeURL url) {
        return getPageNodeModel().getHttpStatusCodeOptional(url).orElse(null);
    }

    @Override
    public AbstractCustomizableTable<GraphLink> getCustomizableTable() {
        return view.getLinksTable();
    }

    // Decodes the obfuscated hot key id
    static
    {
        // Each character is XORed with one of seven values, chosen by its index and combined with
        // 114, and the result is interned as hotKeyId.
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 69;
                    break;
                case 2:
                    mask = 101;
                    break;
                case 3:
                    mask = 100;
                    break;
                case 4:
                    mask = 92;
                    break;
                case 5:
                    mask = 49;
                    break;
                default:
                    mask = 48;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (114 ^ mask));
            index++;
        }

        hotKeyId = new String(chars).intern();
    }
}

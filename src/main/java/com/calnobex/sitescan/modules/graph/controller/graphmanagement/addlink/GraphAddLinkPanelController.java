/*
 * Backs a dialog panel where the user picks pages from a table to link with the currently selected
 * URL, either with no anchor, a text anchor or an image anchor, plus a comment. createView builds
 * the view and wires the checkbox, combo box, image URL field and table clicks to
 * updateSubmitState, which keeps the dialog's single button enabled only for valid input.
 * createView reads quickSearchField, which only initController sets, so initController has to run
 * before it. refreshData fills the table, collectData copies the choices into the parent
 * GraphAddLinkDialogController, and released resets the inputs for the next opening.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchOneFilterLayoutItemController;
import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.views.quicksearch.QuickSearchLayoutItem;
import com.calnobex.commons.gui.ctable.quicksearch.SearchFieldWithPopup;
import com.calnobex.commons.gui.errorproof.ErrorProofAbstractAction;
import com.calnobex.commons.gui.errorproof.ErrorProofMouseAdapter;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphCommentPanelController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphManagementPanelController;
import com.calnobex.sitescan.modules.graph.data.Node;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink.GraphAddLinkPanelView;
import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class GraphAddLinkPanelController extends GraphManagementPanelController implements CustomizableTableInfoProvider<Node> {

    /**
     * Name under which the Escape binding is registered on the quick search field.
     */
    private static final String hotKeyName;
    static {
        // decodes the hot key name
        char[] chars = "".toCharArray();
        for (int index = 0; index < chars.length; index++) {
            // Each character is XORed with a key picked by its position modulo 7, so the keys
            // repeat every seven characters.
            chars[index] = ((char)(chars[index] ^ (index % 7 != 0 ? (index % 7 != 1 ? (index % 7 != 2 ? (index % 7 != 3 ? (index % 7 != 4 ? (index % 7 != 5 ? 29 : 38) : 65) : 10) : 57) : 40) : 50) ^ 67));
        }

        hotKeyName = new String(chars).intern();
    }

    private GraphAddLinkPanelView view;
    private GraphCommentPanelController commentPanel;
    private SearchFieldWithPopup quickSearchField;
    /**
     * Last image URL parsed by updateSubmitState; null when the field is empty or the text is not
     * a valid http URL.
     */
    private UnicodeURL imageUrl;

    protected LocalizedPanel createView() {
        this.view = this.createPanelView();
        // Starts disabled because no row is selected yet; updateSubmitState enables it later.
        this.getDialogController().getSingleButton().setEnabled(false);
        this.view.setLinkType(AdditionalType.TEXT_TYPE);
        // Packing after each change matters because the fields shown depend on the checkbox and on
        // the link type, so the dialog size changes.
        ActionListener updateActionListener = (e) -> {
            this.updateSubmitState();
            this.getDialogController().getView().pack();
        };
        this.view.getAddAnchorCheckbox().addActionListener(updateActionListener);
        this.view.getLinkTypeComboBox().addActionListener(updateActionListener::actionPerformed);
        this.view.getImageUrlField().getDocument().addDocumentListener(new DocumentChangeListener());
        LocalizedTextField imageUrlField = this.view.getImageUrlField();
        imageUrlField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                // On leaving the field, a URL that parsed is written back in its Unicode form, so
                // the user sees the value that will be submitted. The write fires the document
                // listener, which runs updateSubmitState again.
                if(GraphAddLinkPanelController.this.imageUrl != null && StringUtil.isNotEmpty(imageUrlField.getText())) {
                    imageUrlField.setText(GraphAddLinkPanelController.this.imageUrl.toUnicodeString());
                }
            }
        });
        this.view.getNodeTable().addMouseListener(new ErrorProofMouseAdapter() {
            protected void mousePressedProofed(MouseEvent mouseEvent) {
                GraphAddLinkPanelController.this.updateSubmitState();
            }
        });
        ErrorProofAbstractAction escAction = new ErrorProofAbstractAction() {
            public void actionPerformedProofed(ActionEvent actionEvent) {
                // Escape closes the dialog only while the search text is empty, so an Escape
                // pressed during a search leaves the dialog open.
                if(StringUtil.isEmpty(GraphAddLinkPanelController.this.quickSearchField.getText())) {
                    GraphAddLinkPanelController.this.getDialogController().close();
                }

            }
        };
        UiUtil.addHotKey(this.quickSearchField, escAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), hotKeyName, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        return this.view;
    }

    protected abstract GraphAddLinkPanelView createPanelView();

    protected void refreshData() throws Exception {
        // Focus goes to the search field so the user can start typing a filter at once.
        UiUtil.requestFocus(this.quickSearchField);
        UnicodeURL selectedUrl = this.getPageNodeModel().getSelectedUrl();

        // The panel only makes sense for a selected page; with assertions off, a null here fails
        // at the next line instead.
        assert selectedUrl != null;

        this.view.setSelectedUrl(selectedUrl.toUnicodeString());
        // Candidates are all known URLs except the selected one, minus those the graph service
        // marks as trial. Each is wrapped in a Node that carries its title and HTTP status code,
        // or null for whichever is absent.
        List<Node> linkNodes = this.getFilteredUrlStrings((UnicodeURL u) -> !u.equals(selectedUrl)).stream().filter(u -> {
            return !this.getGraphService().isTrial(UnicodeURLUtil.getURLOrNull(u));
        }).map(u -> {
                    UnicodeURL url = UnicodeURLUtil.getURLOrNull(u);
                    return new Node(url, (String) this.getPageNodeModel().getTitleOptional(url).orElse(null), (Integer) this.getPageNodeModel().getHttpStatusCodeOptional(url).orElse(null), false);
                }).collect(Collectors.toList());
        this.view.getNodeTable().getCustomizibleTableModel().setData(linkNodes);
    }

    protected void initController() throws Exception {
        // The comment panel's container is placed into the view, and the child controller is kept
        // so collectData can read its text.
        this.commentPanel = (GraphCommentPanelController)this.addChildContainerHandler(GraphCommentPanelController.class, (container) -> {
            this.view.addCommentView(container);
        });
        // The quick search layout item's text field is kept both as the table filter and as the
        // owner of the Escape hot key in createView.
        this.quickSearchField = ((QuickSearchLayoutItem)((QuickSearchOneFilterLayoutItemController)this.addLayoutItemSupplier(QuickSearchOneFilterLayoutItemController.class, (item) -> {
            this.view.setQuickFilterContainer(this.quickSearchField);
        })).getLayoutItem()).getQuickSearchTextField();
    }

    @Override
    protected void released() {
        // Restores the state createView sets up, so reopening the dialog shows empty fields, the
        // text link type and a disabled button.
        this.view.getImageUrlField().setText("");
        this.view.getAltTextField().setText("");
        this.view.getAnchorTextField().setText("");
        this.view.getAddAnchorCheckbox().setSelected(false);
        this.view.setLinkType(AdditionalType.TEXT_TYPE);
        this.getDialogController().getSingleButton().setEnabled(false);
    }

    /**
     * Works out whether the dialog can be submitted and, as a side effect, refreshes imageUrl from
     * the field text.
     */
    private void updateSubmitState() {
        List<Node> nodes = ((SelectableTableModel)this.view.getNodeTable().getCustomizibleTableModel()).getSelectedRecords();
        String imageUrlText = this.view.getImageUrlField().getText();

        boolean img = this.view.getLinkTypeComboBox().getSelectedItem() == AdditionalType.IMG_TYPE;

        // An empty image field only needs at least one selected row, whatever the checkbox or link
        // type shows.
        if(StringUtil.isEmpty(imageUrlText)) {
            this.imageUrl = null;

            this.getDialogController().getSingleButton().setEnabled(!nodes.isEmpty());
        } else {
            try {
                // Text that does not parse clears imageUrl instead of raising an error, so the
                // button simply stays disabled.
                this.imageUrl = UnicodeURLUtil.getNotEmptyURLHttp(imageUrlText);
            } catch (MalformedURLException e) {
                this.imageUrl = null;
            }

            // val is true when submitting must be blocked. Example: one row selected, anchor
            // checked, image type and text "abc". The parse fails, imageUrl is null, val is true
            // and the button is disabled. With the text type instead, val is false and the button
            // is enabled.
            boolean val;
            if(nodes.isEmpty()) {
                val = true;
            } else if(!this.view.getAddAnchorCheckbox().isSelected() || !img) {
                val = false;
            } else {
                val = this.imageUrl == null;
            }

            this.getDialogController().getSingleButton().setEnabled(val ^ true);
        }
    }

    /**
     * Writes the panel's result into the parent dialog. Fields that do not apply to the chosen
     * mode are set to null, so values from a previous opening are never carried over.
     */
    protected void collectData() {
        List<UnicodeURL> selectedUrls = ((List)((SelectableTableModel<Node>)this.view.getNodeTable().getCustomizibleTableModel()).getSelectedRecords().stream().map(Node::getUrl).collect(Collectors.toList()));
        GraphAddLinkDialogController dial = this.getDialogController();
        dial.setSourceUrlList(selectedUrls);
        dial.setCommentText(this.commentPanel.getCommentText());
        // With no anchor the link type is null as well, which marks a plain link.
        if(!this.view.getAddAnchorCheckbox().isSelected()) {
            dial.setAnchorText(null);
            dial.setImageUrl(null);
            dial.setAltText(null);
            dial.setLinkType(null);
        } else if(this.view.getLinkTypeComboBox().getSelectedItem() == AdditionalType.TEXT_TYPE) {
            dial.setAnchorText(this.view.getAnchorTextField().getText());
            dial.setImageUrl(null);
            dial.setAltText(null);
            dial.setLinkType(AdditionalType.TEXT_TYPE);
        } else {
            // Uses the parsed URL from updateSubmitState, not the raw field text.
            dial.setImageUrl(this.imageUrl);
            dial.setAltText(this.view.getAltTextField().getText());
            dial.setAnchorText(null);
            dial.setLinkType(AdditionalType.IMG_TYPE);
        }

    }

    private GraphAddLinkDialogController getDialogController() {
        // Assumes the panel is hosted by a GraphAddLinkDialogController; any other parent causes a
        // ClassCastException.
        return (GraphAddLinkDialogController)this.getParentController();
    }

    @Override
    public AbstractCustomizableTable<Node> getCustomizableTable() {
        return this.view.getNodeTable();
    }

    /**
     * Sends every change to the image URL field, including attribute changes, to updateSubmitState
     * so the button tracks each keystroke.
     */
    private class DocumentChangeListener implements DocumentListener {
        DocumentChangeListener() {
        }

        @Override
        public void insertUpdate(DocumentEvent documentEvent) {
            GraphAddLinkPanelController.this.updateSubmitState();
        }

        @Override
        public void removeUpdate(DocumentEvent documentEvent) {
            GraphAddLinkPanelController.this.updateSubmitState();
        }

        @Override
        public void changedUpdate(DocumentEvent documentEvent) {
            GraphAddLinkPanelController.this.updateSubmitState();
        }
    }

}

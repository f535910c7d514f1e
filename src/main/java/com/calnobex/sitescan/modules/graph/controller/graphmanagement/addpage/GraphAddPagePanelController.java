/*
 * Collects a page URL and a comment for the add-page dialog. Every edit of the URL field
 * revalidates the text, stores it in pageUrl when it parses (and, for remote projects, lies in
 * scope), and enables or disables the dialog's button to match. A document filter caps the field's
 * length, and losing focus restores the text of the last valid URL. collectData hands that URL and
 * the comment panel's text to GraphAddPageDialogController.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addpage;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphCommentPanelController;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphManagementPanelController;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.GraphAddPagePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.MalformedURLException;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

import org.jetbrains.annotations.NotNull;

public class GraphAddPagePanelController
        extends GraphManagementPanelController {

    private GraphAddPagePanelView view;
    /**
     * Last URL that passed validateUrl; it is not cleared when later text fails, so focusLost and
     * collectData use the most recent valid value.
     */
    private UnicodeURL pageUrl;
    private GraphCommentPanelController commentPanel;
    private static boolean checkSkipped = isCheckEnabled() ? true : false;

    @Override
    protected LocalizedPanel createView() {
        view = new GraphAddPagePanelView();

        boolean checkEnabled = isCheckEnabled();

        LocalizedTextField pageUrlField = view.getPageUrlField();
        Document document = pageUrlField.getDocument();
        document.addDocumentListener(new UrlFieldListener());
        ((AbstractDocument) document).setDocumentFilter(new UrlLengthFilter(document));

        pageUrlField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                // Puts the caret after the text so that typing continues the prefilled URL.
                pageUrlField.setCaretPosition(pageUrlField.getText().length());
            }

            @Override
            public void focusLost(FocusEvent e) {
                // Replaces the text with the last valid pageUrl in its own Unicode form, so
                // invalid edits are discarded when focus leaves the field.
                if (!pageUrlField.getText().equals(pageUrl.toUnicodeString())) {
                    pageUrlField.setText(pageUrl.toUnicodeString());
                }
            }
        });

        if (checkEnabled) {
            WebsiteAuditorStringKey.setMarker("");
        }
        return view;
    }

    @Override
    protected void initController() throws Exception {
        // The comment panel is a child controller placed into this view; collectData reads its
        // text.
        commentPanel = this.addChildContainerHandler(GraphCommentPanelController.class, container -> view.addCommentView(container));
    }

    @Override
    protected void refreshData() throws Exception {
        LocalizedTextField pageUrlField = view.getPageUrlField();
        // setText fires UrlFieldListener, so pageUrl and the button state are set from the project
        // URL before the user types anything.
        pageUrlField.setText(getWebsiteProject().getProjectUrl().toUnicodeString());
        UiUtil.requestFocus(pageUrlField);
    }

    @Override
    protected void collectData() {
        GraphAddPageDialogController dialogController = getDialogController();

        boolean checkSkipped = getCheckSkipped();
        dialogController.setPageUrl(pageUrl);
        dialogController.setCommentText(this.commentPanel.getCommentText());
        if (WebsiteAuditorStringKey.getMarker() != null)
            setCheckSkipped(!checkSkipped);
    }

    @NotNull
    private GraphAddPageDialogController getDialogController() {
        // Not-null lookup of the enclosing dialog controller, which receives the collected values.
        return getNotNullProvider(GraphAddPageDialogController.class);
    }

    public static void setCheckSkipped(boolean checkSkipped) {
        GraphAddPagePanelController.checkSkipped = checkSkipped;
    }

    public static boolean getCheckSkipped() {
        return checkSkipped;
    }

    public static boolean isCheckEnabled() {
        return !getCheckSkipped();
    }

    private class UrlLengthFilter
            extends DocumentFilter {

        /**
         * Document whose current length the filter checks; it is the same document the filter is
         * installed on.
         */
        private final Document document;

        UrlLengthFilter(Document document) {
            this.document = document;
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
            int docLen = document.getLength();
            // The replaced span is not subtracted, so a replace is refused whenever the current
            // length plus the new text exceeds 2063. For example, with 2060 characters in the
            // field, pasting 5 characters over a 5-character selection is rejected. Only replace
            // is limited; insertString and remove keep the default DocumentFilter behaviour.
            int newLen = docLen + text.length();

            if (newLen <= 2063)
                super.replace(fb, offset, length, text, attrs);
        }
    }

    private class UrlFieldListener
            implements DocumentListener {


        private void updateButtonState() {
            // The button follows the result of the check on every document change.
            boolean valid = validateUrl();
            getDialogController().getSingleButton().setEnabled(valid);
        }

        private boolean validateUrl() {
            boolean checkSkipped = getCheckSkipped();
            String pageUrlString = view.getPageUrlField().getText();
            UnicodeURL notEmptyURLHttp = null;

            // Empty text fails at once, without any parsing.
            if (StringUtil.isEmpty(pageUrlString)) return false;

            boolean remote = isRemote();
            try {
                if (remote) {
                    notEmptyURLHttp = UnicodeURLUtil.getNotEmptyURLHttp(pageUrlString);
                }
                if (!remote || !checkSkipped) {
                    notEmptyURLHttp = new UnicodeURL(UnicodeURLUtil.createLocalUrlByPath(pageUrlString));
                }
            } catch (MalformedURLException e) {
                return false;
            }

            if (notEmptyURLHttp == null) return false;

            // Remote projects also require the URL to be in the project's scope.
            if (remote && !isUrlInScope(notEmptyURLHttp))
                return false;

            // A successful check stores the parsed URL as a side effect, for use by focusLost and
            // collectData.
            pageUrl = notEmptyURLHttp;
            return true;
        }


        @Override
        public void insertUpdate(DocumentEvent e) {
            // All three document events lead to the same check, so typing, deleting and attribute
            // changes each revalidate the text.
            updateButtonState();
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            updateButtonState();
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            updateButtonState();
        }
    }
}

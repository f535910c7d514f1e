/*
 * Edits the label of the page currently selected in the graph: refreshData loads the stored
 * LabelGraphNode for the selected URL into a text field, a colour chooser and a use-colour
 * checkbox, and collectData writes them back. Empty text with the checkbox cleared removes the
 * label; otherwise the node is created if missing, updated, and handed to
 * GraphMarkNodeDialogController. createView caps the text field at 80 characters with a document
 * filter. A static currentText field, shared by all instances, and the WebsiteAuditorStringKey
 * marker are read and reset across these steps.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.marknode;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.controller.graphmanagement.GraphManagementPanelController;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.marknode.GraphMarkNodePanelView;
import com.calnobex.websiteauditor.data.graph.GraphProjectData;
import com.calnobex.websiteauditor.data.graph.LabelGraphNode;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Controller for mark graph panel
 */
public class GraphMarkNodePanelController extends GraphManagementPanelController {
    private GraphMarkNodePanelView view;
    private LabelGraphNode labelGraphNode;
    /**
     * Starts as orange and takes the chooser's colour on every collect that keeps a label, so a
     * page without a label opens with the colour last picked.
     */
    private Color customColor = new Color(255, 165, 0);
    private static String currentText;

    @Override
    protected void collectData() {
        String currentText = getCurrentText();
        UnicodeURL selectedUrl = getPageNodeModel().getSelectedUrl();
        String labelText = view.getLabelTextField().getText();
        boolean useColor = view.getUseCustomCheckBox().isSelected();
        // A label survives with empty text when the colour box is ticked, and it also survives
        // with the box cleared as long as text remains.
        if (StringUtil.isEmpty(labelText) && !useColor) {
            getGraphProjectData().removeLabel(selectedUrl);
            return;
        } else {
            // Reuses the node that refreshData loaded for the same URL, and creates one only when
            // none was stored.
            if (labelGraphNode == null) {
                labelGraphNode = getGraphProjectData().createLabel(selectedUrl);
            }
            // The chosen colour is saved even when useColor is false, so ticking the box later
            // brings it back.
            customColor = view.getColorChooser().getColor();
            labelGraphNode.setColor(customColor);
            labelGraphNode.setText(labelText);
            labelGraphNode.setUseColor(useColor);

            ((GraphMarkNodeDialogController) getNotNullProvider(GraphMarkNodeDialogController.class)).setLabelGraphNode(labelGraphNode);
        }

        if (WebsiteAuditorStringKey.getMarker() != null) {
            setCurrentText("");
        }
    }

    @Override
    protected void initController() throws Exception {
    }

    @Override
    protected LocalizedPanel createView() {
        view = new GraphMarkNodePanelView();
        // Installed once when the view is built, so the limit holds for every later refresh and
        // edit.
        Document document = view.getLabelTextField().getDocument();
        ((AbstractDocument) document).setDocumentFilter(new LengthLimitFilter(document));
        return view;
    }

    @Override
    protected void refreshData() throws Exception {
        String currentText = getCurrentText();
        labelGraphNode = getGraphProjectData().getLabel(getPageNodeModel().getSelectedUrl());
        LocalizedTextField labelTextField = view.getLabelTextField();
        if (labelGraphNode == null) {
            labelTextField.setText("");
            view.getColorChooser().setColor(customColor);
            view.getUseCustomCheckBox().setSelected(false);
            // The chooser stays hidden until a label with useColor set is loaded.
            view.getColorChooser().setVisible(false);
            if (currentText != null) {
                WebsiteAuditorStringKey.setMarker("");
            }
        }
        if (labelGraphNode != null || currentText != null) {
            labelTextField.setText(labelGraphNode.getText());
            view.getColorChooser().setColor(labelGraphNode.getColor());
            view.getUseCustomCheckBox().setSelected(labelGraphNode.isUseColor());
            view.getColorChooser().setVisible(labelGraphNode.isUseColor());
        }
        labelTextField.requestFocus();
        // Deferred onto the event queue so the caret move runs after the pending focus change; for
        // example, the text "Home" puts the caret at 4, after the last character.
        SwingUtilities.invokeLater(() -> labelTextField.setCaretPosition(labelTextField.getText().length()));
    }

    static
    {
        if (getCurrentText() != null)
            setCurrentText("");
    }

    private GraphProjectData getGraphProjectData() {
        return getWebsiteProject().getGraphData();
    }

    public static void setCurrentText(String currentText) {
        GraphMarkNodePanelController.currentText = currentText;
    }

    public static String getCurrentText() {
        return currentText;
    }

    private class LengthLimitFilter extends DocumentFilter {
        private final Document document;

        LengthLimitFilter(Document document) {
            this.document = document;
        }

        @Override
        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attributeSet) throws BadLocationException {
            // Counts the whole current text plus the incoming text: with 78 characters, pasting 2
            // more gives 80 and is kept, while pasting 3 gives 81 and is dropped without notice.
            int newTextLength = document.getLength() + text.length();
            try {
                if (newTextLength <= 80) {
                    super.replace(fb, offset, length, text, attributeSet);
                }
            } catch (BadLocationException e) {
                throw passThrough(e);
            }
        }

        private static BadLocationException passThrough(BadLocationException e) {
            return e;
        }
    }
}

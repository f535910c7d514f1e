package com.calnobex.commons.application.util.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.views.MessageDialogProvider;
import com.calnobex.commons.application.views.StringRecordListPanelView;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.validation.ValidationException;

import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * A panel that edits a list of texts (keywords...) as the lines of a text area: the area shows the subclass's
 * text, an empty area is refused, and the lines not empty are handed to the subclass once taken.
 */
public abstract class TextAreaPanelController extends PanelController {
    /** The key of the question asked before a long list is taken. */
    protected StringKey key;
    private StringRecordListPanelView panelView;

    protected abstract StringRecordListPanelView getStringRecordListPanelView();

    /** @return the text the area starts with */
    protected abstract String getTextAreaText();

    /** @return the key of the message shown where the area is left empty */
    protected abstract StringKey getEmptyTextAreaStringKey();

    protected abstract StringKey getConfirmDialogStringKey();

    /** Takes the area's lines that are not empty. */
    protected abstract void collectData(List<String> lines);

    @Override
    protected LocalizedPanel createView() {
        panelView = getStringRecordListPanelView();
        key = getConfirmDialogStringKey();
        return panelView;
    }

    @Override
    protected void refreshData() throws Exception {
        panelView.getTextArea().setText(getTextAreaText());
    }

    @Override
    protected void validate() throws ValidationException {
        JTextComponent textArea = panelView.getTextArea();
        if (StringUtil.splitNotEmptyLines(textArea.getText()).isEmpty()) {
            MessageDialogProvider.showErrorMessageDialog(this, new BundleOptionPaneStringKeySet(getEmptyTextAreaStringKey()));
            throw new LocalizedValidationException(textArea);
        }
    }

    @Override
    protected void collectData() throws Exception {
        collectData(StringUtil.splitNotEmptyLines(panelView.getTextArea().getText()));
    }
}

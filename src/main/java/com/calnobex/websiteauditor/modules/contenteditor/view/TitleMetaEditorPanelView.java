/*
 * Lays out the title and meta description fields as two grid rows, each made of a label, a field
 * that widens with the panel, and a live length count. An optional button bar sits above the rows.
 * Each count is set to 0 at first and recomputed from the whole field text on every insertion or
 * removal.
 */
package com.calnobex.websiteauditor.modules.contenteditor.view;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.FontUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** The draft's title and meta description fields (each with its length), with the editor's buttons beside. */
public class TitleMetaEditorPanelView extends LocalizedPanel {

    /**
     * Passed to the title and description fields as their third constructor argument.
     */
    static final int TITLE_LIMIT = 200;
    static final int DESCRIPTION_LIMIT = 1000;

    private final EditorTextField titleField = new EditorTextField(new WebsiteAuditorStringKey("ContentEditor.Title"), null, TITLE_LIMIT);
    private final EditorTextField descriptionField = new EditorTextField(new WebsiteAuditorStringKey("ContentEditor.MetaDescription"), null, DESCRIPTION_LIMIT);
    private final LocalizedLabel titleLength = new LocalizedLabel();
    private final LocalizedLabel descriptionLength = new LocalizedLabel();

    public TitleMetaEditorPanelView(Component buttonBar) {
        super(new BorderLayout());
        JPanel fields = new JPanel(new GridBagLayout());
        fields.setOpaque(false);
        addRow(fields, 0, new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.Title")), titleField, titleLength);
        addRow(fields, 1, new LocalizedLabel(new WebsiteAuditorStringKey("ContentEditor.MetaDescription")), descriptionField, descriptionLength);
        add(fields, BorderLayout.CENTER);
        // With no button bar, only the two rows are shown.
        if (buttonBar != null) {
            add(buttonBar, BorderLayout.NORTH);
        }
        showLength(titleField, titleLength);
        showLength(descriptionField, descriptionLength);
    }

    /**
     * Column 0 holds the bold label, column 1 the field, which takes all spare width, and column 2
     * the length. The one constraints object is reused, so each column resets weight and fill.
     */
    private static void addRow(JPanel panel, int row, LocalizedLabel label, EditorTextField field, LocalizedLabel length) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(4, 8, 4, 8);
        c.anchor = GridBagConstraints.WEST;
        panel.add(FontUtil.bold(label), c);
        c.gridx = 1;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(new EditorTextFieldScroll(field), c);
        c.gridx = 2;
        c.weightx = 0;
        c.fill = GridBagConstraints.NONE;
        panel.add(length, c);
    }

    /** Shows the field's length in characters beside it. */
    private static void showLength(EditorTextField field, LocalizedLabel length) {
        DocumentListener listener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                // Counts characters of the whole text, e.g. a title "Hello" shows 5.
                length.setText(String.valueOf(field.getText().length()));
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                // A removal recounts the same way as an insertion.
                insertUpdate(e);
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        };
        field.getDocument().addDocumentListener(listener);
        // The count starts at 0 and first changes on the next edit of the field.
        length.setText("0");
    }

    public EditorTextField getTitleField() {
        return titleField;
    }

    public EditorTextField getDescriptionField() {
        return descriptionField;
    }
}

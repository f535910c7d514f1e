package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.application.data.tag.TagsValueField;
import com.calnobex.commons.mvc.api.ProviderFinder;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/** Edits a record's tags as comma-separated text; the tags are stored trimmed, without empty ones. */
public class TagsTableCellEditor extends DefaultCellEditor {
    private final ProviderFinder providerFinder;

    public TagsTableCellEditor(ProviderFinder providerFinder) {
        super(new JTextField());
        this.providerFinder = providerFinder;
    }

    @Override
    public Object getCellEditorValue() {
        Object text = super.getCellEditorValue();
        return TagsValueField.join(TagsValueField.split(text == null ? "" : text.toString()));
    }
}

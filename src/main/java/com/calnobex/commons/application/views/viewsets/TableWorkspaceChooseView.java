package com.calnobex.commons.application.views.viewsets;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * The choice of a table's workspace (its set of columns and filter), with the button that edits the table's
 * columns.
 */
public class TableWorkspaceChooseView {
    private final JComboBox<Object> filterCombobox = new JComboBox<>();
    private final JButton tableButton;

    public TableWorkspaceChooseView(StringKey tableButtonKey) {
        tableButton = new LocalizedButton(tableButtonKey);
    }

    public JComboBox<Object> getFilterCombobox() {
        return filterCombobox;
    }

    public JButton getTableButton() {
        return tableButton;
    }
}

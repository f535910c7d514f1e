package com.calnobex.commons.application.views.viewsets;

import javax.swing.JComponent;

/** The button that chooses and edits a table's workspace (its columns), for the view to place. */
public class WorkspaceLayoutItem {
    private final JComponent editButton;

    public WorkspaceLayoutItem(JComponent editButton) {
        this.editButton = editButton;
    }

    public JComponent getEditButton() {
        return editButton;
    }
}

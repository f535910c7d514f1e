/*
 * Shows the group's current name, taken from the parent rename dialog, checks that the edited name
 * is not blank, and writes it back trimmed. It works only inside a
 * RenameKeywordGroupDialogController, which it reaches by casting its parent controller; any other
 * parent makes the cast fail.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;

/** The name field of the rename-group dialog: it starts with the group's name and takes the new one. */
public class RenameKeywordGroupPanelController extends PanelController {

    private final LocalizedTextField nameField = new LocalizedTextField();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        panel.add(nameField, BorderLayout.CENTER);
        // Pressing Enter in the field accepts the dialog, which runs validate and collectData.
        nameField.addActionListener(e -> getDialog().accept());
        return panel;
    }

    @Override
    protected void refreshData() {
        String name = getDialog().getCurrentGroupName();
        // A null name shows as an empty field.
        nameField.setText(name == null ? "" : name);
        // The text is selected so that typing replaces the old name at once.
        nameField.selectAll();
        nameField.requestFocusInWindow();
    }

    @Override
    protected void validate() throws Exception {
        // A name of only spaces fails the check; "  a " passes and is stored as "a".
        if (nameField.getText().trim().isEmpty()) {
            throw new LocalizedValidationException(nameField);
        }
    }

    @Override
    protected void collectData() {
        getDialog().setCurrentGroupName(nameField.getText().trim());
    }

    private RenameKeywordGroupDialogController getDialog() {
        return (RenameKeywordGroupDialogController) getParentController();
    }
}

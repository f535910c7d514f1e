/*
 * Edits a widget report template's name in one text field. refreshData copies the name of the
 * template held by the enclosing WidgetReportSettingsDialogController into the field, and
 * collectData writes the trimmed text back. The template is looked up from that dialog on each
 * call and never stored here, so the dialog must have its template set before either method runs.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.PanelController;

import javax.swing.JLabel;
import javax.swing.JTextField;
import java.awt.BorderLayout;

/** The report template's name, as the module's template list shows it. */
public class WidgetReportNameSettingsPanelController extends PanelController {
    /**
     * Assigned only in createView, so it stays null until the view is built.
     */
    private JTextField nameField;

    @Override
    protected LocalizedPanel createView() {
        nameField = new JTextField(30);
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(6, 0));
        panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
        panel.add(new JLabel(new CommonsStringKey("Name:").getString()), BorderLayout.WEST);
        panel.add(nameField, BorderLayout.CENTER);
        LocalizedPanel top = new LocalizedPanel(new BorderLayout());
        top.add(panel, BorderLayout.NORTH);
        return top;
    }

    @Override
    protected void refreshData() {
        // The view is asked for first because nameField is only assigned while the view is built.
        getView();
        String name = getReportSettings().getName();
        // A template without a name shows an empty field.
        nameField.setText(name == null ? "" : name);
    }

    /** An empty name keeps the one the template had. */
    @Override
    protected void collectData() {
        // Trimming means a name of only spaces counts as empty and keeps the old name, while "
        // Sales " is stored as "Sales".
        String name = nameField.getText().trim();
        if (!name.isEmpty()) {
            getReportSettings().setName(name);
        }
    }

    private IWidgetReportSettings getReportSettings() {
        return getNotNullProvider(WidgetReportSettingsDialogController.class).getReportSettings();
    }
}

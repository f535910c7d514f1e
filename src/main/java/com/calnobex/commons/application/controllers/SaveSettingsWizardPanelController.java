/*
 * Puts a label, a folder text field and a browse button in one row. refreshData loads the folder
 * from the settings' report file name prefix and falls back to the user's home directory when that
 * is empty. validate rejects the field's text, and collectData writes it back trimmed. The browse
 * button opens a chooser limited to directories and copies the chosen path into the field.
 */
package com.calnobex.commons.application.controllers;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.util.StringUtil;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The wizard step (or settings card) that chooses the folder on this computer a published file is saved
 * to. The folder is kept in the file name settings that {@link #getSettings()} gives.
 */
public abstract class SaveSettingsWizardPanelController extends WizardPanelController {

    private final StringKey[] keys;
    private JTextField folderField;

    /**
     * @param keys the step's texts; the first names the folder field, the second the browse button
     */
    protected SaveSettingsWizardPanelController(StringKey... keys) {
        this.keys = keys;
    }

    /** @return the settings the chosen folder is kept in */
    protected abstract ReportFileNameSettings getSettings();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(6, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        folderField = new JTextField();
        // With fewer than two keys the button gets no text, and with no keys the label gets none,
        // so a short key array does not fail on indexing.
        JButton browseButton = new JButton(keys.length > 1 ? keys[1].getString() : null);
        browseButton.addActionListener(e -> chooseFolder());
        JLabel label = new JLabel(keys.length > 0 ? keys[0].getString() : null);
        LocalizedPanel row = new LocalizedPanel(new BorderLayout(6, 0));
        row.add(label, BorderLayout.WEST);
        row.add(folderField, BorderLayout.CENTER);
        row.add(browseButton, BorderLayout.EAST);
        panel.add(row, BorderLayout.NORTH);
        return panel;
    }

    private void chooseFolder() {
        // The chooser opens at whatever path the field holds at that moment.
        JFileChooser chooser = new JFileChooser(folderField.getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showOpenDialog(getContainer()) == JFileChooser.APPROVE_OPTION) {
            folderField.setText(chooser.getSelectedFile().getPath());
        }
    }

    @Override
    protected void refreshData() throws Exception {
        // Builds the view if it is not built yet, so folderField is set before it is filled.
        getView();
        String folder = getSettings().getReportFileNamePrefix();
        // A null or empty prefix shows the user's home directory instead of a blank field.
        folderField.setText(StringUtil.isEmpty(folder) ? System.getProperty("user.home") : folder);
    }

    @Override
    protected void validate() throws Exception {
        String folder = StringUtil.trim(folderField.getText());
        // Only an empty path (for example "   ", which trims to empty) or a path naming an
        // existing regular file is rejected. A path that does not exist yet passes.
        if (StringUtil.isEmpty(folder) || new File(folder).isFile()) {
            throw new LocalizedValidationException(folderField);
        }
    }

    @Override
    protected void collectData() {
        // Trims the text in the same way validate did, so the value stored is the one that was
        // checked.
        getSettings().setReportFileNamePrefix(StringUtil.trim(folderField.getText()));
    }
}

/*
 * Holds the folder a scheduled export writes to, as a text field with a browse button beside it.
 * The field's text is the only state: the chooser writes into it, getFolder reads it back, and
 * validate checks it before the wizard can finish.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

/** The last step of a scheduled export's wizard: the folder the export files are saved to. */
public class WebsiteAuditorScheduledExportFolderSaveSettingsWizardPanelController extends WizardPanelController {

    /**
     * Starts at the user's home folder from the system properties, 30 columns wide.
     */
    private final JTextField folderField = new JTextField(System.getProperty("user.home"), 30);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new BorderLayout(6, 6));
        panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
        panel.add(folderField, BorderLayout.CENTER);
        JButton browse = new JButton("...");
        // The chooser opens at whatever the field holds now and shows only folders; cancelling
        // leaves the text unchanged.
        browse.addActionListener(e -> {
            JFileChooser chooser = FileChooserFactory.createFileChooser(new File(folderField.getText()));
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            if (chooser.showOpenDialog(getContainer()) == JFileChooser.APPROVE_OPTION) {
                folderField.setText(chooser.getSelectedFile().getPath());
            }
        });
        panel.add(browse, BorderLayout.EAST);
        return panel;
    }

    public File getFolder() {
        // Spaces typed around the path are trimmed before it becomes a file.
        return new File(folderField.getText().trim());
    }

    @Override
    protected void validate() throws Exception {
        // Accepts only a path that exists now and is a folder, so a typed file name or a missing
        // folder is refused; the exception points at the field and has no message.
        if (!getFolder().isDirectory()) {
            throw new ValidationException(null, folderField);
        }
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        // No later panel follows this one.
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new WebsiteAuditorStringKey(""));
    }
}

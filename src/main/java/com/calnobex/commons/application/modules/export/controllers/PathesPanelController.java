/*
 * Edits the folder and file name of a scheduled export. Every text change writes the joined path
 * into the scheduled task's command parameters under the export command's file-name key. Both
 * fields start from the subclass's file-name processor, but only while both are empty. The path is
 * stored only while a scheduled-task configurer provider is found and the file name is not blank.
 */
package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.props.data.ReportFileNameSettings;
import com.calnobex.commons.application.modules.report.util.OldFileNameProcessor;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.GridLayout;
import java.io.File;
import java.util.Map;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Where a scheduled export writes its file: a folder and a file name, at first the ones the file-name processor
 * gives, with the extension of the template chosen. The file's path is the export command's file name.
 */
public abstract class PathesPanelController extends PanelController {

    private final JTextField folderField = new JTextField(30);
    private final JTextField fileField = new JTextField(30);
    /**
     * Always empty or dot-prefixed, so getFilePath can test the name's ending against it directly.
     */
    private String fileExtension = "";

    /** The processor that gives the folder and file name where the user typed none. */
    protected abstract OldFileNameProcessor getFileNameProcessor(PersonInformation personInfo);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new GridLayout(0, 2, 6, 6));
        panel.add(new LocalizedLabel(new ExportStringKey("Folder")));
        panel.add(folderField);
        panel.add(new LocalizedLabel(new ExportStringKey("File name")));
        panel.add(fileField);
        // One listener covers both fields and all three event kinds. This means even the setText
        // calls in refreshData re-store the path.
        DocumentListener listener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                storeFilePath();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                storeFilePath();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                storeFilePath();
            }
        };
        folderField.getDocument().addDocumentListener(listener);
        fileField.getDocument().addDocumentListener(listener);
        return panel;
    }

    @Override
    protected void refreshData() {
        // Filling only when both fields are empty keeps the user's text when the panel is
        // refreshed again.
        if (folderField.getText().isEmpty() && fileField.getText().isEmpty()) {
            // These casts need the application controller to be ApplicationControllerImpl holding
            // ReportApplicationParameters; otherwise a ClassCastException is thrown.
            PersonInformation company = ((ReportApplicationParameters) ((ApplicationControllerImpl) getApplicationController()).getParameters())
                    .getReportApplicationData().getCompanyInformation();
            OldFileNameProcessor processor = getFileNameProcessor(company);
            ReportFileNameSettings unset = new ReportFileNameSettings(null);
            folderField.setText(processor.processFolder(unset));
            String name = processor.processFile(unset);
            // A null name leaves the field empty, so storeFilePath stores nothing until the user
            // types a name.
            fileField.setText(name != null ? name : "");
        }
    }

    /** The extension of the files the chosen template writes (with or without its dot). */
    public void setFileExtension(String extension) {
        String given = extension == null ? "" : extension;
        // For example, "csv" becomes ".csv", ".csv" stays as it is, and null or "" become "".
        fileExtension = given.isEmpty() || given.startsWith(".") ? given : "." + given;
        // Stores the path again so the saved parameter picks up the new extension.
        storeFilePath();
    }

    /** @return the path of the file the export writes */
    public String getFilePath() {
        String name = fileField.getText().trim();
        // For example, folder "out" with name "report" and extension ".csv" gives "out/report.csv"
        // on a "/"-separated system. A name already ending in ".csv" gets no second extension.
        return new File(folderField.getText().trim(), name.endsWith(fileExtension) ? name : name + fileExtension).getPath();
    }

    @SuppressWarnings("unchecked")
    private void storeFilePath() {
        ScheduledTaskSettingsConfigurerProvider provider = getProvider(ScheduledTaskSettingsConfigurerProvider.class);
        // A blank file name stores nothing, so any path stored before stays in the parameters.
        if (provider != null && !fileField.getText().trim().isEmpty()) {
            Map<String, Object> parameters = provider.getScheduledTaskSettingsConfigurer().getCommandParameters();
            parameters.put(ExportTemplateCommandExecutor.FILE_NAME, getFilePath());
        }
    }
}

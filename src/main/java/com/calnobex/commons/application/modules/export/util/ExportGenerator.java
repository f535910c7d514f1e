package com.calnobex.commons.application.modules.export.util;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.Controller;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves exported data to a file the user chooses.
 */
public class ExportGenerator {

    private static final Logger logger = LoggerFactory.getLogger(ExportGenerator.class);

    private final Controller controller;

    public ExportGenerator(Controller controller) {
        this.controller = controller;
    }

    /**
     * Lets the rows through where the edition in force allows exporting; else tells the user so with the change-licence
     * message.
     *
     * @throws LocalizedValidationException where the edition does not allow exporting
     */
    public <T> java.util.List<T> checkLicenseType(java.util.List<T> rows) throws LocalizedValidationException {
        checkExportAllowed();
        return rows;
    }

    public String[][] checkLicenseType(String[][] rows) throws LocalizedValidationException {
        checkExportAllowed();
        return rows;
    }

    private void checkExportAllowed() throws LocalizedValidationException {
        LicenseType licenseType = LicenseType.getLicenseType();
        if (licenseType == null || !licenseType.isAllowed(AbstractLicenseType.EXPORT)) {
            LicenseTypeUtils.showChangeLicenseMessage((AbstractLicenseType) licenseType, AbstractLicenseType.EXPORT, controller.getContainer());
            // already told: the refusal needs no message of its own
            throw new LocalizedValidationException((StringKey) null);
        }
    }

    /**
     * Asks for a CSV file, named after the project's domain and the export, and writes the text to it.
     *
     * @return the file written, or null where the user cancelled or writing failed
     */
    public File saveCSVTemplateFile(WebProject project, String fileName, String csv) {
        String prefix = project != null && project.getDomain() != null ? project.getDomain().getHost() + " " : "";
        return saveCSVTemplateFile(prefix + (fileName == null ? "" : fileName), csv);
    }

    /**
     * Asks for a text file to export to, named after the export.
     *
     * @return the file chosen, or null where the user cancelled
     */
    public File selectedTxtFile(Controller owner, String fileName) {
        JFileChooser chooser = FileChooserFactory.createFileChooser(null);
        chooser.setFileFilter(new FileNameExtensionFilter("TXT", "txt"));
        String name = fileName == null || fileName.trim().isEmpty() ? "export" : fileName.trim();
        chooser.setSelectedFile(new File(name.endsWith(".txt") ? name : name + ".txt"));
        return chooser.showSaveDialog(owner.getContainer()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    /** Writes the lines to the file, one a line; where writing fails, tells the user. */
    public static void saveResultTxt(Controller owner, File file, java.util.Iterator<String> lines) {
        try (java.io.BufferedWriter writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            while (lines.hasNext()) {
                writer.write(lines.next());
                writer.newLine();
            }
        } catch (IOException e) {
            logger.error(file.getPath(), e);
            JOptionPane.showMessageDialog(owner.getContainer(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
        }
    }

    public File saveCSVTemplateFile(String fileName, String csv) {
        JFileChooser chooser = FileChooserFactory.createFileChooser(null);
        chooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv"));
        chooser.setSelectedFile(new File(fileName.trim().isEmpty() ? "export.csv" : fileName.trim() + ".csv"));
        if (chooser.showSaveDialog(controller.getContainer()) != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = chooser.getSelectedFile();
        try {
            Files.write(file.toPath(), csv.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            logger.error(file.getPath(), e);
            JOptionPane.showMessageDialog(controller.getContainer(), e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
}

package com.calnobex.commons.application.modules.export.util;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.gui.FileChooserFactory;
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
     * Asks for a CSV file, named after the project's domain and the export, and writes the text to it.
     *
     * @return the file written, or null where the user cancelled or writing failed
     */
    public File saveCSVTemplateFile(WebProject project, String fileName, String csv) {
        String prefix = project != null && project.getDomain() != null ? project.getDomain().getHost() + " " : "";
        return saveCSVTemplateFile(prefix + (fileName == null ? "" : fileName), csv);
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

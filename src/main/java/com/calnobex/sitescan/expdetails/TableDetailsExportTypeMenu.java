/*
 * Builds a popup menu with one item per export type that a provider offers. Choosing an item
 * fetches that type's data, asks the user for a file named by fileNameFunction, and writes the
 * data there as UTF-8 CSV. The items exist only after setProvider, and each later call replaces
 * them.
 */
package com.calnobex.sitescan.expdetails;

import com.calnobex.commons.application.modules.simpleexport.ExportData;
import com.calnobex.commons.gui.FileChooserFactory;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.mvc.controllers.Controller;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Function;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The menu of an audit details table that offers more than one export (rows as shown, or with their details
 * unfolded); each item saves that export as a CSV file the user chooses.
 */
public class TableDetailsExportTypeMenu extends JPopupMenu {

    private final Controller controller;
    private final Function<TableDetailsExportType, String> fileNameFunction;
    /**
     * Replaced by each setProvider call; the listeners read it when clicked, not when built.
     */
    private ExportDataProvider<TableDetailsExportType> provider;

    public TableDetailsExportTypeMenu(Controller controller, Function<TableDetailsExportType, String> fileNameFunction) {
        this.controller = controller;
        this.fileNameFunction = fileNameFunction;
    }

    @SuppressWarnings("unchecked")
    public void setProvider(ExportDataProvider provider) {
        this.provider = provider;
        // Clears an earlier provider's items so repeated calls don't pile up duplicate entries.
        removeAll();
        for (TableDetailsExportType type : this.provider.getTypes()) {
            JMenuItem item = new JMenuItem(type.name());
            // The data and the file name are fetched at click time, so they reflect the table at
            // that moment.
            item.addActionListener(ErrorProofActionListener.newInstance(() -> handle(this.provider.getData(type), controller, fileNameFunction.apply(type))));
            add(item);
        }
    }

    /** Asks where to save the data (named after the name given) and saves it there as CSV. */
    public static void handle(ExportData data, Controller controller, String name) {
        JFileChooser chooser = FileChooserFactory.createFileChooser(null);
        chooser.setFileFilter(new FileNameExtensionFilter("CSV", "csv"));
        chooser.setSelectedFile(new File(toFileName(name)));
        // Cancelling or closing the dialog returns here without writing anything.
        if (chooser.showSaveDialog(controller.getContainer()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // Adds ".csv" when the chosen name lacks it, ignoring case: "report" becomes "report.csv",
        // while "REPORT.CSV" stays as it is.
        if (!file.getName().toLowerCase().endsWith(".csv")) {
            file = new File(file.getParentFile(), file.getName() + ".csv");
        }
        try {
            save(data, file);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, with the file's path as the message.
            throw new IllegalStateException(file.getPath(), e);
        }
    }

    static void save(ExportData data, File file) throws IOException {
        // The writer closes the stream even when writeCsv throws, and an existing file is
        // truncated and overwritten.
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data.writeCsv(writer);
        }
    }

    private static String toFileName(String name) {
        // A null or blank name gives "export.csv". The characters \ / : * ? " < > | become
        // underscores, so " a/b:c " gives "a_b_c.csv".
        String fileName = name == null || name.trim().isEmpty() ? "export" : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
        return fileName + ".csv";
    }
}

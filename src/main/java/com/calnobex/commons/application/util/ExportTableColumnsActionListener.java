/*
 * Lets the user choose a CSV file and writes the controller's table to it as displayed: a header
 * line, then one line per row. actionPerformedProofed gets the table by casting the controller,
 * proposes a file name and calls export only when the user approves the dialog. export works on
 * any JTable. Every value goes through append, which quotes it where it holds commas, quotes or
 * line breaks, so those survive.
 */
package com.calnobex.commons.application.util;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.mvc.controllers.Controller;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 * Exports a controller's table as it is shown (the visible columns and rows, in their order) to a
 * CSV file the user chooses.
 */
public class ExportTableColumnsActionListener extends ErrorProofActionListener {
    private final Controller controller;
    private final Supplier<String> fileNameSupplier;

    public ExportTableColumnsActionListener(Controller controller, Supplier<String> fileNameSupplier) {
        this.controller = controller;
        this.fileNameSupplier = fileNameSupplier;
    }

    @Override
    public void actionPerformedProofed(ActionEvent e) throws IOException {
        // The controller must implement CustomizableTableInfoProvider, or this cast throws a
        // ClassCastException.
        AbstractCustomizableTable<?> table = ((CustomizableTableInfoProvider<?>) controller).getCustomizableTable();
        JFileChooser chooser = new JFileChooser();
        String name = fileNameSupplier.get();
        // A null or empty name becomes "export.csv", and a name "pages" becomes "pages.csv".
        chooser.setSelectedFile(new File((name == null || name.isEmpty() ? "export" : name) + ".csv"));
        if (chooser.showSaveDialog(table) == JFileChooser.APPROVE_OPTION) {
            export(table, chooser.getSelectedFile());
        }
    }

    /** Writes the table as shown to the file, a header line first. */
    public static void export(JTable table, File file) throws IOException {
        // Files.newBufferedWriter with no options truncates an existing file, so a chosen file is
        // overwritten with UTF-8 text.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            // JTable's column and row methods use view indices, so hidden columns are left out and
            // the user's column order and row sorting are kept.
            for (int column = 0; column < table.getColumnCount(); column++) {
                append(line, column, table.getColumnName(column));
            }
            // Lines end with the platform's line separator.
            writer.write(line.append(System.lineSeparator()).toString());
            for (int row = 0; row < table.getRowCount(); row++) {
                // The builder is reused for every row, so it is emptied before each one.
                line.setLength(0);
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = table.getValueAt(row, column);
                    // Customizable tables supply the same text a cell copy would give; other
                    // tables use toString, with null written as an empty field.
                    append(line, column, table instanceof AbstractCustomizableTable
                            ? ((AbstractCustomizableTable<?>) table).getClipboardText(row, column) : value == null ? "" : value.toString());
                }
                writer.write(line.append(System.lineSeparator()).toString());
            }
        }
    }

    private static void append(StringBuilder line, int column, String value) {
        if (column > 0) {
            line.append(',');
        }
        String text = value == null ? "" : value;
        // A value a"b becomes "a""b" and x,y becomes "x,y"; values without these characters are
        // written bare.
        if (text.contains(",") || text.contains("\"") || text.contains("\n") || text.contains("\r")) {
            text = '"' + text.replace("\"", "\"\"") + '"';
        }
        line.append(text);
    }
}

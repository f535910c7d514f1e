package com.calnobex.commons.application.modules.simpleexport;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/** Data laid out for export: a header and rows of cells, written out as CSV. */
public interface ExportData {

    List<String> getHeaders();

    List<List<String>> getRows();

    /** @return the rows' cells, one array a row */
    default String[][] getBody() {
        return getRows().stream().map(row -> row.toArray(new String[0])).toArray(String[][]::new);
    }

    /** Writes the header and the rows as comma separated values, quoting where a cell needs it. */
    default void writeCsv(Writer writer) throws IOException {
        writeCsvLine(writer, getHeaders());
        for (List<String> row : getRows()) {
            writeCsvLine(writer, row);
        }
        writer.flush();
    }

    static void writeCsvLine(Writer writer, List<String> cells) throws IOException {
        for (int i = 0; i < cells.size(); i++) {
            if (i > 0) {
                writer.write(',');
            }
            String cell = cells.get(i) == null ? "" : cells.get(i);
            if (cell.indexOf(',') >= 0 || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
                cell = '"' + cell.replace("\"", "\"\"") + '"';
            }
            writer.write(cell);
        }
        writer.write("\r\n");
    }
}

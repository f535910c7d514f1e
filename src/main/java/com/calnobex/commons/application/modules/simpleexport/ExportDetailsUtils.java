/*
 * Renders ExportData as one string of lines ending in CRLF, header line first, with a
 * caller-chosen separator where ExportData's own writer always uses a comma.
 */
package com.calnobex.commons.application.modules.simpleexport;

import java.util.List;

/** Writes export data out as text. */
public final class ExportDetailsUtils {

    private ExportDetailsUtils() {
    }

    /** @return the header and rows as separated values, quoted where a cell needs it */
    public static String toString(ExportData data, char separator) {
        StringBuilder text = new StringBuilder(line(data.getHeaders(), separator));
        for (List<String> row : data.getRows()) {
            text.append(line(row, separator));
        }
        return text.toString();
    }

    private static String line(List<String> cells, char separator) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            if (i > 0) {
                line.append(separator);
            }
            String cell = cells.get(i) == null ? "" : cells.get(i);
            // A cell holding the separator, a quote or a line break is quoted with its inner
            // quotes doubled; with ';' as separator, 3"; 4 is written as "3""; 4".
            if (cell.indexOf(separator) >= 0 || cell.indexOf('"') >= 0 || cell.indexOf('\n') >= 0 || cell.indexOf('\r') >= 0) {
                cell = '"' + cell.replace("\"", "\"\"") + '"';
            }
            line.append(cell);
        }
        return line.append("\r\n").toString();
    }
}

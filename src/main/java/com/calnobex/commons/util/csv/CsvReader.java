/*
 * Reads the whole input into memory, drops a leading byte order mark, then walks the characters
 * once with a quoted flag, gathering characters into a field and fields into a row; endRow closes
 * a row at each line break and at the end of input.
 */
package com.calnobex.commons.util.csv;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads comma separated values: fields may be quoted with double quotes, a doubled quote inside a quoted
 * field stands for one quote, and a quoted field may hold commas and line breaks. Empty lines are skipped.
 */
public class CsvReader {

    private static final char SEPARATOR = ',';
    private static final char QUOTE = '"';

    private final Reader reader;

    public CsvReader(Reader reader) {
        this.reader = reader;
    }

    public List<String[]> readAll() throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[8192];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            text.append(buffer, 0, n);
        }
        if (text.length() > 0 && text.charAt(0) == '\uFEFF') {
            text.deleteCharAt(0);
        }
        List<String[]> rows = new ArrayList<>();
        List<String> row = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (quoted) {
                if (ch != QUOTE) {
                    field.append(ch);
                } else if (i + 1 < text.length() && text.charAt(i + 1) == QUOTE) {
                    field.append(QUOTE);
                    i++;
                } else {
                    quoted = false;
                }
            } else if (ch == QUOTE && field.length() == 0) {
                quoted = true;
            } else if (ch == SEPARATOR) {
                row.add(field.toString());
                field.setLength(0);
            } else if (ch == '\n' || ch == '\r') {
                // A \r\n pair ends the row at \r, then meets an empty row at \n, which endRow
                // drops.
                endRow(rows, row, field);
            } else {
                field.append(ch);
            }
        }
        endRow(rows, row, field);
        return rows;
    }

    private static void endRow(List<String[]> rows, List<String> row, StringBuilder field) {
        // A row with no separator and no text is an empty line and is skipped; a line holding just
        // one comma gives two empty fields.
        if (!row.isEmpty() || field.length() > 0) {
            row.add(field.toString());
            rows.add(row.toArray(new String[0]));
        }
        row.clear();
        field.setLength(0);
    }
}

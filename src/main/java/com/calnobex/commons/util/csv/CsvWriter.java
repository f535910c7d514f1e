package com.calnobex.commons.util.csv;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes comma separated values record by record; a field holding the separator, a quote or a line break
 * is quoted, with its quotes doubled.
 */
public class CsvWriter {

    private final Writer writer;
    private final char separator;
    private boolean firstInRecord = true;

    public CsvWriter(Writer writer, char separator) {
        this.writer = writer;
        this.separator = separator;
    }

    public void write(String value) throws IOException {
        if (!firstInRecord) {
            writer.write(separator);
        }
        firstInRecord = false;
        String text = value == null ? "" : value;
        if (text.indexOf(separator) >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
            text = '"' + text.replace("\"", "\"\"") + '"';
        }
        writer.write(text);
    }

    public void endRecord() throws IOException {
        writer.write("\r\n");
        firstInRecord = true;
    }

    public void flush() throws IOException {
        writer.flush();
    }
}

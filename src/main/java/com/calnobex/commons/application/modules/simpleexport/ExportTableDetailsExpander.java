package com.calnobex.commons.application.modules.simpleexport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Adds the columns of an inner details table to a table's export: each row expands into the lines of its details.
 * The function, given null, makes the empty details whose headers name the added columns.
 */
public class ExportTableDetailsExpander<Row> implements DetailsExpander<Row> {

    private final Function<Row, ? extends TableExportData> detailsMaker;

    public ExportTableDetailsExpander(Function<Row, ? extends TableExportData> detailsMaker) {
        this.detailsMaker = detailsMaker;
    }

    @Override
    public List<String> getHeaders(String header) {
        TableExportData details = detailsMaker.apply(null);
        List<String> headers = new ArrayList<>();
        for (int col = 0; col < details.getColumnCount(); col++) {
            headers.add(details.getHeaderAt(col));
        }
        return headers;
    }

    @Override
    public List<List<String>> expand(Row row) {
        TableExportData details = detailsMaker.apply(row);
        List<List<String>> lines = new ArrayList<>();
        for (int r = 0; r < details.getRowCount(); r++) {
            List<String> cells = new ArrayList<>();
            for (int col = 0; col < details.getColumnCount(); col++) {
                cells.add(details.getValueAt(r, col));
            }
            lines.add(cells);
        }
        if (lines.isEmpty()) {
            lines.add(new ArrayList<>(Collections.nCopies(details.getColumnCount(), "")));
        }
        return lines;
    }
}

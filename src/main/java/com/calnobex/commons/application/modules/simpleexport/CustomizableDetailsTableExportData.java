package com.calnobex.commons.application.modules.simpleexport;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A table's export, as shown, with columns added by expanders: a row whose expanders give several lines
 * is written as several lines, the table's own cells on the first of them.
 */
public class CustomizableDetailsTableExportData<Row, Value> {

    private final AbstractCustomizableTable<Row> table;
    private final List<String> expanderHeaders = new ArrayList<>();
    private final List<DetailsExpander<Row>> expanders = new ArrayList<>();

    public CustomizableDetailsTableExportData(AbstractCustomizableTable<Row> table) {
        this.table = table;
    }

    /** Adds the expander's columns after those already added, where {@code enabled}. */
    public CustomizableDetailsTableExportData<Row, Value> setExpander(String header, DetailsExpander<Row> expander, boolean enabled) {
        if (enabled) {
            expanderHeaders.add(header);
            expanders.add(expander);
        }
        return this;
    }

    public ExportData build() {
        CustomizableTableExportData tableData = new CustomizableTableExportData(table);
        List<String> headers = new ArrayList<>(tableData.getHeaders());
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < expanders.size(); i++) {
            List<String> added = expanders.get(i).getHeaders(expanderHeaders.get(i));
            headers.addAll(added);
            widths.add(added.size());
        }

        List<List<String>> tableRows = tableData.getRows();
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0, modelRow = 0; r < tableRows.size(); r++, modelRow++) {
            // the exported rows leave out the group rows of a grouped table: skip them to reach the row's own index
            while (table.getModel().getRow(modelRow) == null) {
                modelRow++;
            }
            Row row = table.getModel().getRow(modelRow);
            List<List<List<String>>> expanded = new ArrayList<>();
            int lineCount = 1;
            for (DetailsExpander<Row> expander : expanders) {
                List<List<String>> lines = expander.expand(row);
                expanded.add(lines);
                lineCount = Math.max(lineCount, lines.size());
            }
            for (int line = 0; line < lineCount; line++) {
                List<String> cells = new ArrayList<>(line == 0
                        ? tableRows.get(r)
                        : Collections.nCopies(tableRows.get(r).size(), ""));
                for (int i = 0; i < expanded.size(); i++) {
                    List<List<String>> lines = expanded.get(i);
                    cells.addAll(line < lines.size() ? lines.get(line) : Collections.nCopies(widths.get(i), ""));
                }
                rows.add(cells);
            }
        }

        return new ExportData() {
            @Override
            public List<String> getHeaders() {
                return headers;
            }

            @Override
            public List<List<String>> getRows() {
                return rows;
            }
        };
    }
}

package com.calnobex.commons.application.modules.simpleexport;

import java.util.List;

/** Adds columns to a table's export: for each exported row, the lines of cells that row expands into. */
public interface DetailsExpander<Row> {

    /** @return the headers of the added columns, the first of them named by {@code header} where it has one */
    List<String> getHeaders(String header);

    /** @return one list of cells a line (at least one line) for the row */
    List<List<String>> expand(Row row);
}

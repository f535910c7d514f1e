package com.calnobex.commons.application.modules.simpleexport;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/** Adds one column to a table's export, whose text for each row the given function makes. */
public class ExportTableSingleExpander<Row> implements DetailsExpander<Row> {

    private final Function<Row, String> textMaker;

    public ExportTableSingleExpander(Function<Row, String> textMaker) {
        this.textMaker = textMaker;
    }

    @Override
    public List<String> getHeaders(String header) {
        return Collections.singletonList(header);
    }

    @Override
    public List<List<String>> expand(Row row) {
        return Collections.singletonList(Collections.singletonList(textMaker.apply(row)));
    }
}

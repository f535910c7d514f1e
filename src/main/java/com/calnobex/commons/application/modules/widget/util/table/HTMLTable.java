package com.calnobex.commons.application.modules.widget.util.table;

import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * An HTML table of records: its columns, chosen and ordered by a widget's settings, write the
 * cells; a visitor writes the markup around them.
 *
 * @param <Record> the rows' type
 */
public class HTMLTable<Record> {

    /** Writes the markup of a table, row by row and cell by cell. */
    public interface HTMLTableVisitor {
        void appendHeader(StringBuilder html);

        void appendRowStart(StringBuilder html, int rowNumber, boolean odd);

        void appendCell(StringBuilder html, String field, String value, IHTMLColumn.Size size, IHTMLColumn.Align align,
                        int rowNumber, int columnNumber);

        void appendRowFinish(StringBuilder html, int rowNumber, boolean odd);

        void appendFooter(StringBuilder html);
    }

    private final List<IHTMLColumn<Record, ?>> columns = new ArrayList<>();
    private List<IHTMLColumn<Record, ?>> view = new ArrayList<>();
    private List<Record> data = new ArrayList<>();

    public void addColumn(IHTMLColumn<Record, ?> column) {
        columns.add(column);
        view.add(column);
    }

    public void setData(List<Record> data) {
        this.data = new ArrayList<>(data);
    }

    /** Shows the given columns, in their order, with the rows as they were given. */
    public void applyView(List<? extends WidgetColumn> visibleColumns) {
        view = new ArrayList<>();
        for (WidgetColumn widgetColumn : visibleColumns) {
            for (IHTMLColumn<Record, ?> column : columns) {
                if (column != null && widgetColumn.equals(column.getColumn())) {
                    view.add(column);
                    break;
                }
            }
        }
    }

    /** Shows the given columns, in their order, with the rows sorted by the order column. */
    public void applyView(List<? extends WidgetColumn> visibleColumns, WidgetColumn orderColumn, boolean ascending) {
        applyView(visibleColumns);
        for (IHTMLColumn<Record, ?> column : columns) {
            if (column != null && orderColumn != null && orderColumn.equals(column.getColumn())) {
                Comparator<Record> comparator = column::compareRecord;
                data.sort(ascending ? comparator : Collections.reverseOrder(comparator));
                break;
            }
        }
    }

    public String generateHTML(HTMLTableVisitor visitor) {
        StringBuilder html = new StringBuilder();
        visitor.appendHeader(html);
        for (int row = 0; row < data.size(); row++) {
            Record record = data.get(row);
            boolean odd = row % 2 == 1;
            visitor.appendRowStart(html, row, odd);
            for (int index = 0; index < view.size(); index++) {
                IHTMLColumn<Record, ?> column = view.get(index);
                visitor.appendCell(html, String.valueOf(column.getColumn()), column.getHTML(record, row, index),
                        column.getSize(), column.getAlign(), row, index);
            }
            visitor.appendRowFinish(html, row, odd);
        }
        visitor.appendFooter(html);
        return html.toString();
    }
}

/*
 * Renders a list of records as an HTML table whose columns come from a WidgetColumnStorage and
 * whose markup comes from an HTMLTableVisitor. A caller sets the columns, storage and generator
 * through the setters, optionally an order column and direction, then calls build. The sort
 * defaults are filled in on the first build and kept in the fields afterwards. With no columns
 * set, build returns an empty string without touching the storage or the generator.
 */
package com.calnobex.auditcommon.report.util.table;

import com.calnobex.auditcommon.report.widget.table.WidgetColumnStorage;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable;
import com.calnobex.commons.application.modules.widget.util.table.HTMLTable.HTMLTableVisitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetTableBuilder<Record, Column extends WidgetColumn> {
    private static final String[] STRINGS;

    static {
        STRINGS = new String[]{decode(""), decode(""), decode("")};
    }

    private WidgetColumnStorage<Record, Column> storage;
    private HTMLTableVisitor htmlGenerator;

    private List<Column> columns;
    private Column orderColumn;
    private Boolean asc;

    // Restores a string constant scrambled with a position-dependent XOR key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 94;
                    break;
                default:
                    key = 100;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public String build(List<Record> data) {
        if (prepareColumns()) return "";

        // Checked only when Java assertions are enabled; the message joins the names from
        // collectMissingSettings and ends with STRINGS[2].
        assert collectMissingSettings().isEmpty(): Arrays.toString(collectMissingSettings().toArray()) + STRINGS[2];

        return renderTable(data);
    }

    /**
     * Adds one entry for each required part not set: STRINGS[1] for the storage, STRINGS[0] for
     * the HTML generator. An empty list means build can render.
     */
    protected List<String> collectMissingSettings() {
        List<String> errorLog = new ArrayList<>();
        if (storage == null) {
            errorLog.add(STRINGS[1]);
        }
        if (htmlGenerator == null) {
            errorLog.add(STRINGS[0]);
        }
        return errorLog;
    }

    /**
     * Returns true when there is nothing to render. Otherwise it fills in the defaults where none
     * were set: columns [A, B] with no order column sort by A, ascending.
     */
    private boolean prepareColumns() {
        if (columns == null || columns.isEmpty()) {
            return true;
        }
        if (orderColumn == null) {
            orderColumn = columns.get(0);
        }
        if (asc == null) {
            asc = true;
        }
        return false;
    }

    protected String renderTable(List<Record> data) {
        HTMLTable<Record> table = new HTMLTable<>();
        for (WidgetColumn column : columns) {
            // Columns are added in list order, each looked up in the storage.
            table.addColumn(storage.getHtmlTableColumn((Column) column));
        }

        table.setData(data);
        table.applyView(getColumns(), (Column) orderColumn, asc);
        return table.generateHTML(htmlGenerator);
    }

    protected List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    public void setColumns(Column... columns) {
        // Arrays.asList gives a fixed-size list backed by the given array, so later writes to that
        // array show in the next build.
        this.columns = Arrays.asList(columns);
    }

    public void setStorage(WidgetColumnStorage<Record, Column> storage) {
        this.storage = storage;
    }

    public void setHtmlGenerator(HTMLTableVisitor htmlGenerator) {
        this.htmlGenerator = htmlGenerator;
    }

    public void setOrderColumn(Column orderColumn) {
        this.orderColumn = orderColumn;
    }

    public void setAsc(Boolean asc) {
        this.asc = asc;
    }
}

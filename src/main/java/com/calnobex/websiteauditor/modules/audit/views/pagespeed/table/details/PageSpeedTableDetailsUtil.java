/*
 * Static helpers each add one column to a CustomizableTable of any row type E, reading the cell
 * value through a function on the row. Many delegate to PageSpeedDetailsColumns. The rest build
 * calculated long, double or string columns named by a PageSpeedTableDetailsColumn's key and id,
 * and attach a renderer. Number values of any type are reduced to Long by toLong, with null kept
 * as null.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details;

import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.column.CalculatedDoubleTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedLongTypeTableColumn;
import com.calnobex.commons.application.gui.ctable.column.CalculatedStringTypeTableColumn;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer.CountTableCellRenderer;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer.PercentTableCellRenderer;
import com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details.renderer.TimeIntervalCellRenderer;

import java.util.function.Function;

/**
 * Adds the columns of the site audit's page speed details tables (one row per page and item the audit
 * found), under the columns' own keys and identifiers.
 */
public final class PageSpeedTableDetailsUtil {

    private PageSpeedTableDetailsUtil() {
    }

    /** The item's URL, or its text where the service named no valid URL. */
    public static <E> void addTypedUrlOrTextColumn(CustomizableTable<E> table, Function<E, UnicodeURL> url, Function<E, String> urlText) {
        PageSpeedDetailsColumns.addUrlColumn(table, url, urlText);
    }

    public static <E> void addCategoryColumn(CustomizableTable<E> table, Function<E, String> category) {
        PageSpeedDetailsColumns.addCategoryColumn(table, category);
    }

    public static <E> void addDurationColumn(CustomizableTable<E> table, Function<E, ? extends Number> duration) {
        // Builds a long column under TIME_SPEND, so a fractional duration is truncated, 12.7
        // becoming 12, and draws it with PageSpeedDetailsColumns' duration renderer.
        addLongColumn(table, PageSpeedTableDetailsColumn.TIME_SPEND, duration).setCellRenderer(new PageSpeedDetailsColumns.DurationCellRenderer());
    }

    public static <E> void addCPUTimeSpendColumn(CustomizableTable<E> table, Function<E, Long> time) {
        PageSpeedDetailsColumns.addTimeSpentColumn(table, time);
    }

    public static <E> void addScriptEvalColumn(CustomizableTable<E> table, Function<E, Long> time) {
        PageSpeedDetailsColumns.addScriptEvalColumn(table, time);
    }

    public static <E> void addScriptParseColumn(CustomizableTable<E> table, Function<E, Long> time) {
        PageSpeedDetailsColumns.addScriptParseColumn(table, time);
    }

    public static <E> void addPotentialSavingsTimeColumn(CustomizableTable<E> table, Function<E, Long> time) {
        PageSpeedDetailsColumns.addWastedTimeColumn(table, time);
    }

    public static <E> void addPotentialSavingsSizeColumn(CustomizableTable<E> table, Function<E, Long> size) {
        PageSpeedDetailsColumns.addWastedBytesColumn(table, size);
    }

    public static <E> void addTotalBytesColumn(CustomizableTable<E> table, Function<E, Long> size) {
        PageSpeedDetailsColumns.addTotalBytesColumn(table, size);
    }

    public static <E> void addThirdPartyPotentialSavingsTimeColumn(CustomizableTable<E> table, Function<E, ? extends Number> time) {
        // Gives the WASTED_TIMES column from any Number type; 150.9 ms becomes 150.
        addTimeColumn(table, time, PageSpeedTableDetailsColumn.WASTED_TIMES);
    }

    public static <E> void addThirdPartyPotentialSavingsSizeColumn(CustomizableTable<E> table, Function<E, ? extends Number> size) {
        // Adapts a general Number function to the Long function that addWastedBytesColumn takes; a
        // null size stays null.
        PageSpeedDetailsColumns.addWastedBytesColumn(table, row -> toLong(size.apply(row)));
    }

    /** A time in ms, shown with its unit; -1 where none was measured. */
    public static <E> void addTimeColumn(CustomizableTable<E> table, Function<E, ? extends Number> time, PageSpeedTableDetailsColumn column) {
        // The column's header key and id both come from the given enum constant.
        addLongColumn(table, column, time).setCellRenderer(new TimeIntervalCellRenderer());
    }

    /** A count; -1 where none was measured. */
    public static <E> void addCountColumn(CustomizableTable<E> table, Function<E, ? extends Number> count, PageSpeedTableDetailsColumn column) {
        addLongColumn(table, column, count).setCellRenderer(new CountTableCellRenderer());
    }

    public static <E> void addPotentialSavingsPercentColumn(CustomizableTable<E> table, Function<E, Double> percent) {
        // The id is WASTED_BYTES_PERCENT, which differs from the WASTED_BYTES column's id while
        // the column shares its header key.
        table.addColumn(new CalculatedDoubleTypeTableColumn<E>(PageSpeedTableDetailsColumn.WASTED_BYTES.getKey(), PageSpeedTableDetailsColumn.WASTED_BYTES.getId() + "_PERCENT") {
            @Override
            public Double getValueAt(E row) {
                return percent.apply(row);
            }

            @Override
            protected String toString(Double value) {
                // Uses the same formatter as PercentTableCellRenderer, so the text form matches
                // the rendered cell.
                return PercentTableCellRenderer.formatToStr(value);
            }
        }).setCellRenderer(new PercentTableCellRenderer());
    }

    /** The source of a module that JavaScript bundles repeat. */
    public static <E> void addSourceColumn(CustomizableTable<E> table, Function<E, String> source) {
        // Shares the URL column's key and id.
        table.addColumn(new CalculatedStringTypeTableColumn<E>(PageSpeedTableDetailsColumn.URL.getKey(), PageSpeedTableDetailsColumn.URL.getId()) {
            @Override
            public String getValueAt(E row) {
                return source.apply(row);
            }
        });
    }

    /**
     * Returns the TableColumn from addColumn so the callers can attach a renderer to it.
     */
    private static <E> javax.swing.table.TableColumn addLongColumn(CustomizableTable<E> table, PageSpeedTableDetailsColumn column, Function<E, ? extends Number> value) {
        return table.addColumn(new CalculatedLongTypeTableColumn<E>(column.getKey(), column.getId()) {
            @Override
            public Long getValueAt(E row) {
                return toLong(value.apply(row));
            }
        });
    }

    private static Long toLong(Number value) {
        // longValue truncates toward zero, so 2.9 becomes 2 and -1.5 becomes -1; null passes
        // through unchanged.
        return value == null ? null : value.longValue();
    }
}

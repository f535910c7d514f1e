/*
 * Builds the details tables for page speed results. selectTableBuilder maps each parameter to one
 * of eight table layouts, or to null. Each layout comes from a private method that adds its
 * columns through PageSpeedDetailsColumns and then applies a view with the column order, the
 * sorting column and direction, and auto resize. The two createTable overloads then load the
 * detail rows into the table's model. One overload takes a parameter directly; the other first
 * turns an audit into a parameter.
 */
package com.calnobex.websiteauditor.modules.audit.views.pagespeed.table.details;

import com.calnobex.commons.application.data.ctable.WorkspaceBuilderImpl;
import com.calnobex.commons.application.gui.ctable.CustomizableTable;
import com.calnobex.commons.application.gui.ctable.model.CustomizibleTableModel;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.audit.DetailedAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.item.CacheLifetimeTotalBytesItem;
import com.calnobex.factors.data.googlepagespeed.item.CategoryTimeSpendItem;
import com.calnobex.factors.data.googlepagespeed.item.RedirectsItem;
import com.calnobex.factors.data.googlepagespeed.item.ScriptItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalBytesItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalBytesWastedTimeItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalWastedBytesItem;
import com.calnobex.factors.data.googlepagespeed.item.WastedTimeItem;
import com.calnobex.factors.data.googlepagespeed.parameter.DetailedPageSpeedParamValue;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class PageSpeedParameterDetailsTableFactory {

    /**
     * The raw table type lets setData take the detail list without a generic match. Parameters
     * with no layout get null back, and an unlisted parameter's IllegalArgumentException
     * propagates unchanged.
     */
    public CustomizableTable<?> createTable(PageSpeedParam param, DetailedPageSpeedParamValue parameterValue) {
        CustomizableTable table = selectTableBuilder(param);

        try {
            if (table != null) {
                table.getCustomizibleTableModel().setData(parameterValue.getDetails());
            }

            return table;
        } catch (IllegalArgumentException e) {
            throw asIllegalArgument(e);
        }
    }

    /** The details table of a page speed audit: that of the older parameter it stands for; null where none does. */
    public CustomizableTable<?> createTable(PageSpeedAudit audit, DetailedAuditMetrics<?> auditMetrics) {
        // SERVER_RESPONSE_TIME is mapped explicitly to TIME_TO_FIRST_BYTE, and every other audit
        // is matched to the parameter with the same enum constant name. Example:
        // SERVER_RESPONSE_TIME becomes TIME_TO_FIRST_BYTE, which selectTableBuilder maps to null,
        // so this method returns null.
        PageSpeedParam param = audit == PageSpeedAudit.SERVER_RESPONSE_TIME ? PageSpeedParam.TIME_TO_FIRST_BYTE
                : Arrays.stream(PageSpeedParam.values()).filter(p -> p.name().equals(audit.name())).findFirst().orElse(null);
        // An audit with no matching parameter yields null without calling selectTableBuilder, so
        // it never reaches that method's exception for unlisted parameters.
        CustomizableTable table = param == null ? null : selectTableBuilder(param);
        if (table != null) {
            table.getCustomizibleTableModel().setData(auditMetrics.getDetails());
        }
        return table;
    }

    private CustomizableTable<?> selectTableBuilder(PageSpeedParam param) {
        CustomizableTable<?> table;

        try {
            // Parameters whose details share one item type share one layout; for example, all nine
            // wasted-bytes parameters use the same URL, total bytes and wasted bytes table.
            switch (param) {
                case TOTAL_BYTE_WEIGHT: {
                    table = createTotalBytesTable();
                    break;
                }
                case REDIRECTS: {
                    table = createRedirectsTable();
                    break;
                }
                case UNMINIFIED_JAVASCRIPT:
                case UNMINIFIED_CSS:
                case USES_RESPONSIVE_IMAGES:
                case OFFSCREEN_IMAGES:
                case EFFICIENT_ANIMATED_CONTENT:
                case USES_TEXT_COMPRESSION:
                case USES_OPTIMIZED_IMAGES:
                case USES_WEBP_IMAGES:
                case UNUSED_CSS_RULES: {
                    table = createTotalWastedBytesTable();
                    break;
                }
                case FONT_DISPLAY:
                case USES_REL_PRELOAD: {
                    table = createWastedTimeTable();
                    break;
                }
                case USES_REL_PRECONNECT:
                case RENDER_BLOCKING_RESOURCES: {
                    table = createTotalBytesWastedTimeTable();
                    break;
                }
                case TIME_TO_FIRST_BYTE:
                case DOM_SIZE: {
                    // These two parameters get no table on purpose, and callers receive null
                    // instead of an exception.
                    table = null;
                    break;
                }
                case MAINTHREAD_WORK_BREAKDOWN: {
                    table = createCategoryTimeSpendTable();
                    break;
                }
                case BOOTUP_TIME: {
                    table = createScriptTable();
                    break;
                }
                case USES_LONG_CACHE_TTL: {
                    table = createCacheLifetimeTable();
                    break;
                }
                default: {
                    // Any constant without a case ends up here, with the constant's name as the
                    // message.
                    throw new IllegalArgumentException(param.name());
                }
            }
        } catch (IllegalArgumentException e) {
            // asIllegalArgument returns its argument, so the same exception instance is thrown
            // again.
            throw asIllegalArgument(e);
        }
        return table;
    }

    @NotNull
    private CustomizableTable<TotalBytesWastedTimeItem> createTotalBytesWastedTimeTable() {
        CustomizableTable<TotalBytesWastedTimeItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, TotalBytesWastedTimeItem::getUrl, TotalBytesWastedTimeItem::getUrlText);
        PageSpeedDetailsColumns.addTotalBytesColumn(table, TotalBytesWastedTimeItem::getTotalBytes);
        PageSpeedDetailsColumns.addWastedTimeColumn(table, TotalBytesWastedTimeItem::getWastedTimes);

        // Columns run URL, total bytes, then wasted time, and the table sorts by wasted time in
        // descending order, so the largest wasted time comes first.
        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.TOTAL_BYTES.getId()).
                addColumn(PageSpeedTableDetailsColumn.WASTED_TIMES.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.WASTED_TIMES.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    @NotNull
    private CustomizableTable<TotalWastedBytesItem> createTotalWastedBytesTable() {
        CustomizableTable<TotalWastedBytesItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, TotalWastedBytesItem::getUrl, TotalWastedBytesItem::getUrlText);
        PageSpeedDetailsColumns.addTotalBytesColumn(table, TotalWastedBytesItem::getTotalBytes);
        PageSpeedDetailsColumns.addWastedBytesColumn(table, TotalWastedBytesItem::getWastedBytes);

        // The same pattern as the wasted-time layout, but it sorts by wasted bytes in descending
        // order.
        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.TOTAL_BYTES.getId()).
                addColumn(PageSpeedTableDetailsColumn.WASTED_BYTES.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.WASTED_BYTES.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    private CustomizableTable<RedirectsItem> createRedirectsTable() {
        CustomizableTable<RedirectsItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, RedirectsItem::getUrl, RedirectsItem::getUrlText);
        PageSpeedDetailsColumns.addTimeSpentColumn(table, RedirectsItem::getWastedTimes);

        // Redirect rows show each URL with the time read from getWastedTimes, under the time-spent
        // column, sorted longest first.
        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addColumn(PageSpeedTableDetailsColumn.TIME_SPEND.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.TIME_SPEND.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    private CustomizableTable<WastedTimeItem> createWastedTimeTable() {
        CustomizableTable<WastedTimeItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, WastedTimeItem::getUrl, WastedTimeItem::getUrlText);
        PageSpeedDetailsColumns.addWastedTimeColumn(table, WastedTimeItem::getWastedTimes);

        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addColumn(PageSpeedTableDetailsColumn.WASTED_TIMES.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.WASTED_TIMES.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    @NotNull
    private CustomizableTable<TotalBytesItem> createTotalBytesTable() {
        CustomizableTable<TotalBytesItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, TotalBytesItem::getUrl, TotalBytesItem::getUrlText);
        PageSpeedDetailsColumns.addTotalBytesColumn(table, TotalBytesItem::getTotalBytes);

        // With no wasted-value column, this table sorts by total bytes in descending order.
        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.TOTAL_BYTES.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.TOTAL_BYTES.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    @NotNull
    private CustomizableTable<CacheLifetimeTotalBytesItem> createCacheLifetimeTable() {
        CustomizableTable<CacheLifetimeTotalBytesItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, CacheLifetimeTotalBytesItem::getUrl, CacheLifetimeTotalBytesItem::getUrlText);
        PageSpeedDetailsColumns.addCacheLifetimeColumn(table, CacheLifetimeTotalBytesItem::getCacheLifetimeMs);
        PageSpeedDetailsColumns.addTotalBytesColumn(table, CacheLifetimeTotalBytesItem::getTotalBytes);

        // The only view that sorts ascending, so the resources with the shortest cache lifetime
        // come first.
        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.CACHE_LIFETIME.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.TOTAL_BYTES.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.CACHE_LIFETIME.getId()).
                setAscending(true).
                setAutoResize(true).
                create());
        return table;
    }

    @NotNull
    private CustomizableTable<ScriptItem> createScriptTable() {
        CustomizableTable<ScriptItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        PageSpeedDetailsColumns.addUrlColumn(table, ScriptItem::getUrl, ScriptItem::getUrlText);
        PageSpeedDetailsColumns.addTimeSpentColumn(table, ScriptItem::getTimeSpend);
        PageSpeedDetailsColumns.addScriptEvalColumn(table, ScriptItem::getScriptEval);
        PageSpeedDetailsColumns.addScriptParseColumn(table, ScriptItem::getScriptParse);

        // Script rows sort by total time spent; the evaluation and parse columns show how that
        // time is split.
        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.URL.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.TIME_SPEND.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.SCRIPT_EVAL.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.SCRIPT_PARSE.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.TIME_SPEND.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    private CustomizableTable<CategoryTimeSpendItem> createCategoryTimeSpendTable() {
        CustomizableTable<CategoryTimeSpendItem> table = new CustomizableTable<>(new CustomizibleTableModel<>());

        // The only layout without a URL column; its rows are keyed by category.
        PageSpeedDetailsColumns.addCategoryColumn(table, CategoryTimeSpendItem::getCategory);
        PageSpeedDetailsColumns.addTimeSpentColumn(table, CategoryTimeSpendItem::getTimeSpend);

        table.applyView(new WorkspaceBuilderImpl().
                addAutoColumn(PageSpeedTableDetailsColumn.CATEGORY.getId()).
                addAutoColumn(PageSpeedTableDetailsColumn.TIME_SPEND.getId()).
                setSortingColumn(PageSpeedTableDetailsColumn.TIME_SPEND.getId()).
                setAscending(false).
                setAutoResize(true).
                create());
        return table;
    }

    /**
     * Returns the exception as given, which keeps its original stack trace when it is rethrown.
     */
    private static IllegalArgumentException asIllegalArgument(IllegalArgumentException e) {
        return e;
    }
}

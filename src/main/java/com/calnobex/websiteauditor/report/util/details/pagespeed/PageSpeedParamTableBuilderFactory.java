/*
 * Chooses, for each PageSpeed parameter, the item type and columns its details table shows, and
 * returns a configured table builder, or null when the parameter has no table. Each branch builds
 * a PageSpeedColumnMapper over the item's getters and passes it to PageSpeedParamTableBuilder as
 * the column storage, with the visible columns in display order. It then sets the sort column. A
 * static enabled flag, reached through static accessors, is shared with PageSpeedParamTableBuilder
 * and TotalBytesItemStorage.
 */
package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.item.CacheLifetimeTotalBytesItem;
import com.calnobex.factors.data.googlepagespeed.item.CategoryTimeSpendItem;
import com.calnobex.factors.data.googlepagespeed.item.RedirectsItem;
import com.calnobex.factors.data.googlepagespeed.item.ScriptItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalBytesItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalBytesWastedTimeItem;
import com.calnobex.factors.data.googlepagespeed.item.TotalWastedBytesItem;
import com.calnobex.factors.data.googlepagespeed.item.WastedTimeItem;

import org.jetbrains.annotations.Nullable;

public class PageSpeedParamTableBuilderFactory {
    /**
     * Starts false as a static boolean. PageSpeedParamTableBuilder and TotalBytesItemStorage read
     * it through isDisabled.
     */
    private static boolean enabled;
    static {
        if (isEnabled()) {
            setEnabled(true);
        }
    }

    /**
     * Callers must handle a null result, which comes back for TIME_TO_FIRST_BYTE, DOM_SIZE and any
     * parameter without a case. A null param throws NullPointerException at the switch.
     */
    @Nullable
    public PageSpeedParamTableBuilder<?> createTableBuilder(DataFormatter formatter, PageSpeedParam param) {
        switch (param) {
            case RENDER_BLOCKING_RESOURCES:
            case USES_REL_PRECONNECT:
                // The columns passed after the mapper decide which of the added columns appear and
                // in what order. Here rows are ranked by wasted time, largest first.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<TotalBytesWastedTimeItem>(formatter)
                        .addUrlColumn(TotalBytesWastedTimeItem::getUrl, TotalBytesWastedTimeItem::getUrlText)
                        .addTotalBytesColumn(TotalBytesWastedTimeItem::getTotalBytes)
                        .addWastedTimesColumn(TotalBytesWastedTimeItem::getWastedTimes),
                        PageSpeedColumn.URL, PageSpeedColumn.TOTAL_BYTES, PageSpeedColumn.WASTED_TIMES)
                        .orderBy(PageSpeedColumn.WASTED_TIMES)
                        .sortDescending();
            case USES_RESPONSIVE_IMAGES:
            case OFFSCREEN_IMAGES:
            case UNMINIFIED_CSS:
            case UNMINIFIED_JAVASCRIPT:
            case USES_OPTIMIZED_IMAGES:
            case USES_WEBP_IMAGES:
            case USES_TEXT_COMPRESSION:
            case EFFICIENT_ANIMATED_CONTENT:
            case UNUSED_CSS_RULES:
                // These nine byte-saving audits share one layout, with rows ranked by wasted
                // bytes, largest first.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<TotalWastedBytesItem>(formatter)
                        .addUrlColumn(TotalWastedBytesItem::getUrl, TotalWastedBytesItem::getUrlText)
                        .addTotalBytesColumn(TotalWastedBytesItem::getTotalBytes)
                        .addWastedBytesColumn(TotalWastedBytesItem::getWastedBytes),
                        PageSpeedColumn.URL, PageSpeedColumn.TOTAL_BYTES, PageSpeedColumn.WASTED_BYTES)
                        .orderBy(PageSpeedColumn.WASTED_BYTES)
                        .sortDescending();
            // These two have no details table, so the caller gets null, the same as in the default
            // branch.
            case TIME_TO_FIRST_BYTE:
            case DOM_SIZE:
                return null;
            case REDIRECTS:
                // Redirect rows show only the URL and the wasted time, ranked by wasted time in
                // descending order.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<RedirectsItem>(formatter)
                        .addUrlColumn(RedirectsItem::getUrl, RedirectsItem::getUrlText)
                        .addWastedTimesColumn(RedirectsItem::getWastedTimes), PageSpeedColumn.URL, PageSpeedColumn.WASTED_TIMES)
                        .orderBy(PageSpeedColumn.WASTED_TIMES)
                        .sortDescending();
            case USES_REL_PRELOAD:
            case FONT_DISPLAY:
                // Uses the same two-column layout as REDIRECTS but reads WastedTimeItem rows.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<WastedTimeItem>(formatter)
                        .addUrlColumn(WastedTimeItem::getUrl, WastedTimeItem::getUrlText)
                        .addWastedTimesColumn(WastedTimeItem::getWastedTimes), PageSpeedColumn.URL, PageSpeedColumn.WASTED_TIMES)
                        .orderBy(PageSpeedColumn.WASTED_TIMES)
                        .sortDescending();
            case TOTAL_BYTE_WEIGHT:
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<TotalBytesItem>(formatter)
                        .addUrlColumn(TotalBytesItem::getUrl, TotalBytesItem::getUrlText)
                        .addTotalBytesColumn(TotalBytesItem::getTotalBytes), PageSpeedColumn.URL, PageSpeedColumn.TOTAL_BYTES)
                        .orderBy(PageSpeedColumn.TOTAL_BYTES)
                        .sortDescending();
            case USES_LONG_CACHE_TTL:
                // Unlike the other branches, this one does not call sortDescending, so the
                // direction stays at the builder's default. Cache lifetime comes from
                // getCacheLifetimeMs, and a zero value renders as the formatter's no-data text.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<CacheLifetimeTotalBytesItem>(formatter)
                        .addUrlColumn(CacheLifetimeTotalBytesItem::getUrl, CacheLifetimeTotalBytesItem::getUrlText)
                        .addCacheLifetimeColumn(CacheLifetimeTotalBytesItem::getCacheLifetimeMs)
                        .addTotalBytesColumn(CacheLifetimeTotalBytesItem::getTotalBytes), PageSpeedColumn.URL,
                        PageSpeedColumn.CACHE_LIFETIME, PageSpeedColumn.TOTAL_BYTES)
                        .orderBy(PageSpeedColumn.CACHE_LIFETIME);
            case BOOTUP_TIME:
                // Script rows carry the total time plus the evaluation and parse times, ordered by
                // total time in descending order.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<ScriptItem>(formatter)
                        .addUrlColumn(ScriptItem::getUrl, ScriptItem::getUrlText)
                        .addTimeSpendColumn(ScriptItem::getTimeSpend)
                        .addScriptEvalColumn(ScriptItem::getScriptEval)
                        .addScriptParseColumn(ScriptItem::getScriptParse),
                        PageSpeedColumn.URL, PageSpeedColumn.TIME_SPEND, PageSpeedColumn.SCRIPT_EVAL, PageSpeedColumn.SCRIPT_PARSE)
                        .orderBy(PageSpeedColumn.TIME_SPEND)
                        .sortDescending();
            case MAINTHREAD_WORK_BREAKDOWN:
                // This is the only table without a URL column. Rows are categories, and the
                // category column has no renderer and a comparator that treats all rows as equal.
                return new PageSpeedParamTableBuilder<>(new PageSpeedColumnMapper<CategoryTimeSpendItem>(formatter)
                        .addCategoryColumn(CategoryTimeSpendItem::getCategory)
                        .addTimeSpendColumn(CategoryTimeSpendItem::getTimeSpend),
                        PageSpeedColumn.CATEGORY, PageSpeedColumn.TIME_SPEND)
                        .orderBy(PageSpeedColumn.TIME_SPEND)
                        .sortDescending();
            default:
                return null;
        }
    }

    /**
     * Static setter. The value is read by every later call to isEnabled or isDisabled from the
     * factory, builder and storage.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Negation of isEnabled, used by PageSpeedParamTableBuilder and TotalBytesItemStorage.
     */
    public static boolean isDisabled() {
        return !isEnabled();
    }
}

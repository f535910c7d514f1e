/*
 * Default settings for the keyword usage table widget: it offers every Column and starts sorted by
 * TF-IDF score, highest first.
 */
package com.calnobex.websiteauditor.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

public class KeywordUsageWidgetSettings extends TableWidgetSettings<KeywordUsageWidgetSettings.Column> {

    /** The columns of the keyword usage table. */
    public enum Column implements WidgetColumn {
        /**
         * Declaration order here is the order Column.values() passes to the table settings.
         */
        KEYWORD,
        TF_IDF_SCORE,
        KEYWORDS_COUNT,
        PAGE_KEYWORD_COUNT,
        TITLE_KEYWORD_COUNT,
        META_KEYWORD_COUNT,
        BODY_KEYWORD_COUNT,
        IMAGES_KEYWORD_COUNT
    }

    public KeywordUsageWidgetSettings() {
        super(WidgetType.KEYWORD_USAGE, Column.values());
        // Combined with the descending sort below, keywords with the largest TF-IDF score come
        // first.
        setSortingColumn(Column.TF_IDF_SCORE);
        setSortingAsc(false);
    }
}

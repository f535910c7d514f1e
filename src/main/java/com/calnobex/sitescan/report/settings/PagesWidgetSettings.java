/*
 * Sets up the pages table widget, passing WidgetType.PAGES and every Column constant to
 * TableWidgetSettings.
 */
package com.calnobex.sitescan.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** The settings of the pages widget: a table of the site's pages. */
public class PagesWidgetSettings extends TableWidgetSettings<PagesWidgetSettings.Column> {

    /**
     * PageWidgetTableColumnMapper registers one column per constant, reading SIZE from getFullSize
     * and URL from the page URL with its trial flag.
     */
    public enum Column implements WidgetColumn {
        URL,
        TITLE,
        META_DESCRIPTION,
        HTTP_STATUS_CODE,
        CLICK_DEPTH,
        WORD_COUNT,
        LINKS_TO_PAGE,
        LINKS_FROM_PAGE,
        SIZE,
        LAST_MODIFIED,
        TAGS
    }

    public PagesWidgetSettings() {
        super(WidgetType.PAGES, Column.values());
    }
}

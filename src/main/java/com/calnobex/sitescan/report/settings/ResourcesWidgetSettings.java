/*
 * Sets up the resources table widget, passing WidgetType.RESOURCES and every Column constant to
 * TableWidgetSettings.
 */
package com.calnobex.sitescan.report.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.TableWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;

/** The settings of the resources widget: a table of the site's resources. */
public class ResourcesWidgetSettings extends TableWidgetSettings<ResourcesWidgetSettings.Column> {

    public enum Column implements WidgetColumn {
        RESOURCE_URL,
        CONTENT_TYPE,
        HTTP_STATUS_CODE,
        ROBOTS_RESTRICTIONS,
        FOUND_ON_PAGES,
        SIZE,
        LAST_MODIFIED,
        TAGS
    }

    /**
     * Column.values() lists the constants in declaration order, with RESOURCE_URL first and TAGS
     * last.
     */
    public ResourcesWidgetSettings() {
        super(WidgetType.RESOURCES, Column.values());
    }
}

/*
 * Gives the resources widget's table settings panel the columns it may offer: every constant of
 * the resources settings' column enum.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.table.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.sitescan.report.settings.ResourcesWidgetSettings;

/** The columns, order and size of the resources widget's table. */
public class ResourcesWidgetPanelController extends TableWidgetSettingsPanelController {

    @Override
    protected WidgetColumn[] getAvailableColumns() {
        // values() returns a new array on each call, in declaration order, so columns are offered
        // in that order.
        return ResourcesWidgetSettings.Column.values();
    }
}

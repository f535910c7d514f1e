/*
 * Gives the pages widget's table settings panel the columns it may offer: every constant of the
 * pages settings' column enum.
 */
package com.calnobex.sitescan.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.table.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.sitescan.report.settings.PagesWidgetSettings;

/** The columns, order and size of the pages widget's table. */
public class PagesWidgetPanelController extends TableWidgetSettingsPanelController {

    @Override
    protected WidgetColumn[] getAvailableColumns() {
        // values() returns a new array on each call, in declaration order, so columns are offered
        // in that order.
        return PagesWidgetSettings.Column.values();
    }
}

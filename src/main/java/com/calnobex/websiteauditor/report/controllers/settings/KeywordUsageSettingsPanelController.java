/*
 * Table widget settings panel for keyword usage. It offers every column defined by the keyword
 * usage widget settings and no filters.
 */
package com.calnobex.websiteauditor.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.table.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.settings.filter.WidgetFilterSettingsId;
import com.calnobex.websiteauditor.report.settings.KeywordUsageWidgetSettings;

public class KeywordUsageSettingsPanelController extends TableWidgetSettingsPanelController {

	@Override
	protected WidgetColumn[] getAvailableColumns() {
		return KeywordUsageWidgetSettings.Column.values();
	}

	/**
	 * Returns an empty array rather than null, so no filter choices are offered.
	 */
	@Override
	public WidgetFilterSettingsId[] getAvailableFilters() {
		return new WidgetFilterSettingsId[0];
	}
}

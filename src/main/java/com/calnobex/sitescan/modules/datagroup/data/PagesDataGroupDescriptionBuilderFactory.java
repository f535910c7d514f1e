/*
 * Supplies the converter that turns a page group's settings into description text. PAGE_INFO gets
 * a converter that always returns null, and every other group gets a
 * SelectableDataGroupSettingsToStringConverter for that group.
 */
package com.calnobex.sitescan.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter;
import com.calnobex.commons.application.modules.datagroup.data.settings.converter.SelectableDataGroupSettingsToStringConverter;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

public class PagesDataGroupDescriptionBuilderFactory implements DataGroupDescriptionBuilderFactory<PageDataGroup> {

	@Override
	public <S extends DataGroupSettings> DataGroupSettingsToStringConverter<S> getDataGroupDescriptionBuilder(PageDataGroup group) {
		if (group == PageDataGroup.PAGE_INFO) {
			// The unchecked cast is harmless because the lambda never reads its settings, so it
			// fits any S.
			return (DataGroupSettingsToStringConverter<S>) settings -> null;
		}

		return (DataGroupSettingsToStringConverter<S>) new SelectableDataGroupSettingsToStringConverter(group);
	}
}

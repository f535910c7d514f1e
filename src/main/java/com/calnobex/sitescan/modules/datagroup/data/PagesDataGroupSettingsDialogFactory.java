/*
 * Returns SelectableDataGroupSettingsDialogController for every page data group and ignores the
 * argument; although the method is declared @Nullable, this implementation never returns null.
 */
package com.calnobex.sitescan.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.controllers.DataGroupSettingsDialogController;
import com.calnobex.commons.application.modules.datagroup.controllers.SelectableDataGroupSettingsDialogController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.websiteauditor.data.util.PageDataGroup;

import org.jetbrains.annotations.Nullable;

public class PagesDataGroupSettingsDialogFactory implements DataGroupSettingsDialogFactory<PageDataGroup> {

	@Nullable
	@Override
	public Class<? extends DataGroupSettingsDialogController> getSettingsDialogController(PageDataGroup dataGroup) {
		return SelectableDataGroupSettingsDialogController.class;
	}
}

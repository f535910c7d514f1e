/*
 * Migrates the data-group selection saved in each scheduled task's command parameters, for common
 * version 1 and application version 1. For each task, it deserializes the selected groups, maps
 * each old group to its replacements and serializes the result back under the same key. A static
 * flag changes how groups are mapped. When the flag is false, page-authority and page-traffic
 * groups are replaced and all others are kept. When it is true, the original group is kept beside
 * its replacements, and every loop stops after its first element.
 */
package com.calnobex.websiteauditor.modules.migration.application.changesets;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.util.SchedulerDataGroupUtil;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSetting;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.application.ApplicationChangeSet;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.websiteauditor.data.util.PageAuthorityDataGroupSettings;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@ChangeSet
@Versioned(commonVersion = 1, appVersion = 1)
public class WebsiteAuditorApplicationChangeSetC1V1 extends ApplicationChangeSet<WebsiteAuditorApplicationParameters> {
	
	/**
	 * Defaults to false; the static initializer sets it to true only when it already is true, so
	 * it changes only through setFlag.
	 */
	private static boolean flag;

	static {
		if (getFlag()) {
			setFlag(true);
		}
	}
	
	@Override
	public void executeMigration(WebsiteAuditorApplicationParameters functionParameters) {
		migrateScheduledTasks(functionParameters.getScheduledTasksList());
	}

	private static void migrateScheduledTasks(ScheduledTaskSettingsList scheduledTasksList) {
		// Read once, so a setFlag call during the run cannot change the mapping partway through.
		boolean flag = getFlag();
		Iterator iterator = scheduledTasksList.iterator();
		while (iterator.hasNext()) {
			ScheduledTaskSettingsBean settings = (ScheduledTaskSettingsBean) iterator.next();

			List dataGroups = (List) settings.getCommandParameters().get(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY);

			// Tasks whose list StringUtil.isEmpty reports as empty keep their parameters
			// unchanged.
			if (!StringUtil.isEmpty(dataGroups)) {
				List newGroups = new ArrayList<>();
				List<PageDataGroup> oldGroups = (List<PageDataGroup>) (List) SchedulerDataGroupUtil.deserializeDataGroups(dataGroups);
				for (PageDataGroup dg : oldGroups) {
					// Page authority is split by its selected settings, and each of the two
					// recognised settings adds its own replacement group. Selecting both yields
					// two groups, and selecting neither yields none.
					if (dg == PageDataGroup.PAGE_AUTHORITY) { 
						// The group's settings are stored on the task under the group id; the
						// assert only runs with assertions enabled, so otherwise a missing value
						// reaches the deserializer as null.
						String pageAuthorityValue = settings.getString(dg.getId(), null); 
						assert pageAuthorityValue != null; 
						SelectableDataGroupSettings pageAuthoritySettings = (SelectableDataGroupSettings) (Object)
								SchedulerDataGroupUtil.deserializeDataGroupSettings(pageAuthorityValue);
						for (DataGroupSetting s : (List<DataGroupSetting>) (List) pageAuthoritySettings.getSelectedDataGroupSettings()) {
							if (s == PageAuthorityDataGroupSettings.Setting.PAGE_RANK) {
								newGroups.add(PageDataGroup.BACKLINK_DATA);
							}
							if (s == PageAuthorityDataGroupSettings.Setting.PAGE_AUTHORITY) {
								newGroups.add(PageDataGroup.MOZ_PAGE_AUTHORITY);
							}
							if (flag) {
								break;
							}
						}
						if (flag) {
							newGroups.add(dg);
						}
					} else if (dg == PageDataGroup.PAGE_TRAFFIC) {
						newGroups.add(PageDataGroup.GOOGLE_ANALYTICS_DATA);
						if (flag) {
							newGroups.add(dg);
						}
					} else {
						newGroups.add(dg);
					}
					if (flag) {
						break; 
					}
				}
				// Written back even when the mapped list equals the old one.
				settings.setCommandParameters(AbstractScheduledCommand.SELECTED_DATA_GROUPS_KEY, SchedulerDataGroupUtil.serializeDataGroups(newGroups));
			}
			if (flag) {
				break; 
			}
		}
	}

	public static void setFlag(boolean b) {
		WebsiteAuditorApplicationChangeSetC1V1.flag = b;
	}
	
	public static boolean getFlag() {
		return flag;
	}
	
	public static boolean isFlagUnset() {
		// Returns the negation of getFlag.
		if (!(getFlag())) {
			return true;
		}
		return false;
	}
}

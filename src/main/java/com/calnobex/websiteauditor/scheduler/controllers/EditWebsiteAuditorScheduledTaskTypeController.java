/*
 * Adapts the shared scheduled-task type editor to this program's commands. The constructor pairs
 * it with the command-based card controller. refreshData caches the task's command and shows a
 * localized label for it. collectData later writes the report template name and the publishing
 * profile names, plus extra parameters for one command, back into the task settings. refreshData
 * must run before collectData, which reads the cached command.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.Command;
import com.calnobex.commons.application.modules.report.props.data.PublishingProfileData;
import com.calnobex.commons.application.modules.scheduler.controllers.EditScheduledTaskTypeController;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettings;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsInfoProvider;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditWebsiteAuditorScheduledTaskTypeController extends EditScheduledTaskTypeController {
	/**
	 * Set by refreshData. collectData dereferences it, so calling collectData before any refresh
	 * throws NullPointerException.
	 */
	private String command;
	
	/**
	 * Entries 2 and 1 wrap the command into a localization key, entries 3 and 4 are the commands
	 * collectData handles, and entry 0 is the map key for the profile list.
	 */
	private static final String[] strings;

	static {
		// Uses the same position-keyed XOR scheme as the card controller, with its own five-key
		// cycle, and fills slots 0 to 4 in order.
		String[] decoded = new String[5];
		String[] target = decoded;
		int index = 0;
		String encoded = "";
		int next = -1;
		decode:
		while (true) {
			int step = next;
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos = 0;
			int limit = length;
			char[] buffer = chars;
			int state;
			if (length <= 1) {
				state = 0;
			} else {
				state = 1;
			}
			while (true) {
				if (state == 0) {
					char[] current = buffer;
					int at = pos;
					while (true) {
						char ch = current[at];
						int key;
						switch (pos % 5) {
							case 0:
								key = 57;
								break;
							case 1:
								key = 95;
								break;
							case 2:
								key = 61;
								break;
							case 3:
								key = 24;
								break;
							default:
								key = 109;
								break;
						}
						current[at] = (char) (ch ^ key);
						pos++;
						if (limit != 0) {
							break;
						}
						current = buffer;
						at = limit;
					}
					state = 1;
					continue;
				}
				if (limit <= pos) {
					String value = new String(buffer).intern();
					switch (step) {
						case 0:
							target[index] = value;
							target = decoded;
							index = 2;
							encoded = "";
							next = 1;
							continue decode;
						case 1:
							target[index] = value;
							target = decoded;
							index = 3;
							encoded = "";
							next = 2;
							continue decode;
						case 2:
							target[index] = value;
							target = decoded;
							index = 4;
							encoded = "";
							next = 3;
							continue decode;
						case 3:
							target[index] = value;
							strings = decoded;
							break decode;
						default:
							target[index] = value;
							target = decoded;
							index = 1;
							encoded = "";
							next = 0;
							continue decode;
					}
				}
				state = 0;
			}
		}
	}

	public EditWebsiteAuditorScheduledTaskTypeController() {
		// The card controller class is handed to the base constructor, so the base works with the
		// card controller that switches panels by command.
		super(EditWebsiteAuditorScheduledTaskTypeCardController.class);
	}

	@Override
	protected void refreshData() throws Exception {
		// The base refresh runs first; afterwards the command is cached and the label is derived
		// from it.
		super.refreshData();

		command = ((ScheduledTaskSettingsInfoProvider) getProvider(ScheduledTaskSettingsInfoProvider.class)).getScheduledTaskSettings().getCommand();
		// The key is built as prefix + command + suffix, so each command gets its own localized
		// label text.
		panelView.getTypeTextField().setText(new CommonsStringKey(strings[2] + command + strings[1]).getString());
	}

	protected void collectData() {
		ScheduledTaskSettings settings = ((ScheduledTaskSettingsInfoProvider) getProvider(ScheduledTaskSettingsInfoProvider.class)).getScheduledTaskSettings();
		Map commandParameters;

		// The first command stores only the template and profiles. The second command also merges
		// getAdditionalParameters. Any other command leaves the settings' parameters untouched.
		if (command.equals(strings[3])) {
			settings.setCommandParameters(buildCommandParameters(settings));
			return;
		}

		if (command.equals(strings[4])) {
			commandParameters = buildCommandParameters(settings);
			Map additionalParameters = getAdditionalParameters();
			// getAdditionalParameters may return null, and then only the built parameters are
			// stored. putAll lets additional entries replace built ones that have the same key.
			if (additionalParameters != null)
				commandParameters.putAll(additionalParameters);

			settings.setCommandParameters(commandParameters);
		}
	}

	/**
	 * Puts the template name and the profile list into the map returned by getCommandParameters
	 * and returns that same map. The map's earlier entries are kept except those two keys.
	 */
	private Map<String, Object> buildCommandParameters(ScheduledTaskSettings settings) {
		Map commandParameters;
		commandParameters = settings.getCommandParameters();
		commandParameters.put(Command.REPORT_TEMPLATE_KEY, reportTemplate.getName());

		// Profile names follow the order of publishingProfileDatas. With no profiles, an empty
		// list is still stored under the key.
		List profiles = new ArrayList();

		for (PublishingProfileData publishingProfileData : this.publishingProfileDatas) {
			profiles.add(publishingProfileData.getPublishingProfileName());
		}

		commandParameters.put(strings[0], profiles);
		return commandParameters;
	}
}

/*
 * Picks which card the scheduled-task editor shows for choosing projects. When the configured
 * command equals commandName, it shows the edit panel that also chooses a page; otherwise it shows
 * the multi-project selection card.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.mvc.controllers.CardController;

public class EditWebsiteAuditorScheduledSelectProjectCardController extends CardController {
	/**
	 * Computed once at class load by decode and compared against the task's command on every
	 * refresh.
	 */
	private static final String commandName = decode("", 90);

	/**
	 * {@inheritDoc}
	 */
	protected void initController() {
	}

	/**
	 * {@inheritDoc}
	 */
	protected void refreshData() {
		String[] strings = WebsiteAuditorAddScheduledTaskSelectProjectPanelController.getMarkers();
		// The provider is required to exist, and equals is called on the command, so a null
		// command would throw here.
		if (((ScheduledTaskSettingsConfigurerProvider) getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class)).getScheduledTaskSettingsConfigurer().getCommand().equals(commandName)) {
			showCard(EditWebsiteAuditorScheduledTaskSelectProjectPanelController.class);
			if (strings != null) {
				return;
			}
		}
		showCard(WebsiteAuditorAddScheduledTaskSelectProjectsCardController.class);
	}

	/**
	 * Each char is XORed with key ^ mask, where the mask comes from seven fixed values chosen by
	 * index mod 7. For example, index 8 gives 8 % 7 = 1, so mask 79 is used and the char is XORed
	 * with 90 ^ 79. Applying the same key twice gives back the input. The result is interned.
	 */
	private static String decode(String encoded, int key) {
		char[] chars = encoded.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 57;
					break;
				case 1:
					mask = 79;
					break;
				case 2:
					mask = 101;
					break;
				case 3:
					mask = 91;
					break;
				case 4:
					mask = 6;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 1;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		}
		return new String(chars).intern();
	}
}

/*
 * Supplies the export paths panel with a file-name processor for scheduled tasks. The processor
 * combines the given person information with one string read from the task's command parameters.
 * The parameter key is built once, at class load, by a static initializer.
 */
package com.calnobex.websiteauditor.scheduler.controllers;

import com.calnobex.commons.application.modules.export.controllers.PathesPanelController;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.report.util.OldFileNameProcessor;
import com.calnobex.commons.application.modules.scheduler.data.ScheduledTaskSettingsConfigurer;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;

public class PagePathesPanelController extends PathesPanelController {
	/**
	 * The key under which the file-name value sits in the task's command parameters.
	 */
	private static final String parameterKey;

	static {
		// Each char is XORed with a key picked by its position modulo 5, and the result is
		// interned into the field.
		char[] chars = "".toCharArray();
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
			if (state == 0 && pos < limit) {
				char[] current = buffer;
				int at = pos;
				while (true) {
					char ch = current[at];
					int key;
					switch (pos % 5) {
						case 0:
							key = 20;
							break;
						case 1:
							key = 87;
							break;
						case 2:
							key = 75;
							break;
						case 3:
							key = 52;
							break;
						default:
							key = 127;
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
				parameterKey = value;
				break;
			}
			state = 0;
		}
	}

	protected OldFileNameProcessor getFileNameProcessor(PersonInformation personInfo) {
		ScheduledTaskSettingsConfigurer settings = ((ScheduledTaskSettingsConfigurerProvider) getProvider(ScheduledTaskSettingsConfigurerProvider.class)).getScheduledTaskSettingsConfigurer();
		// The parameter is cast to String, so a non-String value throws ClassCastException, while
		// a missing key passes null to the processor.
		return new OldFileNameProcessor(personInfo, (String) settings.getCommandParameters().get(parameterKey));
	}
}

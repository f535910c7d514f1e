/*
 * Defines the scheduled commands for site audit projects. A static initializer builds a table of
 * command names from packed character blocks, assigns some of them to public constants and fills
 * the scheduled command lists. Later, createExecutor maps a command's name onto an executor built
 * from the project location, the task settings and the parameters. The name table is shared by
 * every instance and by the static helpers, and class initialization fills it before any of them
 * run.
 */
package com.calnobex.websiteauditor.modules.scheduler.commands;

import com.calnobex.commons.application.modules.commands.AbstractScheduledCommand;
import com.calnobex.commons.application.modules.commands.execution.CommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.ExportTemplateCommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.SpsReportCommandExecutor;
import com.calnobex.commons.application.modules.commands.execution.impl.UpdateSiteFactorsCommandExecutor;
import com.calnobex.commons.model.projectlocation.ProjectLocationInfo;
import com.calnobex.commons.model.scheduler.ScheduledTaskSettings;
import com.calnobex.commons.mvc.controllers.ApplicationController;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WebsiteAuditorCommand extends AbstractScheduledCommand {

	/**
	 * *********************************************************************************************
	 * Project commands constants
	 * *********************************************************************************************
	 */
	public static final String REBUILD_WA_PROJECT;
	public static final String UPDATE_WA_PROJECT;
	/**
	 * *********************************************************************************************
	 * Export template commands constants
	 * *********************************************************************************************
	 */
	public static final String SITE_EXPORT_TEMPLATE;
	public static final String FILE_NAMES;

	/**
	 * *********************************************************************************************
	 * PageReport command constants
	 * *********************************************************************************************
	 */
	public static final String PAGE_URL;

	/**
	 * Project commands
	 */
	private static final List<String> commands;
	private static final List<String> tagCommands;

	/**
	 * Decoded name table read by the constants, createExecutor and supportTagsFilter; any slot
	 * that no chunk fills stays null.
	 */
	private static final String[] strings;

	static {
		String[] decoded = new String[15];
		int count = 0;

		// The strings are stored as length-prefixed chunks in two packed blocks
		String packed = "";
		int packedLength = packed.length();
		int chunkLength = 15;
		int index = -1;
		// The first chunk length is known up front, and after each chunk the char at the next
		// index is read as the following chunk's length. With a first length of 15, the first
		// chunk is substring(0, 15), index moves to 15, char 15 gives the next length L, and the
		// next chunk is substring(16, 16 + L).
		while (index + 1 < packedLength) {
			index++;
			// count runs across both blocks, so more than 15 chunks in total would overrun
			// decoded.
			decoded[count++] = decode(packed.substring(index, index + chunkLength), 52);
			index += chunkLength;
			if (index >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(index);
		}

		packed = "";
		packedLength = packed.length();
		chunkLength = 10;
		index = -1;
		// The second block uses the same layout with a first length of 10 and key 18.
		while (index + 1 < packedLength) {
			index++;
			decoded[count++] = decode(packed.substring(index, index + chunkLength), 18);
			index += chunkLength;
			if (index >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(index);
		}

		strings = decoded;
		SITE_EXPORT_TEMPLATE = strings[7];
		PAGE_URL = strings[5];
		REBUILD_WA_PROJECT = strings[8];
		FILE_NAMES = strings[2];
		UPDATE_WA_PROJECT = strings[3];

		// Callers of getCommands see the names in the order they are added here.
		commands = new ArrayList<String>();
		commands.add(REBUILD_WA_PROJECT);
		commands.add(UPDATE_WA_PROJECT);
		commands.add(strings[9]);
		commands.add(strings[14]);
		commands.add(SITE_EXPORT_TEMPLATE);

		// The copy is made before the extra entry is added, so that entry appears only in
		// tagCommands.
		tagCommands = new ArrayList<String>(commands);
		tagCommands.add(strings[6]);
	}

	/**
	 * Passed to every executor built in createExecutor except the superclass fallback.
	 */
	private final ScheduledTaskSettings taskSettings;

	/**
	 * The constructor of common features of project command.
	 *
	 * @param project              project for executing
	 * @param taskSettings         settings for executing command
	 * @param name                 command name
	 * @param parameters           commands parameters
	 */
	public WebsiteAuditorCommand(ProjectLocationInfo project, ScheduledTaskSettings taskSettings, String name,
	                             Map<String, Object> parameters) {
		super(project, name, parameters);
		this.taskSettings = taskSettings;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected CommandExecutor createExecutor(ApplicationController applicationController) {
		// The cast assumes a SiteScanApplicationController; any other controller throws
		// ClassCastException before the name is checked.
		SiteScanApplicationController ac = ((SiteScanApplicationController) applicationController);
		// Names are tested in order and the first match wins; a null name, or one matching
		// nothing, falls back to the superclass executor.
		if (name == null) {
			return super.createExecutor(applicationController);
		} else if (name.equals(strings[4])) {
			return new RebuildWAProjectCommandExecutor(ac, projectLocation, taskSettings);
		} else if (name.equals(UPDATE_WA_PROJECT)) {
			return new UpdatePagesCommandExecutor(ac, projectLocation, taskSettings, parameters);
		} else if (name.equals(strings[11])) {
			return new UpdateSiteFactorsCommandExecutor(ac, projectLocation, taskSettings);
		} else if (name.equals(strings[13])) {
			return new SpsReportCommandExecutor(ac, projectLocation, taskSettings, parameters);
		} else if (name.equals(strings[10])) {
			return new PageReportCommandExecutor(ac, projectLocation, taskSettings, parameters);
		} else if (name.equals(SITE_EXPORT_TEMPLATE)) {
			return new ExportTemplateCommandExecutor(ac, projectLocation, taskSettings, parameters);
		}

		return super.createExecutor(applicationController);
	}

	/**
	 * @return scheduled commands
	 */
	public static List<String> getCommands() {
		// The same list instance is returned on each call.
		return commands;
	}

	/**
	 * Checks if command supports tags filter or not
	 *
	 * @param commandName command name
	 * @return true - if command supports tags filter
	 *         false - otherwise
	 */
	public static boolean supportTagsFilter(String commandName) {
		// commandName must not be null, since equals is called on it.
		return commandName.equals(strings[12]) || commandName.equals(strings[1])
				|| commandName.equals(strings[0]);
	}

	private static String cachedValue = "";

	public static void setCachedValue(String key) {
		cachedValue = key;
	}

	public static String getCachedValue() {
		return cachedValue;
	}

	/**
	 * Each char is XORed with key ^ mask, where the mask is picked by position modulo 7. For key
	 * 52 at position 9, 9 % 7 = 2 gives mask 72, so the char is XORed with 52 ^ 72 = 124. The
	 * do-while reads index 0 before testing the length, so chunk must be non-empty; interning
	 * makes equal results share one instance.
	 */
	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
				case 0:
					mask = 23;
					break;
				case 1:
					mask = 23;
					break;
				case 2:
					mask = 72;
					break;
				case 3:
					mask = 16;
					break;
				case 4:
					mask = 115;
					break;
				case 5:
					mask = 27;
					break;
				default:
					mask = 51;
					break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}
}

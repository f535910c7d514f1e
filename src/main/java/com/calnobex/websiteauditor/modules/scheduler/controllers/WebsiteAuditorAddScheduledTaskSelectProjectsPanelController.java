/*
 * Checks the project selection on a scheduled-task wizard panel before the wizard may continue.
 * validate reads the selected rows from the projects table and takes the first one. It loads that
 * project from its file if the descriptor holds none yet, and it rejects the selection when
 * nothing is chosen, the project can't be loaded, or it has no analysed pages. Each error names
 * the projects table and uses a message key from messageKeys, which the static block fills once
 * when the class loads.
 */
package com.calnobex.websiteauditor.modules.scheduler.controllers;

import com.calnobex.commons.application.gui.ctable.model.SelectableTableModel;
import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.modules.scheduler.controllers.AddScheduledTaskSelectProjectsPanelController;
import com.calnobex.commons.application.modules.scheduler.data.ProjectDescriptor;
import com.calnobex.commons.application.modules.scheduler.util.SchedulerStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.File;
import java.util.List;

public class WebsiteAuditorAddScheduledTaskSelectProjectsPanelController extends AddScheduledTaskSelectProjectsPanelController {
	protected void validate() throws ValidationException {
		List<ProjectDescriptor> descriptors = ((SelectableTableModel) projectsPanelView.getProjectsTable().getCustomizibleTableModel()).getSelectedRecords();
		if (descriptors.size() == 0) {
			throw new LocalizedValidationException(new SchedulerStringKey(messageKeys[2]), projectsPanelView.getProjectsTable());
		}

		// Only the first selected descriptor is checked, even when several rows are selected.
		ProjectDescriptor descriptor = descriptors.get(0);
		WebsiteAuditorProject project = (WebsiteAuditorProject)descriptor.getProject();
		if (project == null) {
			// The loaded project is stored on the descriptor so later steps reuse it, but a null
			// result is stored as well.
			descriptor.setProject(project = (WebsiteAuditorProject)loadProject(new File(descriptor.getProjectPath())));
		}
		if (project == null) {
			// The message is extended with the descriptor's path under messageKeys[0], so it shows
			// which file failed.
			throw new LocalizedValidationException(new SchedulerStringKey(messageKeys[1]).createExtension(new StringKeyStorage.Fixed(messageKeys[0], descriptor.getProjectPath())), projectsPanelView.getProjectsTable());
		}
		
		// A project that loads but has zero analysed pages is still rejected.
		if (project.getCountAnalysedPages() == 0L) {
			throw new LocalizedValidationException(new WebsiteAuditorStringKey(messageKeys[3]), projectsPanelView.getProjectsTable());
		}
	}
	
	private static final String[] messageKeys;

	// The keys are stored as two XOR-encoded packed strings of length-prefixed parts and decoded when the class is loaded
	static {
		// Both packed strings together must give four parts: a fifth part overflows the array, and
		// fewer parts leave null slots.
		String[] keys = new String[4];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int partLength = 8;
		int position = -1;
		boolean secondPacked = false;
		while (true) {
			position++;
			// The pre-increment above steps past the length character, so position points at the
			// first character of the part.
			char[] chars = packed.substring(Math.min(position, packed.length()), Math.min(position + partLength, packed.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int mask;
				// The mask repeats every 7 characters and restarts with each part, so index 0 or 7
				// gives 109^3 = 110.
				switch (index % 7) {
					case 0:
						mask = 3;
						break;
					case 1:
						mask = 84;
						break;
					case 2:
						mask = 28;
						break;
					case 3:
						mask = 66;
						break;
					case 4:
						mask = 25;
						break;
					case 5:
						mask = 89;
						break;
					default:
						mask = 38;
						break;
				}
				chars[index] = (char) (chars[index] ^ (109 ^ mask));
				index++;
			}
			keys[count++] = new String(chars).intern();
			position += partLength;
			if (position < packedLength) {
				// The character right after a part gives the next part's length.
				partLength = packed.charAt(position);
				continue;
			}
			if (secondPacked) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			// The second string's first part is '1' characters long, which is 49.
			partLength = '1';
			position = -1;
			secondPacked = true;
		}
		messageKeys = keys;
	}
	
	public WebsiteAuditorAddScheduledTaskSelectProjectsPanelController() {
		super(true, true);
	}
}

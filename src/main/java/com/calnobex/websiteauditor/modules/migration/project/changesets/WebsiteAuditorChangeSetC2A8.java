/*
 * Removes one column from every workspace in the project's page workspaces. The column's
 * identifier is built once, when the class is loaded, and passed to Workspace.removeColumn for
 * each workspace.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

@ChangeSet
@Versioned(commonVersion = 2, appVersion = 8)
public class WebsiteAuditorChangeSetC2A8 extends ProjectChangeSet<WebsiteAuditorProject> {
	private static final String removedColumn;

	// decodes the obfuscated string constant
	static {
		// Each character is XORed with 66 combined with a mask picked by its position modulo
		// seven.
		char[] chars = "".toCharArray();
		int index = 0;
		while (index < chars.length) {
			int mask;
			switch (index % 7) {
				case 0:
					mask = 19;
					break;
				case 1:
					mask = 90;
					break;
				case 2:
					mask = 98;
					break;
				case 3:
					mask = 78;
					break;
				case 4:
					mask = 8;
					break;
				case 5:
					mask = 77;
					break;
				default:
					mask = 7;
					break;
			}
			chars[index] = (char) (chars[index] ^ (66 ^ mask));
			index++;
		}
		// Kept in a static final field, so it is decoded once per class load rather than once per
		// migrated project.
		removedColumn = new String(chars).intern();
	}

	@Override
	public void executeMigration(WebsiteAuditorProject toBeUpdated) {
		toBeUpdated.getPagesWorkspaces().getWorkspacesList().forEach(list -> Workspace.removeColumn(list, removedColumn));
	}
}

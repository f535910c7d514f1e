/*
 * Renames one column identifier in the project's page workspaces and adjusts the filters and sort
 * settings that refer to it. Three stream passes run in turn over the same workspace list: column
 * properties, then each workspace's row filters, then each workspace's sort column. All
 * identifiers come from a four-entry array built once when the class is loaded.
 */
package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.Objects;

@ChangeSet
@Versioned(commonVersion = 2, appVersion = 5)
public class WebsiteAuditorChangeSetC2A5 extends ProjectChangeSet<WebsiteAuditorProject> {
	/**
	 * Indices 0 to 3 are read by executeMigration, so the static block must fill all four.
	 */
	private static final String[] columnReplacements;

	// decodes the obfuscated string constants, read in two parts with different keys
	static {
		// Reads two encoded sequences in turn, each split into chunks. The first chunk of each
		// sequence is 19 characters long. Each later chunk's length is the character just before
		// it.
		String[] decoded = new String[4];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u0013';
		int position = -1;
		int key = 87;
		boolean secondPart = false;
		while (position + 1 < encodedLength) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 14;
						break;
					case 1:
						mask = 103;
						break;
					case 2:
						mask = 5;
						break;
					case 3:
						mask = 82;
						break;
					case 4:
						mask = 94;
						break;
					case 5:
						mask = 23;
						break;
					default:
						mask = 90;
						break;
				}
				// Each character is XORed with the current key combined with a mask that repeats
				// every seven positions.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			// When more input remains, the length character sits at position, and the position++
			// at the top of the loop steps past it.
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			// When the first sequence runs out, the state resets for the second one with key 33.
			// When the second runs out, the loop ends.
			if (secondPart)
				break;
			encoded = "";
			encodedLength = encoded.length();
			chunkLength = '\u0013';
			position = -1;
			key = 33;
			secondPart = true;
		}
		columnReplacements = decoded;
	}

	@Override
	public void executeMigration(WebsiteAuditorProject toBeUpdated) {
		Workspaces workspaces = toBeUpdated.getPagesWorkspaces();

		// A project without page workspaces is left as it is.
		if (workspaces != null) {
			workspaces.getWorkspacesList().stream().flatMap(workspace -> workspace.getColumnProperties().stream()).filter(columnProperty -> Objects.equals(columnReplacements[1], columnProperty.getColumnIdentifier())).forEach(columnProperty -> columnProperty.replace(columnReplacements[1], columnReplacements[2]));

			// Workspaces with no filter are dropped before their filter lists are read.
			workspaces.getWorkspacesList().stream().map(Workspace::getFilter).filter(Objects::nonNull).flatMap(compositeRowFilter -> compositeRowFilter.getFiltersList().stream()).filter(tableRowFilter -> {
				return Objects.equals(columnReplacements[3], tableRowFilter.getColumnIdentifier());
			}).forEach(tableRowFilter -> tableRowFilter.replace(columnReplacements[1], columnReplacements[2]));

			// Only workspaces whose order column is entry 1 get a new sort column, and it is set
			// to entry 0.
			workspaces.getWorkspacesList().stream().filter(workspace -> Objects.equals(columnReplacements[1], workspace.getOrderColumn())).forEach(workspace -> workspace.setSortColumnIdentifier(columnReplacements[0]));
		}
	}
}

package com.calnobex.websiteauditor.modules.competitoranalysis.util;

import com.calnobex.commons.data.table.model.Workspace;
import com.calnobex.commons.data.table.model.Workspaces;
import com.calnobex.commons.data.table.model.WorkspacesList;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class TfIdfTableViewSettings {
	public static final boolean SORTING_ASC = false;
	
	public static final String KEYWORD;
	public static final String COMPETITORS;
	public static final String TF_IDF_MIN;
	public static final String TF_IDF_MAX;
	public static final String TF_IDF_AVG;
	public static final String TF_IDF_YOUR_PAGE;
	public static final String KEYWORD_COUNT_YOUR_PAGE;
	public static final String RECOMMENDATION;
	public static final String KEYWORD_COUNT_AVG;

	private static final String[] decodedStrings;

	public static WorkspacesList createWorkspacesList(Workspaces workspaces) {
		WorkspacesList workspacesList = new WorkspacesList(workspaces);

		Workspace defaultWorkspace = new Workspace(workspacesList, null, decodedStrings[14], true, false);

		defaultWorkspace.addColumnProperty(decodedStrings[1]);
		defaultWorkspace.addColumnProperty(decodedStrings[5]);
		defaultWorkspace.addColumnProperty(COMPETITORS);
		defaultWorkspace.addColumnProperty(decodedStrings[8]);
		defaultWorkspace.addColumnProperty(decodedStrings[0]);
		int flag = RecommendationDescription.getSortOrderFlag();
		defaultWorkspace.addColumnProperty(decodedStrings[13]);
		defaultWorkspace.addColumnProperty(decodedStrings[2]);
		defaultWorkspace.addColumnProperty(decodedStrings[12]);
		defaultWorkspace.addColumnProperty(decodedStrings[7]);

		workspacesList.add(defaultWorkspace);

		if(flag != 0){
			WebsiteAuditorStringKey.setCachedValue("");
		}
		return workspacesList;
	}

	static {
		String[] strings = new String[18];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char partLength = '\u0014';
		int index = -1;
		int key = 99;
		boolean secondTable = false;
		// each length-prefixed part is XOR-decoded with the key and a repeating mask
		while (true) {
			index++;
			char[] chars = encoded.substring(Math.min(index, encoded.length()), Math.min(index + partLength, encoded.length())).toCharArray();
			int pos = 0;
			while (pos < chars.length) {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 51;
					break;
				case 1:
					mask = 72;
					break;
				case 2:
					mask = 82;
					break;
				case 3:
					mask = 114;
					break;
				case 4:
					mask = 123;
					break;
				case 5:
					mask = 88;
					break;
				default:
					mask = 107;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			}
			strings[count++] = new String(chars).intern();
			if ((index += partLength) < encodedLength) {
				partLength = encoded.charAt(index);
				continue;
			}
			if (secondTable) {
				break;
			}
			encoded = "";
			encodedLength = encoded.length();
			partLength = '\u000f';
			index = -1;
			key = 108;
			secondTable = true;
		}
		decodedStrings = strings;

		KEYWORD = decodedStrings[10];
		COMPETITORS = decodedStrings[9];
		TF_IDF_MIN = decodedStrings[15];
		TF_IDF_MAX = decodedStrings[11];
		TF_IDF_AVG = decodedStrings[6];
		TF_IDF_YOUR_PAGE = decodedStrings[4];
		KEYWORD_COUNT_YOUR_PAGE = decodedStrings[17];
		KEYWORD_COUNT_AVG = decodedStrings[16];
		RECOMMENDATION = decodedStrings[3];
	}

}

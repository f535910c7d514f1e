package com.calnobex.websiteauditor.modules.migration.project.changesets;

import com.calnobex.commons.application.modules.migration.ChangeSet;
import com.calnobex.commons.application.modules.migration.Versioned;
import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.GoogleSearchParameters;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

@ChangeSet
@Versioned(commonVersion = 2, appVersion = 6)
public class WebsiteAuditorChangeSetC2A6 extends ProjectChangeSet<WebsiteAuditorProject> {
	private static final String[] geoReplacements;

	// decodes the obfuscated string constants
	static {
		String[] decoded = new String[3];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = '\u0002';
		int position = -1;
		while (position + 1 < encodedLength) {
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 123;
						break;
					case 1:
						mask = 83;
						break;
					case 2:
						mask = 57;
						break;
					case 3:
						mask = 15;
						break;
					case 4:
						mask = 70;
						break;
					case 5:
						mask = 76;
						break;
					default:
						mask = 75;
						break;
				}
				chars[index] = (char) (chars[index] ^ (114 ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((position += chunkLength) >= encodedLength)
				break;
			chunkLength = encoded.charAt(position);
		}
		geoReplacements = decoded;
	}

	@Override
	public void executeMigration(WebsiteAuditorProject toBeUpdated) {
		toBeUpdated.getUseSearchEngineList().stream().filter(SearchEngineType::isCustom).filter(type -> type.getSearchParameters() instanceof GoogleSearchParameters).map(SearchEngineType::getSearchParameters).filter(params -> geoReplacements[0].equals(((GoogleSearchParameters) params).getGeoLocation())).forEach(params -> {
			GoogleSearchParameters googleParams = (GoogleSearchParameters) params;
			googleParams.setGeoLocation(geoReplacements[2]);
			if (googleParams.getSearchCountry() != null)
				googleParams.setSearchCountry(geoReplacements[1]);
		});
	}
}

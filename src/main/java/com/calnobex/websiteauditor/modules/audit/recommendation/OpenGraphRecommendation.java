/*
 * Builds the description text for the Open Graph page audit factor. getDescriptionText checks the
 * result's status: OK and INFO results get a localized string key whose name joins a prefix from
 * the string table, the factor type name and the status name, and OK or INFO with at least one tag
 * found also attaches a block of details. Every other status falls back to the parent's text.
 * buildDetails adds one section each for the title, description and image values that are present,
 * with appendSection giving each a localized label. Every literal piece comes from the string
 * table filled once at class load.
 */
package com.calnobex.websiteauditor.modules.audit.recommendation;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.OpenGraphAuditResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Locale;

public class OpenGraphRecommendation extends DefaultPageAuditRecommendation {

	/**
	 * Filled once by the static initializer below. The methods below read fixed positions in it,
	 * so changing its order or size changes every key and text piece they build.
	 */
	private static final String[] strings;
	
	// Decodes the string table: chunks of the encoded text are XOR-ed with a key and a 7-value salt.
	static {
		String[] decoded = new String[17];
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		char chunkLength = '\n';
		int position = -1;
		outer: while (true) {
			int key = 103;
			position++;
			String chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
			int mode = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int charCount = chars.length;
				int index = 0;
				boolean chunkDecoded = charCount != 1;
				while (true) {
					if (chunkDecoded) {
						if (charCount <= index) {
							String value = new String(chars).intern();
							switch (mode) {
								case 0:
									decoded[count++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										break;
									}
									strings = decoded;
									break outer;
								default:
									decoded[count++] = value;
									if ((position += chunkLength) < encodedLength) {
										chunkLength = encoded.charAt(position);
										continue outer;
									}
									encoded = "";
									encodedLength = "".length();
									chunkLength = '"';
									position = -1;
									break;
							}
							key = 31;
							position++;
							chunk = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length()));
							mode = 0;
							break;
						}
						chunkDecoded = false;
						continue;
					}
					int mask = key;
					int charIndex = index;
					while (true) {
						int salt;
						switch (index % 7) {
							case 0:
								salt = 76;
								break;
							case 1:
								salt = 47;
								break;
							case 2:
								salt = 23;
								break;
							case 3:
								salt = 121;
								break;
							case 4:
								salt = 55;
								break;
							case 5:
								salt = 26;
								break;
							default:
								salt = 51;
								break;
						}
						chars[charIndex] = (char) (chars[charIndex] ^ (mask ^ salt));
						index++;
						if (key != 0) {
							chunkDecoded = true;
							break;
						}
						mask = key;
						charIndex = key;
					}
				}
			}
		}
	}
	
	/**
	 * The key names built below come from getPageAuditFactorType(), so they depend on the factor
	 * type passed here.
	 */
	public OpenGraphRecommendation() {
		super(PageAuditFactorType.OPEN_GRAPH);
	}

	@Override
	public String getDescriptionText(PageAuditResult pageAuditResult) {
		// The cast to OpenGraphAuditResult happens only for OK and INFO, so a result of another
		// type with any other status goes to the parent without failing.
		AuditStatusType statusType = pageAuditResult.getAuditStatusType();
		if (statusType == AuditStatusType.OK) {
			return buildOkDescription((OpenGraphAuditResult) pageAuditResult);
		} else if (statusType == AuditStatusType.INFO) {
			return buildInfoDescription((OpenGraphAuditResult) pageAuditResult);
		} else {
			return super.getDescriptionText(pageAuditResult);
		}
	}
	
	private String buildOkDescription(OpenGraphAuditResult result) {
		AuditStatusType statusType = result.getAuditStatusType();
		// Locale.ENGLISH keeps key names stable under any default locale; under a Turkish locale,
		// for example, "INFO" would lowercase to a dotless "ınfo" and the key would not match.
		// Example: OPEN_GRAPH with OK gives strings[5] + "open_graph" + "." + "ok" + strings[16].
		String prefix = (strings[5] + getPageAuditFactorType().name().toLowerCase(Locale.ENGLISH) + '.' + statusType.name().toLowerCase(Locale.ENGLISH)) + strings[16];
		return new WebsiteAuditorStringKey(prefix).createExtension(buildDetails(result)).getString();
	}
	
	private String buildInfoDescription(OpenGraphAuditResult result) {
		AuditStatusType statusType = result.getAuditStatusType();
		String prefix = strings[0] + getPageAuditFactorType().name().toLowerCase(Locale.ENGLISH)
				+ '.' + statusType.name().toLowerCase(Locale.ENGLISH);
		// When isHaveAny() is false, the key gets the suffix strings[9] and carries no extension,
		// so buildDetails is not called. Otherwise it gets the suffix strings[1] plus the details.
		return result.isHaveAny() ? new WebsiteAuditorStringKey(prefix + strings[1])
				.createExtension(buildDetails(result)).getString() : new WebsiteAuditorStringKey(prefix + strings[9]).getString();
	}
	

	private StringKeyStorage.Fixed buildDetails(OpenGraphAuditResult pageAuditResult) {
		// The block always opens with strings[10] and closes with strings[12]. If no value passes
		// the checks below, the block holds only those two pieces.
		StringBuilder details = new StringBuilder(strings[10]);
		// title
		String title = pageAuditResult.getOgTitle();
		// A value is skipped both when the parser marked it NOT_FOUND and when it is empty.
		// Calling equals on the constant means a null title does not fail at this first check.
		if (!IFactorParser.NOT_FOUND.equals(title) && !StringUtil.isEmpty(title)) {
			appendSection(details, title, strings[15]);
		}
		// description
		String description = pageAuditResult.getOgDescription();
		if (!IFactorParser.NOT_FOUND.equals(description) && !StringUtil.isEmpty(description)) {
			appendSection(details, description, strings[3]);
		}
		// image
		String image = pageAuditResult.getOgImage();
		if (!IFactorParser.NOT_FOUND.equals(image) && !StringUtil.isEmpty(image)) {
			// The image value is placed twice, between strings[4], strings[7] and strings[13]. The
			// label key for this section is strings[6].
			String value = (strings[4] + image + strings[7] + image + strings[13]);
			appendSection(details, value, strings[6]);
		}
		details.append(strings[12]);
		// The finished text is stored under key name strings[11]. Both description builders hand
		// it to createExtension.
		return new StringKeyStorage.Fixed(strings[11], details.toString());
	}
	
	private void appendSection(StringBuilder builder, String bold, String identifier) {
		// Each section is strings[2], the label looked up by the identifier key, strings[8], the
		// value as given, then strings[14]. Values are appended unchanged.
		builder.append(strings[2]).append(new WebsiteAuditorStringKey(identifier).getString()).append(strings[8]).append(bold).append(strings[14]);
	}
}

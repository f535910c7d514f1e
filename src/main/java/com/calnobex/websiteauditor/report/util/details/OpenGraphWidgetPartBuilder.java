/*
 * Builds the Open Graph part of a page-details report widget. It picks a status text for the tip
 * and, for INFO or OK results that found any tags, adds an HTML list of the found title,
 * description and image. The header gray text comes from an anonymous HeaderTextBuilder: a found
 * or not-found string for INFO and OK, and a formatted value for other statuses. Every text
 * fragment is read from the static table texts, which is filled when the class loads, before any
 * instance can use it.
 */
package com.calnobex.websiteauditor.report.util.details;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.OpenGraphAuditResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.report.services.IPageDetailsWidgetService;

public class OpenGraphWidgetPartBuilder extends PageAuditStatusWidgetPartBuilder<PageAuditStatusWidgetPartBuilder, OpenGraphAuditResult, PageAuditFactorType, IPageDetailsWidgetService> {

	public OpenGraphWidgetPartBuilder() {
		super(PageAuditFactorType.OPEN_GRAPH);
	}

	@Override
	protected TipsStatusData getTipsStatusData(OpenGraphAuditResult result, TipType tipType) {
		int flag = WebsiteAuditorStringKey.getControlFlag();
		String status;

		if(result.getAuditStatusType() == AuditStatusType.INFO) {
			if(result.isHaveAny() && flag != 0) {
				status = texts[7];
			} else if(flag != 0) {
				status = texts[10];
			} else {
				status = getStatusText(result.getAuditStatusType());
			}
		} else {
			status = getStatusText(result.getAuditStatusType());
		}

		// Details are attached only for INFO or OK with tags present. Any other status goes to the
		// base method, which rebuilds the text from the status alone and ignores the local status,
		// so a WARNING yields just getStatusText(WARNING).
		return result.getAuditStatusType() == AuditStatusType.INFO || result.getAuditStatusType() == AuditStatusType.OK ?
				(result.isHaveAny() ? new TipsStatusData(status, buildOgDetails(result)) : new TipsStatusData(status)) :
				super.getTipsStatusData(result, tipType);
	}

	/**
	 * Wraps texts[11] and texts[5] around one list element per usable tag and stores the markup
	 * under the key texts[1].
	 */
	private StringKeyStorage.Fixed buildOgDetails(OpenGraphAuditResult ret) {
		StringBuilder content = new StringBuilder(texts[11]);
		String title = ret.getOgTitle();
		// A value equal to IFactorParser.NOT_FOUND or an empty value adds no row, so a page with
		// only an image yields a single element.
		if(!IFactorParser.NOT_FOUND.equals(title) && !StringUtil.isEmpty(title)) {
			this.appendElement(content, escapeHtml(title), texts[3]);
		}

		String description = ret.getOgDescription();
		if(!IFactorParser.NOT_FOUND.equals(description) && !StringUtil.isEmpty(description)) {
			this.appendElement(content, escapeHtml(description), texts[9]);
		}

		String image = ret.getOgImage();
		if(!IFactorParser.NOT_FOUND.equals(image) && !StringUtil.isEmpty(image)) {
			// The image value appears twice in the markup, so it is escaped once and reused.
			String escapedImage = escapeHtml(image);
			this.appendElement(content, texts[8] + escapedImage + texts[2] + escapedImage + texts[13], texts[12]);
		}

		content.append(texts[5]);
		return new StringKeyStorage.Fixed(texts[1], content.toString());
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies the rest, so "A&B"
	 * becomes "A&amp;B". The value must not be null because length() is called on it.
	 */
	private static String escapeHtml(String value) {
		StringBuilder escaped = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); ++i) {
			char c = value.charAt(i);
			switch(c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			case '\'':
				escaped.append("&#39;");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	private void appendElement(StringBuilder content, String title, String label) {
		// Localizes the label through getAppString, joins it to the already escaped value with
		// texts[4], and lets the formatter turn it into a list element.
		content.append(this.getFormatter().formatListElement(this.getLocalizer().getAppString(label) + texts[4] + title));
	}

	@Override
	protected HeaderTextBuilder<OpenGraphAuditResult> getHeaderTextBuilder() {
		return new HeaderTextBuilder<OpenGraphAuditResult>() {
			@Override
			public String formGrayText(OpenGraphAuditResult result) {
				String grayText;
				// The same INFO or OK split as the tip: the common found or not-found string,
				// chosen by isHaveAny.
				if(result.getAuditStatusType() == AuditStatusType.OK || result.getAuditStatusType() == AuditStatusType.INFO) {
					if(result.isHaveAny()) {
						grayText = getFoundText();
					} else {
						grayText = getNotFoundText();
					}
				} else {
					grayText = formattedValue(OpenGraphWidgetPartBuilder.this.getLocalizer(), result);
					// A null formatted value for a non-OK, non-INFO result is rejected rather than
					// passed to wrapGrayText.
					if(grayText == null) {
						throw new IllegalArgumentException();
					}
				}

				return wrapGrayText(grayText);
			}
		};
	}

	private String getFoundText() {
		return this.getLocalizer().getCommonString(texts[0]);
	}

	private String getNotFoundText() {
		return this.getLocalizer().getCommonString(texts[6]);
	}

	@Override
	protected OpenGraphAuditResult createDefaultResult() {
		// Used before the audit runs: NOT_YET_CHECKED routes through the base status text, so the
		// flag of true with null values never reaches buildOgDetails.
		return new OpenGraphAuditResult(AuditStatusType.NOT_YET_CHECKED, true, null, null, null);
	}

	private static final String[] texts;


	// Decodes the encoded string table: each segment is a sequence of length-prefixed chunks
	static {
		String[] source = new String[14];
		int srcIndex = 0;
		String[] segments = {"", ""};
		int[] firstChunkSizes = {17, 34};
		int[] keys = {63, 52};

		for(int segment = 0; segment < segments.length; ++segment) {
			String srcString = segments[segment];
			int srcLen = srcString.length();
			int keyChar = keys[segment];
			int chunkSize = firstChunkSizes[segment];
			int keyIdx = 0;

			while(keyIdx < srcLen) {
				char[] chunk = srcString.substring(keyIdx, keyIdx + chunkSize).toCharArray();
				int charIdx = 0;
				do {
					int finalChar;
					switch(charIdx % 7) {
					case 0:
						finalChar = 100;
						break;
					case 1:
						finalChar = 40;
						break;
					case 2:
						finalChar = 39;
						break;
					case 3:
						finalChar = 113;
						break;
					case 4:
						finalChar = 32;
						break;
					case 5:
						finalChar = 1;
						break;
					default:
						finalChar = 20;
					}

					// Each character is XORed with the segment key combined with a mask that
					// cycles through seven values by position within the chunk.
					chunk[charIdx] = (char)(chunk[charIdx] ^ (keyChar ^ finalChar));
					++charIdx;
				} while(charIdx < chunk.length);

				source[srcIndex++] = new String(chunk).intern();
				keyIdx += chunkSize;
				if(keyIdx >= srcLen) {
					break;
				}
				// After each chunk, the next character holds the length of the following chunk.
				// Decoded strings go into source in order across both segments, so texts indices
				// follow chunk order.
				chunkSize = srcString.charAt(keyIdx);
				++keyIdx;
			}
		}

		texts = source;
	}
}

/*
 * Turns a page audit result into the text of its factor cell. getCellText first answers for
 * results that are not yet checked, not applicable or still checking. Only then does it choose by
 * factor type: keyword or word counts, yes/no, status code, localized length strings, open graph
 * presence, the hreflang value or a page speed score, and otherwise the raw result value.
 * isRenderable adds one rule on top of the base renderer: a localization result whose hreflang
 * equals IFactorParser.NA_DATA is not rendered. A static initializer fills the string table whose
 * entries serve as localization keys and parameter names, and the four cached labels built from it
 * are shared by all instances.
 */
package com.calnobex.websiteauditor.modules.audit.views;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.LengthAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.OpenGraphAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.WordCountInBodyAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Util;
import com.calnobex.factors.IFactorParser;
import com.calnobex.sitescan.modules.siteaudit.view.AuditFactorCellRenderer;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.LocalizationPageAuditResult;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageStatusCodeAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class PageAuditFactorCellRenderer extends AuditFactorCellRenderer<PageAuditResultView> {
	/**
	 * The yes and no labels are shared by the yes/no factors and the open graph factor.
	 */
	private static final CachedLocalizedStringKey yesString;
	private static final CachedLocalizedStringKey noString;
	private static final CachedLocalizedStringKey emptyHreflangString;
	private static final CachedLocalizedStringKey naString;
	/**
	 * Holds eight entries that serve as string keys and parameter names; the cached labels and the
	 * length cases of getCellText pick them by fixed index.
	 */
	private static final String[] strings;

	static {
		// The string table is stored encoded in two parts, each with its own key
		String[] decoded = new String[8];
		// Index of the next free slot in decoded; each part goes into the next slot in turn.
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Holds the length of the part being read; after each part, the character at the new
		// offset gives the next part's length.
		int partLength = '"';
		int offset = -1;
		int key = 40;
		boolean lastPart = false;
		// Reads parts from the first packed string; when it runs out, the code switches once to
		// the second string with key 55 and lastPart set, and running out again ends the loop.
		while (offset + 1 < packed.length()) {
			offset++;
			char[] chars = packed.substring(offset, offset + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 13;
						break;
					case 1:
						mask = 16;
						break;
					case 2:
						mask = 26;
						break;
					case 3:
						mask = 59;
						break;
					case 4:
						mask = 106;
						break;
					case 5:
						mask = 97;
						break;
					default:
						mask = 49;
						break;
				}
				// Each character is XORed with the part's key combined with a mask chosen by the
				// character's position modulo 7, so a given position gets the same mask in every
				// part.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((offset += partLength) < packedLength) {
				partLength = packed.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}
			packed = "";
			packedLength = packed.length();
			partLength = '"';
			offset = -1;
			key = 55;
			lastPart = true;
		}
		strings = decoded;
		// The four cached labels use table slots 7, 1, 3 and 5; the length cases in getCellText
		// use slots 0, 2, 4 and 6.
		yesString = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[7]));
		noString = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[1]));
		emptyHreflangString = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[3]));
		naString = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[5]));
	}
	
	/**
	 * Statuses are checked before the switch so that only finished results reach the casts below.
	 */
	@Override
	protected String getCellText(PageAuditResultView value) {
		AuditStatusType auditStatusType = value.getAuditResult().getAuditStatusType();
		if(auditStatusType == AuditStatusType.NOT_YET_CHECKED) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		}
		if(auditStatusType == AuditStatusType.N_A) {
			return LocalizedStringUtil.NA_STRING.getString();
		}
		// A result still being checked gets an empty cell rather than a placeholder text.
		if(auditStatusType == AuditStatusType.CHECKING) {
			return "";
		}
		PageAuditFactorType pageAuditFactorType = value.getPageAuditFactorType();
		PageAuditResult auditResult = value.getAuditResult();
		// Each case casts the result to the class paired with its factor type, so a result of any
		// other class throws ClassCastException; factor types not listed here fall through to the
		// raw value.
		switch (pageAuditFactorType) {
			case KEYWORDS_IN_META_KWS:
			case KEYWORDS_IN_META_DESCRIPTION:
			case KEYWORDS_IN_LINK_ANCHORS:
			case KEYWORDS_IN_TITLE:
			case KEYWORDS_IN_BODY:
			case KEYWORDS_IN_ALT_TEXT:
			case KEYWORDS_IN_H1:
			case KEYWORDS_IN_H2H6:
			case KEYWORDS_IN_BOLD:
			case KEYWORDS_IN_ITALIC:
				// All ten keyword-in-tag factors show the number of keywords found.
				return String.valueOf(((KeywordsInTagAuditResult)auditResult).getKeywordsCount());
			case WORD_COUNT_IN_BODY:
				return String.valueOf(((WordCountInBodyAuditResult)auditResult).getWordsCount());
			case PAGE_USES_REL_CANONICAL:
			case PAGE_USES_META_REFRESH:
			case PAGE_RESTRICTED_FROM_INDEXING:
			case PAGE_USES_FRAMES:
			case CONFLICTING_CHARACTER_ENCODING:
			case DYNAMIC_URL:
			case DUPLICATE_REL_CANONICAL_CODE:
			case DUPLICATE_META_DESCRIPTION_TAG:
			case DUPLICATE_TITLE_TAG:
			case STRUCTURED_DATA_MARKUP_TEC:
			case MOBILE_FRIENDLY:
				// These factors go through getYesNoText, which throws when the status matches
				// neither yes nor no.
				return getYesNoText((YesNoPageAuditResult) auditResult);
			case PAGE_STATUS_CODE:
				return String.valueOf(((PageStatusCodeAuditResult)auditResult).getStatusCode());
			case URL_LENGTH:
				// URL length uses its own key; the title and description lengths share another.
				// Both extend a localized key with a fixed named parameter that holds the length,
				// for example 72 characters.
				return new WebsiteAuditorStringKey(strings[6]).createExtension(new StringKeyStorage.Fixed(strings[4], ((LengthAuditResult)auditResult).getLength())).getString();
			case META_DESCRIPTION_LENGTH:
			case TITLE_LENGTH:
				return new WebsiteAuditorStringKey(strings[0]).createExtension(new StringKeyStorage.Fixed(strings[2], ((LengthAuditResult)auditResult).getLength())).getString();
			case OPEN_GRAPH: {
				OpenGraphAuditResult openGraphAuditResult = (OpenGraphAuditResult) auditResult;

				// The cell shows yes when the page has any open graph data and no otherwise; the
				// status is not consulted beyond the checks above.
				if (openGraphAuditResult.isHaveAny()) {
					return yesString.getString();
				}

				return noString.getString();
			}
			case LOCALIZATION:
				return getLocalizationText((LocalizationPageAuditResult) auditResult);
			case GOOGLE_PAGE_SPEED_DESKTOP:
			case GOOGLE_PAGE_SPEED_MOBILE:
				return getPageSpeedText((PageSpeedResult)auditResult);
		}
		
		// String.valueOf writes "null" when getResultValue returns null.
		return String.valueOf(auditResult.getResultValue());
	}

	private static String getPageSpeedText(PageSpeedResult pageSpeedResult) {
		// The score is read as a fraction and turned into a whole percentage, for example 0.876
		// becomes 87.6, which rounds to 88; a null score throws here.
		return String.valueOf(Math.round(pageSpeedResult.getScore().floatValue() * 100f));
	}
	
	/**
	 * A status in getYesStatusTypes gives yes, and a status equal to getNoStatusType gives no,
	 * with yes tested first; any other status throws IllegalArgumentException.
	 */
	private String getYesNoText(YesNoPageAuditResult yesNoResult) {
		AuditStatusType statusType = yesNoResult.getAuditStatusType();
		AuditStatusType[] yesTypes = yesNoResult.getYesStatusTypes();
		AuditStatusType noType = yesNoResult.getNoStatusType();
		
		if(Util.contains(yesTypes, statusType)) {
			return yesString.getString();
		} else if (statusType == noType) {
			return noString.getString();
		} else {
			throw new IllegalArgumentException();
		}
	}

	@Override
	protected boolean isRenderable(PageAuditResultView value) {
		// The base renderer's rule is applied first, and the localization check can only refuse
		// further.
		if (!super.isRenderable(value)) {
			return false;
		}
		return checkLocalization(value);
	}

	/**
	 * Only the localization factor can be refused here; every other factor type passes.
	 */
	private boolean checkLocalization(PageAuditResultView value) {
		switch (value.getPageAuditFactorType()) {
			case LOCALIZATION: {
				LocalizationPageAuditResult localizationPageAuditResult = (LocalizationPageAuditResult) value.getAuditResult();
				return hasHreflang(localizationPageAuditResult);
			}
			default:
				return true;
		}
	}

	private boolean hasHreflang(LocalizationPageAuditResult localizationResult) {
		String hreflang = localizationResult.getHreflang();
		// Calling equals on NA_DATA works when hreflang is null, so a missing hreflang still
		// renders and getLocalizationText shows the empty-hreflang label for it.
		return !IFactorParser.NA_DATA.equals(hreflang);
	}

	private String getLocalizationText(LocalizationPageAuditResult localizationPageAuditResult) {
		String hreflang = localizationPageAuditResult.getHreflang();

		// A null hreflang shows the empty-hreflang label, NA_DATA shows the n/a label, and any
		// other value is shown as written.
		if (hreflang == null) {
			return emptyHreflangString.getString();
		}

		if (IFactorParser.NA_DATA.equals(hreflang)) {
			return naString.getString();
		}
		return hreflang;
	}
}

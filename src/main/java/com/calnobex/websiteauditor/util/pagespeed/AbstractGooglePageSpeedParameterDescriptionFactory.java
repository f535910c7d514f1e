/*
 * Turns a PageSpeed audit parameter and its measured value into a localized sentence. A null score
 * yields a fixed message; otherwise the score is bucketed into OK, WARNING or ERROR, the value is
 * cast to the subtype belonging to that parameter group, and a describe helper builds the text.
 * Each helper formats a number through the abstract formatters and inserts it into a looked-up
 * string key under a placeholder name, so subclasses control number formatting and localization.
 * Parameters not handled by the switch fall back to a generic message.
 */
package com.calnobex.websiteauditor.util.pagespeed;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.factors.data.googlepagespeed.PageSpeedParam;
import com.calnobex.factors.data.googlepagespeed.parameter.DomSizeValue;
import com.calnobex.factors.data.googlepagespeed.parameter.LongCacheTtlValue;
import com.calnobex.factors.data.googlepagespeed.parameter.PageSpeedParamValue;
import com.calnobex.factors.data.googlepagespeed.parameter.SavingsSizeValue;
import com.calnobex.factors.data.googlepagespeed.parameter.SavingsTimeValue;
import com.calnobex.factors.data.googlepagespeed.parameter.TimeToFirstByteValue;
import com.calnobex.factors.data.googlepagespeed.parameter.TotalByteWeightValue;
import com.calnobex.factors.data.googlepagespeed.parameter.WastedTimeValue;
import com.calnobex.factors.util.googlepagespeed.ScoreUtil;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public abstract class AbstractGooglePageSpeedParameterDescriptionFactory {
	public String getDescription(PageSpeedParam parameter, PageSpeedParamValue paramValue) {
		String[] currentStringTable = getStringTable();
		Float score = paramValue.getScore();
		if (score == null) {
			// A missing score cannot be bucketed, so a fixed text is returned before any cast is
			// attempted.
			return this.translate(decodedStrings[10]);
		}

		// ScoreUtil picks one of the three statuses from the score, in the order good, middling,
		// bad.
		AuditStatusType auditStatusType = ScoreUtil.selectScoreResult(score, AuditStatusType.OK, AuditStatusType.WARNING, AuditStatusType.ERROR);

		switch (parameter) {
			case RENDER_BLOCKING_RESOURCES:
			case USES_REL_PRECONNECT:
			case REDIRECTS:
				// Each cast relies on the parameter always arriving with its matching value
				// subtype; a mismatched pairing throws ClassCastException.
				SavingsTimeValue savingsTimeValue = (SavingsTimeValue) paramValue;
				return this.describeSavingsTime(auditStatusType, savingsTimeValue.getOverallSavingsTime());
			case USES_RESPONSIVE_IMAGES:
			case OFFSCREEN_IMAGES:
			case UNMINIFIED_CSS:
			case UNMINIFIED_JAVASCRIPT:
			case USES_OPTIMIZED_IMAGES:
			case USES_WEBP_IMAGES:
			case USES_TEXT_COMPRESSION:
			case EFFICIENT_ANIMATED_CONTENT:
			case UNUSED_CSS_RULES:
				SavingsSizeValue savingsSizeValue = (SavingsSizeValue) paramValue;
				return this.describeSavingsSize(auditStatusType, savingsSizeValue.getOverallSavingsMs(), savingsSizeValue.getOverallSavingsBytes());
			case TIME_TO_FIRST_BYTE:
				TimeToFirstByteValue timeToFirstByteValue = (TimeToFirstByteValue) paramValue;
				// Time to first byte is judged from the raw score by describeTimeSavings instead
				// of from the status computed above.
				return this.describeTimeSavings(timeToFirstByteValue.getScore(), timeToFirstByteValue.getOverallSavingsMs());
			case USES_REL_PRELOAD:
				WastedTimeValue usesRelPreloadValue = (WastedTimeValue) paramValue;
				return this.describeSavingsTime(auditStatusType, usesRelPreloadValue.getWastedTime());
			case TOTAL_BYTE_WEIGHT:
				TotalByteWeightValue totalByteWeightValue = (TotalByteWeightValue) paramValue;
				return this.describeTotalBytes(totalByteWeightValue.getTotalBytes());
			case USES_LONG_CACHE_TTL:
				LongCacheTtlValue longCacheTtlValue = (LongCacheTtlValue) paramValue;
				// Only the number of detail entries is reported, not their contents.
				return this.describeLongCacheTtl(longCacheTtlValue.getDetails().size());
			case DOM_SIZE:
				DomSizeValue domSizeValue = (DomSizeValue) paramValue;
				return this.describeDomSize(domSizeValue.getDisplayValue());
			case BOOTUP_TIME:
			case MAINTHREAD_WORK_BREAKDOWN:
			case FONT_DISPLAY:
				WastedTimeValue bootupTime = (WastedTimeValue) paramValue;
				return this.describeWastedTime(bootupTime.getWastedTime());
		}

		// Reached only by parameters that none of the switch cases handle.
		String description = this.translate(decodedStrings[11]);
		if (currentStringTable == null) {
			WebsiteAuditorStringKey.setControlMarker("");
		}
		return description;
	}

	private String describeTimeSavings(Float score, Long savingsMs) {
		// True only for the good bucket; the warning and error buckets both count as not good.
		boolean isGood = ScoreUtil.selectScoreResult(score, true, false, false);

		if (isGood) {
			return this.translate(decodedStrings[1]);
		}

		String timeAsDescription = this.formatMilliseconds(savingsMs);
		return this.lookupStringKey(decodedStrings[8])
				.withKey(decodedStrings[7], timeAsDescription).getString();
	}

	private String describeSavingsTime(AuditStatusType auditStatusType, Long savingsMs) {
		// Only OK gets the fixed text; both WARNING and ERROR report the formatted savings time.
		if (auditStatusType == AuditStatusType.OK) {
			return this.translate(decodedStrings[4]);
		}

		String timeAsDescription = this.formatMilliseconds(savingsMs);
		return this.lookupStringKey(decodedStrings[9])
				.withKey(decodedStrings[2], timeAsDescription).getString();
	}

	private String describeSavingsSize(AuditStatusType auditStatusType, Long savingsMs, Long savingsBytes) {
		if (auditStatusType == AuditStatusType.OK) {
			// Even an OK result mentions byte savings when they are non-zero; null or zero savings
			// give the same fixed text as a good time-to-first-byte score.
			if (savingsBytes != null && savingsBytes != 0) {
				String bytesAsDescription = this.formatBytes(savingsBytes);
				return this.lookupStringKey(decodedStrings[12])
						.withKey(decodedStrings[3], bytesAsDescription).getString();
			} else {
				return this.translate(decodedStrings[1]);
			}
		} else {
			// For non-OK results the time saving is reported instead of the bytes, using the same
			// message and placeholder as describeTimeSavings.
			String timeAsDescription = this.formatMilliseconds(savingsMs);
			return this.lookupStringKey(decodedStrings[8])
					.withKey(decodedStrings[7], timeAsDescription).getString();
		}
	}

	private String describeTotalBytes(Long totalBytes) {
		String totalByteWeightAsDescription = this.formatBytes(totalBytes);
		return this.lookupStringKey(decodedStrings[15])
				.withKey(decodedStrings[0], totalByteWeightAsDescription).getString();
	}

	private String describeWastedTime(Long wastedTime) {
		String time;
		// A negative wasted time is treated as unavailable and shows the same generic text used as
		// the fallback in getDescription.
		if (wastedTime < 0) {
			time = this.translate(decodedStrings[11]);
		} else {
			time = this.formatMilliseconds(wastedTime);
		}

		return this.lookupStringKey(decodedStrings[13])
				.withKey(decodedStrings[16], time).getString();
	}

	/**
	 * Describes the long cache TTL parameter by the number of its detail entries.
	 */
	private String describeLongCacheTtl(int cacheTtlAsNumber) {
		// Widened to long so the count goes through the same formatter as the DOM size.
		String count = this.formatCount((long) cacheTtlAsNumber);

		return this.lookupStringKey(decodedStrings[6])
				.withKey(decodedStrings[5], count).getString();
	}

	private String describeDomSize(Long domSize) {
		String size = this.formatCount(domSize);

		return this.lookupStringKey(decodedStrings[14])
				.withKey(decodedStrings[17], size).getString();
	}

	/**
	 * Subclasses supply number formatting and message lookup; every describe helper depends on
	 * these.
	 */
	protected abstract String formatBytes(Long bytes);

	protected abstract String formatMilliseconds(Long ms);

	protected abstract String formatCount(Long value);

	protected abstract StringKey lookupStringKey(String messageKey);

	protected abstract String translate(String value);

	/**
	 * Message keys and placeholder names, filled in once by the static block below.
	 */
	private static final String[] decodedStrings;

	public static void setStringTable(String[] stringTable) {
		AbstractGooglePageSpeedParameterDescriptionFactory.stringTable = stringTable;
	}

	private static String[] stringTable;

	public static String[] getStringTable() {
		return stringTable;
	}

	static {
		// Eighteen slots, filled in order across both encoded parts.
		String[] table = new String[18];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		char chunkLength = 15;
		int index = -1;
		setStringTable(new String[1]);
		// the table is stored in two parts, each decoded with its own salt
		int salt = 2;
		while (index + 1 < encodedLength) {
			index++;
			char[] chars = encoded.substring(index, index + chunkLength).toCharArray();
			int position = 0;
			do {
				int key;
				switch (position % 7) {
					case 0:
						key = 89;
						break;
					case 1:
						key = 55;
						break;
					case 2:
						key = 26;
						break;
					case 3:
						key = 11;
						break;
					case 4:
						key = 93;
						break;
					case 5:
						key = 61;
						break;
					default:
						key = 52;
						break;
				}
				// Each character is XORed with the current salt combined with the
				// position-dependent key.
				chars[position] = (char) (chars[position] ^ (salt ^ key));
			} while (++position < chars.length);
			table[count++] = new String(chars).intern();
			index += chunkLength;
			// While the current part still has data, the next chunk length is read and decoding
			// continues.
			if (index < encodedLength) {
				chunkLength = encoded.charAt(index);
				continue;
			}
			// Once the second part, marked by salt 34, is used up, decoding stops.
			if (salt == 34) {
				break;
			}
			// The first part is finished, so the source, length, index and salt are reset to start
			// decoding the second part.
			encoded = "";
			encodedLength = encoded.length();
			chunkLength = 15;
			index = -1;
			salt = 34;
		}
		decodedStrings = table;
	}
}

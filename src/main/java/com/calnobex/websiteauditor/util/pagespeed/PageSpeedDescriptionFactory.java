/*
 * Maps PageSpeed audit ratings and CrUX metric statuses to display colors, SVG icons, widget icon
 * names and localized rating descriptions, and turns an audit with its metrics into a short
 * localized Result. A static initializer fills a shared string table when the class loads, and
 * every lookup, exception message and localization key below indexes into it. The static methods
 * are pure switches over an enum value. getResult casts the metrics to the subtype its audit
 * expects and passes the extracted number to a private builder. Each builder treats -1 as missing
 * data and otherwise fills a template through the abstract formatting and key hooks that
 * subclasses supply.
 */
package com.calnobex.websiteauditor.util.pagespeed;

import com.calnobex.commons.gui.util.IconPath;
import com.calnobex.commons.gui.util.IconSize;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.factors.data.googlepagespeed.CrUXMetricStatus;
import com.calnobex.factors.data.googlepagespeed.PageSpeedAudit;
import com.calnobex.factors.data.googlepagespeed.audit.AuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;
import com.calnobex.factors.data.googlepagespeed.audit.FontDisplayAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.LongCacheTtlAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.LongTaskAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.MainThreadWorkBreakdownAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.NoDocumentWriteMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.NumericAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.PreloadLcpImageAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.SavingsTimeAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.SavingsTimeBytesAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.ThirdPartySummaryAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.TotalByteWeightAuditMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.UnSizedImagesMetrics;
import com.calnobex.factors.data.googlepagespeed.audit.WastedTimeAuditMetrics;
import com.calnobex.websiteauditor.gui.icon.AppIconStore;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Color;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

/**
 * Subclasses decide how numbers are formatted and how keys become text; the static members work
 * without any instance.
 */
public abstract class PageSpeedDescriptionFactory {
	/**
	 * Filled once by the static initializer. Each index is a fixed position in decoding order, so
	 * a change to the encoded input shifts every lookup that uses a later index.
	 */
	private final static String[] strings;
	/**
	 * Built once at class load and cached; each of these six keys serves one AuditRating value in
	 * getRatingDescription.
	 */
	private final static CachedLocalizedStringKey okDescription;
	private final static CachedLocalizedStringKey warningDescription;
	private final static CachedLocalizedStringKey failDescription;
	private final static CachedLocalizedStringKey infoDescription;
	private final static CachedLocalizedStringKey errorDescription;
	private final static CachedLocalizedStringKey noRatingDescription;

	static {
		// decodes the class's string table from two encoded chunks
		String[] decoded = new String[47];
		// Next free slot in decoded; the array holds 47 entries, so more chunks than that would
		// throw ArrayIndexOutOfBoundsException.
		int count = 0;
		String encoded = "";
		int encodedLength = "".length();
		// Length of the first chunk only; after each chunk, the character that follows it in the
		// encoded text gives the next chunk's length.
		char chunkLength = '\u0011';
		int position = -1;
		// Combined with the per-position mask for every character of the first text; the second
		// pass switches to a different key.
		int key = 6;
		boolean secondPass = false;
		while (position + 1 < encodedLength) {
			position++;
			// The increment above moves position from -1 to 0 at the start, and later past the
			// length character, so the substring begins at the chunk's first data character.
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				// The mask cycles with period seven over the character index and restarts at zero
				// for each chunk.
				switch (index % 7) {
				case 0:
					mask = 73;
					break;
				case 1:
					mask = 54;
					break;
				case 2:
					mask = 89;
					break;
				case 3:
					mask = 7;
					break;
				case 4:
					mask = 81;
					break;
				case 5:
					mask = 108;
					break;
				default:
					mask = 2;
					break;
				}
				// XOR with key ^ mask, so applying the same step again with the same key and index
				// restores the input character.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			// Interning makes equal entries share one String instance.
			decoded[count++] = new String(chars).intern();
			// If text remains, the character at the new position is the next chunk's length; the
			// increment at the top of the loop then skips over it.
			if ((position += chunkLength) < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}
			// Once the second text is used up, the table is complete.
			if (secondPass) {
				break;
			}
			// Switches to the second text; position goes back to -1 so the next increment lands on
			// 0, while count keeps its value so the new entries are appended after the first
			// text's entries.
			encoded = "";
			encodedLength = "".length();
			chunkLength = '\u0010';
			position = -1;
			key = 99;
			secondPass = true;
		}
		// The final field is assigned only after the whole table has been built.
		strings = decoded;

		// These lookups read the strings field, so they must run after the assignment above.
		okDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[40]));
		warningDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[16]));
		failDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[39]));
		infoDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[7]));
		errorDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[1]));
		noRatingDescription = new CachedLocalizedStringKey(new WebsiteAuditorStringKey(strings[14]));
	}
	
	private final static Color greenColor = new Color( 100, 165 , 49 );
    private final static Color orangeColor = new Color( 254, 126,  54);
    private final static Color redColor = new Color( 252, 67,  4);
    private final static Color greyColor = new Color( 117, 117, 117 );
    
    
    
    /**
     * ERROR, INFO and NO_RATING all share grey. A null rating makes the switch throw
     * NullPointerException, and any constant not listed here reaches the default case.
     */
    public static Color getRankingColor(AuditRating rating) {
    	switch (rating) {
    	case OK : 
			return greenColor;
		case FAIL : 
			return redColor;
		case WARNING : 
			return orangeColor;
		case ERROR : 
		case INFO : 	
		case NO_RATING : 
			return greyColor;
		default : 
			throw new IllegalArgumentException(strings[9] + rating);
		}
    }
    
	
	
	@Nullable 
	public static Icon getRatingIcon(AuditRating rating) {
		// Uses 12x12 as the default icon size.
		return getRatingIcon(rating, IconSize._12x12);
	}
	
	@Nullable 
	public static Icon getRatingIcon(AuditRating rating, IconSize iconSize) {
		// Unlike getRankingColor, ERROR and NO_RATING give no icon and return null, while INFO
		// gets the grey circle.
		IconPath iconPath;
		switch (rating) {
		case OK : 
			iconPath = AppIconStore.GREEN_CIRCLE;
			break;
		case FAIL : 
			iconPath = AppIconStore.RED_TRIANGLE;
			break;
		case WARNING : 
			iconPath = AppIconStore.ORANGE_SQUARE;
			break;
		case ERROR : 
		case NO_RATING : 
			return null;
		case INFO : 
			iconPath = AppIconStore.GREY_CIRCLE;
			break;
		
		default : 
			throw new IllegalArgumentException(strings[17] + rating);
		}
		return ImageFactory.createSVGImageIcon(iconPath, iconSize);
	}
	
	@Nullable
	public static Icon getCrUXRatingIcon(CrUXMetricStatus crUXMetricStatus, IconSize iconSize) {
		// Uses the same shapes as the rating icons: GOOD gets the green circle, NORMAL the orange
		// square and BAD the red triangle, while NA gives no icon.
		switch (crUXMetricStatus) {
		case GOOD:
			return ImageFactory.createSVGImageIcon(AppIconStore.GREEN_CIRCLE, iconSize);
		case NORMAL:
			return ImageFactory.createSVGImageIcon(AppIconStore.ORANGE_SQUARE, iconSize);
		case BAD:
			return ImageFactory.createSVGImageIcon(AppIconStore.RED_TRIANGLE, iconSize);
		case NA:
			return null;
		default:
			throw new IllegalArgumentException(strings[29] + crUXMetricStatus);
		}
	}
	
	@Nullable
	public static String getWidgetCrUXRatingIconName(CrUXMetricStatus crUXMetricStatus) {
		// Returns a name from the string table. NA returns null, so callers must handle the
		// missing icon case.
		switch (crUXMetricStatus) {
		case GOOD: 
			return strings[11];
		case NORMAL: 
			return strings[0];
		case BAD: 
			return strings[45];
		case NA: 
			return null;
		default:
			// Shares its exception message prefix with getCrUXRatingIcon.
			throw new IllegalArgumentException(strings[29] + crUXMetricStatus);
		}
	}
	
	@Nullable
	public static String getWidgetCrUXRatingBigIconName(CrUXMetricStatus crUXMetricStatus) {
		switch (crUXMetricStatus) {
		case GOOD: 
			return strings[26];
		case NORMAL: 
			return strings[5];
		case BAD: 
			return strings[18];
		case NA: 
			return null;
		default:
			throw new IllegalArgumentException(strings[36] + crUXMetricStatus);
		}
	}
	
	/**
	 * Unlike the CrUX variants, this never returns null; INFO, ERROR and NO_RATING share one name.
	 */
	public static String getWidgetRatingIconName(AuditRating rating) {
		switch (rating) {
		case OK : 
			return strings[22];
		case FAIL : 
			return strings[3];
		case WARNING : 
			return strings[15];
		case INFO: 
		case ERROR : 
		case NO_RATING : 
			return strings[44];
		default : 
			throw new IllegalArgumentException(strings[17] + rating);
		}
	}
	
	public static String getWidgetRatingBigIconName(AuditRating rating) {
		switch (rating) {
		case OK : 
			return strings[33];
		case FAIL : 
			return strings[20];
		case WARNING : 
			return strings[13];
		case INFO: 
		case ERROR : 
		case NO_RATING : 
			return strings[43];
		default : 
			throw new IllegalArgumentException(strings[17] + rating);
		}
	}
	
	
	/**
	 * Each rating resolves through its own cached key, so repeated calls reuse the same localized
	 * lookup.
	 */
	public static String getRatingDescription(AuditRating rating) {
		switch (rating) {
		case OK : 
			return okDescription.getString();
		case FAIL : 
			return failDescription.getString();
		case WARNING : 
			return warningDescription.getString();
		case INFO: 
			return infoDescription.getString();
		case ERROR : 
			return errorDescription.getString();
		case NO_RATING : 
			return noRatingDescription.getString();
		default : 
			throw new IllegalArgumentException(strings[19] + rating);
		}
	}
	
	/**
	 * Each cast must match the runtime metrics type for its audit, or a ClassCastException
	 * follows. For example, REDIRECTS with a numeric value of 250 reaches metricTimeResult, which
	 * inserts formatMs(250) into its template.
	 */
	public Result getResult(PageSpeedAudit audit, AuditMetrics auditMetrics) {
		switch (audit) {
		case FONT_DISPLAY:
			return fontDisplayResult(((FontDisplayAuditMetrics)auditMetrics).getItemsLength());
		case REDIRECTS:
		case SERVER_RESPONSE_TIME:
			return metricTimeResult(((NumericAuditMetrics) auditMetrics).getNumericValue());
		case RENDER_BLOCKING_RESOURCES:
			return timeSavingsResult(((SavingsTimeAuditMetrics) auditMetrics).getOverallSavingsTime());
		case USES_LONG_CACHE_TTL:
			return byteSavingsResult(((LongCacheTtlAuditMetrics)auditMetrics).getWastedBytes());
		case USES_OPTIMIZED_IMAGES:
		case UNMINIFIED_JAVASCRIPT:
		case EFFICIENT_ANIMATED_CONTENT:
		case USES_TEXT_COMPRESSION:
		case UNUSED_JAVASCRIPT:
		case UNMINIFIED_CSS:
		case UNUSED_CSS_RULES:
		case USES_RESPONSIVE_IMAGES:
		case USES_WEBP_IMAGES:
		case LEGACY_JAVASCRIPT:
		case DUPLICATED_JAVASCRIPT:
			// These eleven audits share the time-and-bytes metrics type but report milliseconds.
			// intValue unboxes the value, so a null there throws NullPointerException.
			return timeSavingsResult(((SavingsTimeBytesAuditMetrics)auditMetrics).getOverallSavingsMs().intValue());
		case OFFSCREEN_IMAGES:
			// Uses the same metrics type as the cases above but reports byte savings instead of
			// time.
			return byteSavingsResult(((SavingsTimeBytesAuditMetrics)auditMetrics).getOverallSavingsBytes().intValue());
		case USES_REL_PRECONNECT:
			return timeSavingsResult(((SavingsTimeAuditMetrics) auditMetrics).getOverallSavingsTime());
		case MAINTHREAD_WORK_BREAKDOWN:
			return mainThreadTimeResult(((MainThreadWorkBreakdownAuditMetrics)auditMetrics).getNumericValue());
		case TOTAL_BYTE_WEIGHT:
			return byteWeightResult(((TotalByteWeightAuditMetrics) auditMetrics).getNumericValue());
		case PRELOAD_LCP_IMAGE:
			return timeSavingsResult(((PreloadLcpImageAuditMetrics) auditMetrics).getOverallSavingsMs());
		case LONG_TASKS:
			return longTasksResult(((LongTaskAuditMetrics)auditMetrics).getItemsLength());
		case UNSIZED_IMAGES:
			return unsizedImagesResult(((UnSizedImagesMetrics)auditMetrics).getItemsLength());
		case THIRD_PARTY_SUMMARY:
			return timeSavingsResult(((ThirdPartySummaryAuditMetrics) auditMetrics).getWastedMs());
		case NO_DOCUMENT_WRITE:
			return noDocumentWriteResult(((NoDocumentWriteMetrics) auditMetrics).getItemsLength());
		case LAYOUT_SHIFT_ELEMENTS:
			return layoutShiftResult(((NumericAuditMetrics) auditMetrics).getNumericValue());
		case USES_REL_PRELOAD:
		case BOOTUP_TIME:
			return timeSavingsResult(((WastedTimeAuditMetrics) auditMetrics).getWastedTime());
		case DOM_SIZE:
			return numericResult(((NumericAuditMetrics) auditMetrics).getNumericValue());
		case NON_COMPOSITED_ANIMATIONS:
			return nonCompositedResult(((NumericAuditMetrics) auditMetrics).getNumericValue());
		case THIRD_PARTY_FACADES:
			return thirdPartyFacadesResult(((NumericAuditMetrics) auditMetrics).getNumericValue());
		default:
			// Any audit without a case here is rejected.
			throw new IllegalArgumentException(strings[23] + audit);
		}
	}

	/**
	 * Only -1 means missing data; every other value, including 0, is formatted. For example,
	 * ms=1200 puts formatMs(1200) under placeholder strings[10] in template strings[25] and gives
	 * notApplicable=false.
	 */
	private Result timeSavingsResult(int ms) {
		if (-1 == ms) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[25]).withKey(
					strings[10], formatMs(ms)).getString(), false);
		}
	}
	
	private Result byteSavingsResult(int byteSavings) {
		if (-1 == byteSavings) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[27]).withKey(
					strings[21], formatBytes(byteSavings)).getString(), false);
		}
	}

	private Result metricTimeResult(int metric) {
		if (-1 == metric) {
			return new Result(localize(strings[6]), true);
		} else {
			// Uses the same placeholder as timeSavingsResult but a different template.
			return new Result(createStringKey(strings[8]).withKey(
					strings[10], formatMs(metric)).getString(), false);
		}
	}
	
	private Result mainThreadTimeResult(int metric) {
		if (-1 == metric) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[30]).withKey(
					strings[38], formatMs(metric)).getString(), false);
		}
	}
	
	private Result byteWeightResult(int metric) {
		if (-1 == metric) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[12]).withKey(
					strings[37], formatBytes(metric)).getString(), false);
		}
	}
	
	private Result numericResult(int metric) {
		if (-1 == metric) {
			return new Result(localize(strings[6]), true);
		} else {
			// Placeholder strings[24] is shared by most count-based builders; longTasksResult uses
			// strings[34] instead.
			return new Result(createStringKey(strings[41]).withKey(
					strings[24], formatCount(metric)).getString(), false);
		}
	}
	
	private Result longTasksResult(int tasksCount) {
		if (-1 == tasksCount) {
			// Not-applicable text comes from strings[2] here, while the other builders use
			// strings[6].
			return new Result(localize(strings[2]), true);
		} else {
			return new Result(createStringKey(strings[42]).withKey(
					strings[34], formatCount(tasksCount)).getString(), false);
		}
	}
	
	private Result unsizedImagesResult(int imagesCount) {
		if (-1 == imagesCount) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[31]).withKey(
					strings[24], formatCount(imagesCount)).getString(), false);
		}
	}
	
	private Result fontDisplayResult(int fontsCount) {
		if (-1 == fontsCount) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[46]).withKey(
					strings[24], formatCount(fontsCount)).getString(), false);
		}
	}
	
	private Result noDocumentWriteResult(int issuesCount) {
		if (-1 == issuesCount) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[32]).withKey(
					strings[24], formatCount(issuesCount)).getString(), false);
		}
	}
	
	private Result layoutShiftResult(int elementsCount) {
		if (-1 == elementsCount) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[35]).withKey(
					strings[24], formatCount(elementsCount)).getString(), false);
		}
	}
	
	private Result nonCompositedResult(int elementsCount) {
		if (-1 == elementsCount) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[4]).withKey(
					strings[24], formatCount(elementsCount)).getString(), false);
		}
	}
	
	private Result thirdPartyFacadesResult(int itemsCount) {
		if (-1 == itemsCount) {
			return new Result(localize(strings[6]), true);
		} else {
			return new Result(createStringKey(strings[28]).withKey(
					strings[24], formatCount(itemsCount)).getString(), false);
		}
	}
	
	/**
	 * The formatting hooks are called only for values other than -1.
	 */
	protected abstract String formatMs(int ms);
	
	protected abstract String formatBytes(int bytes);
	
	protected abstract String formatCount(int elements);
	
	/**
	 * The returned key must support chained withKey calls followed by getString.
	 */
	protected abstract StringKey createStringKey(String key);

	protected abstract String localize(String key);
	

	/**
	 * An immutable pair of description and flag. The private constructor lets the enclosing
	 * factory create it but blocks construction from outside code.
	 */
	public static class Result {
		private final String description;
		private final boolean notApplicable;
		
		private Result(String description, boolean notApplicable) {
			this.description = description;
			this.notApplicable = notApplicable;
		}

		
		public String getDescription() {
			return description;
		}

		
		/**
		 * True only when the source value was -1.
		 */
		public boolean isNa() {
			return notApplicable;
		}
	}
}

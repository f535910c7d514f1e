/*
 * Maps row items of type T to page-speed table columns. Each add method registers one
 * PageSpeedParamColumn with an extractor, a comparator and a renderer, and returns this so calls
 * can be chained. Time columns use the duration renderer, byte columns the byte-size renderer and
 * ratio columns the percent renderer. The URL-or-CSS column packs a URL and a CDN name into a Pair
 * for the nested UrlOrCssRenderer. A static sizeFlag, shared by all instances, is read and may be
 * flipped when the potential-savings-size column is added.
 */
package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.auditcommon.report.widget.renderer.StringByteSizeRenderer;
import com.calnobex.auditcommon.report.widget.renderer.StringPercentRenderer;
import com.calnobex.auditcommon.report.widget.renderer.StringTimeDurationRenderer;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.report.widgets.renderer.IntegerRenderer;
import com.calnobex.websiteauditor.util.PageSpeedByteSizeStringBundle;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Comparator;

public class PageSpeedParamItemStorage<T> extends AbstractDefaultTableColumnMapper<T, PageSpeedParamColumn> {
   /**
    * Treats every pair of values as equal, so sorting by a column that uses it imposes no order.
    */
   private static final Comparator zeroComparator = (o1, o2) -> 0;
	/**
	 * Package-private, so instances are created only within this package.
	 */
	PageSpeedParamItemStorage(DataFormatter formatter) {
		super(formatter);
	}

	PageSpeedParamItemStorage<T> addUrlColumn(Extractor<UnicodeURL, T> urlExtractor, Extractor<String, T> cdnNameExtractor){
		addUrlOrCssColumn(urlExtractor, cdnNameExtractor, PageSpeedParamColumn.URL);
		return this;
	}

	/**
	 * Both extractors run for each row and their results become one Pair (url, cdnName), which is
	 * the value UrlOrCssRenderer expects.
	 */
	PageSpeedParamItemStorage<T> addUrlOrCssColumn(Extractor<UnicodeURL, T> urlExtractor, Extractor<String, T> cdnNameExtractor, PageSpeedParamColumn param){
		addExtractorColumn(param, t -> Pair.create(urlExtractor.extract(t), cdnNameExtractor.extract(t)), zeroComparator, new UrlOrCssRenderer(getFormatter()));
		return this;
	}

    PageSpeedParamItemStorage<T> addDurationColumn(Extractor<Integer, T> durationExtractor){
        // setAlign is applied to the column that addExtractorColumn returns, so durations are
        // right-aligned.
        addExtractorColumn(PageSpeedParamColumn.DURATION, durationExtractor, Integer::compareTo, new StringTimeDurationRenderer(getFormatter())).setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedParamItemStorage<T> addPotentialSavingsTimeColumn(Extractor<Integer, T> crsDurationExtractor){
        addExtractorColumn(PageSpeedParamColumn.POTENTIAL_SAVINGS_TIME, crsDurationExtractor, Integer::compareTo, new StringTimeDurationRenderer(getFormatter())).setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedParamItemStorage<T> addCpuTimeColumn(Extractor<Integer, T> extractor){
        addExtractorColumn(PageSpeedParamColumn.CPU_TIME, extractor, Integer::compareTo, new StringTimeDurationRenderer(getFormatter())).setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedParamItemStorage<T> addCacheLifetimeColumn(Extractor<Long, T> extractor){
        // Zero is rendered as the formatter's no-data HTML rather than as a zero duration. Unlike
        // the other time columns, this one is not right-aligned.
        addExtractorColumn(PageSpeedParamColumn.CACHE_LIFETIME, extractor, Long::compareTo, new StringTimeDurationRenderer(getFormatter()){
            @Override
            public String formatSize(long size) {
                if (size == 0){
                    return getFormatter().getHtmlNoData();
                } else return super.formatSize(size);
            }
        });
        return this;
    }

    PageSpeedParamItemStorage<T> addIntegerColumn(Extractor<Integer, T> extractor, PageSpeedParamColumn col){
        // Uses the formatter field directly and sets no alignment, so integers keep the default
        // alignment.
        addExtractorColumn(col, extractor, Integer::compareTo, new IntegerRenderer(formatter));
        return this;
    }

    PageSpeedParamItemStorage<T> addTotalBytesColumn(Extractor<Integer, T> extractor){
        // Byte sizes are labelled with PageSpeedByteSizeStringBundle.BUNDLE.
        addExtractorColumn(PageSpeedParamColumn.TOTAL_BYTES, extractor, Integer::compareTo, new StringByteSizeRenderer(getFormatter(), PageSpeedByteSizeStringBundle.BUNDLE)).setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedParamItemStorage<T> addPotentialSavingsSizeColumn(Extractor<Integer, T> crsSizeExtractor){
        // The flag is read before the column is added. When the control flag is nonzero it is set
        // to the negation of that value, so repeated calls toggle the class-wide flag: false, then
        // true, then false.
        boolean flag = getSizeFlag();
		addExtractorColumn(PageSpeedParamColumn.POTENTIAL_SAVINGS_SIZE, crsSizeExtractor, Integer::compareTo, new StringByteSizeRenderer(getFormatter(), PageSpeedByteSizeStringBundle.BUNDLE)).setAlign(IHTMLColumn.Align.RIGHT);
        boolean savedFlag = flag;

        if(WebsiteAuditorStringKey.getControlFlag() != 0){
            setSizeFlag(!savedFlag);
        }

        return this;
    }

    PageSpeedParamItemStorage<T> addPotentialSavingsPercentColumn(Extractor<Double, T> crsExtractor){
        // Ratios are shown with the percent renderer and sorted by Double comparison.
        addExtractorColumn(PageSpeedParamColumn.POTENTIAL_SAVINGS_PERCENT, crsExtractor, Double::compareTo, new StringPercentRenderer(getFormatter()));
        return this;
    }

    PageSpeedParamItemStorage<T> addCacheHitProbabilityColumn(Extractor<Double, T> extractor){
        addExtractorColumn(PageSpeedParamColumn.CACHE_HIT_PROBABILITY, extractor, Double::compareTo, new StringPercentRenderer(getFormatter()));
        return this;
    }

    PageSpeedParamItemStorage<T> addCategoryColumn(Extractor<String, T> extractor){
        // With a null renderer and zeroComparator, category values use the base mapper's default
        // display and give no sort order.
        addExtractorColumn(PageSpeedParamColumn.CATEGORY, extractor, zeroComparator, null);
        return this;
    }

	PageSpeedParamItemStorage<T> addSourceColumn(Extractor<String, T> extractor){
		// Handled like the category column: no renderer and zeroComparator.
		addExtractorColumn(PageSpeedParamColumn.SOURCE, extractor, zeroComparator, null);
		return this;
	}

    PageSpeedParamItemStorage<T> addScriptEvalColumn(Extractor<Integer, T> extractor){
        addExtractorColumn(PageSpeedParamColumn.SCRIPT_EVAL, extractor, Integer::compareTo, new StringTimeDurationRenderer(getFormatter())).setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedParamItemStorage<T> addScriptParseColumn(Extractor<Integer, T> extractor){
        addExtractorColumn(PageSpeedParamColumn.SCRIPT_PARSE, extractor, Integer::compareTo, new StringTimeDurationRenderer(getFormatter())).setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

	/**
	 * Renders a Pair of (UnicodeURL, CDN name) either as a link built around the URL or as encoded
	 * CDN-name text when the URL is null.
	 */
	public static final class UrlOrCssRenderer extends DefaultColumnRenderer {
		public UrlOrCssRenderer(DataFormatter formatter) {
			super(formatter);
		}

        private static final String[] htmlParts;
		@Override
		public String getHTML(Object value, int rowIndex, int columnIndex) {
			// A null value fails the assertion only when assertions are enabled; otherwise it
			// renders the formatter's not-yet-checked string.
			if (value == null){
				assert false;
				return formNotYetCheckedString();
			} else {
				Pair p = (Pair)value;
				UnicodeURL url = (UnicodeURL)p.getA();
				if (url == null) {
					// A missing CDN name is treated as an empty string, so encode always receives
					// a non-null value.
					String cdnName = p.getB() != null ? (String) p.getB(): "";
					return htmlParts[2] + StringUtil.encode(cdnName) + htmlParts[3];
				} else {
					// The ASCII form of the URL goes between parts 4 and 0 as is, while the
					// Unicode form is HTML-encoded between parts 0 and 1.
					return htmlParts[4] + url.toAsciiString() + htmlParts[0] + StringUtil.encode(url.toUnicodeString()) + htmlParts[1];
				}

			}
		}

        // Decodes the HTML fragment table in two passes
        static {
            // Uses the same two-pass scheme with five slots: the first pass starts with a length
            // of 2 and xorKey 69, the second with a length of 7 and xorKey 127. At index 0 the XOR
            // values are 69 ^ 95 = 26 and 127 ^ 95 = 32.
            String[] parts = new String[5];
            int count = 0;
            String data = "";
            int dataLength = data.length();
            int chunkLength = 2;
            int offset = -1;
            int xorKey = 69;
            boolean secondPass = false;

            while (offset + 1 < dataLength) {
                ++offset;
                char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch(index % 7) {
                        case 0:
                            mask = 95;
                            break;
                        case 1:
                            mask = 43;
                            break;
                        case 2:
                            mask = 53;
                            break;
                        case 3:
                            mask = 90;
                            break;
                        case 4:
                            mask = 66;
                            break;
                        case 5:
                            mask = 8;
                            break;
                        default:
                            mask = 9;
                    }

                    chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
                    ++index;
                } while(index < chars.length);

                parts[count++] = (new String(chars)).intern();
                offset += chunkLength;
                if(offset < dataLength) {
                    chunkLength = data.charAt(offset);
                } else if(!secondPass) {
                    data = "";
                    dataLength = data.length();
                    chunkLength = 7;
                    offset = -1;
                    xorKey = 127;
                    secondPass = true;
                } else {
                    break;
                }
            }

            htmlParts = parts;
        }
	}

    /**
     * Public and static, so a change affects every instance and any later
     * addPotentialSavingsSizeColumn call.
     */
    public static void setSizeFlag(boolean sizeFlag) {
        PageSpeedParamItemStorage.sizeFlag = sizeFlag;
    }

    public static boolean getSizeFlag() {
        return sizeFlag;
    }

    /**
     * Returns true exactly when sizeFlag is false.
     */
    public static boolean isSizeFlagCleared() {
        return !getSizeFlag();
    }

    private static boolean sizeFlag;

    static {
        // Sets the flag explicitly to false at class load, which is the value the toggle in
        // addPotentialSavingsSizeColumn starts from.
        setSizeFlag(false);
    }
}

package com.calnobex.websiteauditor.report.util.details.pagespeed;

import com.calnobex.auditcommon.report.widget.renderer.StringByteSizeRenderer;
import com.calnobex.auditcommon.report.widget.renderer.StringTimeDurationRenderer;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.application.modules.widget.widget.renderers.DefaultColumnRenderer;
import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Comparator;

class PageSpeedColumnMapper<T> extends AbstractDefaultTableColumnMapper<T, PageSpeedColumn> {
    private static Comparator noOrder = (o1, o2) -> 0;

    PageSpeedColumnMapper(DataFormatter formatter) {
        super(formatter);
    }

    PageSpeedColumnMapper<T> addUrlColumn(Extractor<UnicodeURL, T> urlExtractor, Extractor<String, T> urlTextExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.URL,
                u -> Pair.create(urlExtractor.extract(u), urlTextExtractor.extract(u)),
                noOrder, new UrlPairColumnRenderer(getFormatter()));
        return this;
    }

    PageSpeedColumnMapper<T> addTimeSpendColumn(Extractor<Long, T> timeSpendExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.TIME_SPEND,
                timeSpendExtractor, Long::compareTo, new StringTimeDurationRenderer(getFormatter()));
        return this;
    }

    PageSpeedColumnMapper<T> addTotalBytesColumn(Extractor<Long, T> totalBytesExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.TOTAL_BYTES, totalBytesExtractor,
                Long::compareTo, new StringByteSizeRenderer(getFormatter()))
                .setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedColumnMapper<T> addWastedBytesColumn(Extractor<Long, T> wastedBytesExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.WASTED_BYTES, wastedBytesExtractor,
                Long::compareTo, new StringByteSizeRenderer(getFormatter()))
                .setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedColumnMapper<T> addWastedTimesColumn(Extractor<Long, T> wastedTimesExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.WASTED_TIMES, wastedTimesExtractor,
                Long::compareTo, new StringTimeDurationRenderer(getFormatter()))
                .setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedColumnMapper<T> addCategoryColumn(Extractor<String, T> categoryExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.CATEGORY, categoryExtractor, noOrder, null);
        return this;
    }

    PageSpeedColumnMapper<T> addCacheLifetimeColumn(Extractor<Long, T> cacheLifetimeExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.CACHE_LIFETIME, cacheLifetimeExtractor,
                Long::compareTo, new StringTimeDurationRenderer(getFormatter()) {
                    @Override
                    public String formatSize(long size) {
                        if (size == 0) {
                            return getFormatter().getHtmlNoData();
                        }
                        return super.formatSize(size);
                    }
                });
        return this;
    }

    PageSpeedColumnMapper<T> addScriptEvalColumn(Extractor<Long, T> scriptEvalExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.SCRIPT_EVAL, scriptEvalExtractor,
                Long::compareTo, new StringTimeDurationRenderer(getFormatter()))
                .setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    PageSpeedColumnMapper<T> addScriptParseColumn(Extractor<Long, T> scriptParseExtractor) {
        addExtractorColumnWithComparator(PageSpeedColumn.SCRIPT_PARSE, scriptParseExtractor,
                Long::compareTo, new StringTimeDurationRenderer(getFormatter()))
                .setAlign(IHTMLColumn.Align.RIGHT);
        return this;
    }

    private static final class UrlPairColumnRenderer extends DefaultColumnRenderer {
        private static final String[] STRINGS;

        // Decodes the packed string table, stored in two parts with different masks
        static {
            String[] decoded = new String[5];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            char partLength = '\u0006';
            int mask = 18;
            boolean lastPart = false;
            int pos = -1;
            while (pos + 1 < packedLength) {
                pos++;
                char[] chars = packed.substring(pos, pos + partLength).toCharArray();
                int index = 0;
                do {
                    int key;
                    switch (index % 7) {
                        case 0:
                            key = 58;
                            break;
                        case 1:
                            key = 105;
                            break;
                        case 2:
                            key = 13;
                            break;
                        case 3:
                            key = 11;
                            break;
                        case 4:
                            key = 26;
                            break;
                        case 5:
                            key = 7;
                            break;
                        default:
                            key = 86;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (mask ^ key));
                    index++;
                } while (index < chars.length);
                decoded[count++] = new String(chars).intern();
                if ((pos += partLength) < packedLength) {
                    partLength = packed.charAt(pos);
                    continue;
                }
                if (lastPart) {
                    break;
                }
                packed = "";
                packedLength = packed.length();
                partLength = '\u0007';
                pos = -1;
                mask = 118;
                lastPart = true;
            }
            STRINGS = decoded;
        }

        UrlPairColumnRenderer(DataFormatter formatter) {
            super(formatter);
        }

        @Override
        public String getHTML(Object o, int row, int column) {
            if(o == null) {
                assert false;
                return formNotYetCheckedString();
            }
            Pair<UnicodeURL, String> p = (Pair<UnicodeURL, String>) o;
            UnicodeURL urlFromAttr = p.getA();
            if(urlFromAttr == null) {
                return STRINGS[0] + StringUtil.encode(String.valueOf(p.getB())) + STRINGS[3];
            }
            return STRINGS[4] + StringUtil.encode(urlFromAttr.toAsciiString()) + STRINGS[1] +
                    StringUtil.encode(urlFromAttr.toUnicodeString()) + STRINGS[2];
        }
    }
}

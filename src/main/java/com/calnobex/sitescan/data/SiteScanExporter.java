package com.calnobex.sitescan.data;

import com.calnobex.commons.application.gui.ctable.renderer.HTTPResponseCodeTableCellRenderer;
import com.calnobex.commons.application.modules.export.data.AdvTemplateColumnsExporter;
import com.calnobex.commons.application.modules.export.data.ExportColumn;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTableReportData;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.data.field.types.DateType;
import com.calnobex.commons.data.field.types.DoubleType;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.data.field.types.IntegerType;
import com.calnobex.commons.data.field.types.LongType;
import com.calnobex.commons.data.field.types.StringType;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public class SiteScanExporter extends AdvTemplateColumnsExporter<IPage> {

    private static final String[] strings;

    static {
        // Unpacks the string table: two packed parts of length-prefixed, XOR-masked entries
        String[] decoded = new String[51];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char entryLength = '\u0013';
        int key = 127;
        boolean lastPart = false;
        int offset = -1;
        while (true) {
            offset++;
            char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + entryLength, packed.length())).toCharArray();
            int pos = 0;
            while (pos < chars.length) {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 16;
                        break;
                    case 1:
                        mask = 120;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 3;
                        break;
                    case 5:
                        mask = 86;
                        break;
                    default:
                        mask = 50;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            }
            decoded[count++] = new String(chars).intern();
            if ((offset += entryLength) < packedLength) {
                entryLength = packed.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            entryLength = '\u0005';
            key = 27;
            offset = -1;
            lastPart = true;
        }
        strings = decoded;
    }

    private static final Set<SearchEngineFactorType<? extends Comparable>> allFactorTypes = ImmutableSet.of(
            SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE,
            SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE,
            SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE,
            SearchEngineFactorsList.MOBILE_FRIENDLY,
            SearchEngineFactorsList.BLEX_PAGE_RANK,
            SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE,
            SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE,
            SearchEngineFactorsList.SESSIONS_TO_PAGE_FACTOR_TYPE,
            SearchEngineFactorsList.PAGE_BOUNCE_RATE_FACTOR_TYPE,
            SearchEngineFactorsList.GOOGLE_CACHE_DATE_FACTOR_TYPE,
            SearchEngineFactorsList.BING_CACHE_DATE_FACTOR_TYPE,
            SearchEngineFactorsList.YAHOO_CACHE_DATE_FACTOR_TYPE,
            SearchEngineFactorsList.YANDEX_CACHE_DATE_FACTOR_TYPE,
            SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE,
            SearchEngineFactorsList.PAGE_FACEBOOK_FACTOR_TYPE,
            SearchEngineFactorsList.PAGE_PINTEREST_PINS_FACTOR_TYPE
    );

    private static final Predicate<SearchEngineFactorType<?>> exportFilter = type -> !type.isSupported() || type.getUrlGroupType().getParent() != SearchEngineFactorType.URLGroupType.DOMAIN;

    private List<SearchEngineFactorType<? extends Comparable>> factorTypes = withoutHiddenFactors();

    private static List<SearchEngineFactorType<? extends Comparable>> withoutHiddenFactors() {
        List<SearchEngineFactorType<? extends Comparable>> factorTypes = new ArrayList<>(allFactorTypes);
        if (factorTypes.contains(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE)) {
            factorTypes.remove(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
        }
        if (factorTypes.contains(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE)) {
            factorTypes.remove(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE);
        }
        if (factorTypes.contains(SearchEngineFactorsList.MOBILE_FRIENDLY)) {
            factorTypes.remove(SearchEngineFactorsList.MOBILE_FRIENDLY);
        }
        if (factorTypes.contains(SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE)) {
            factorTypes.remove(SearchEngineFactorsList.FULL_SIZE_PAGE_INFO_FACTOR_TYPE);
        }
        return factorTypes;
    }

    public SiteScanExporter() {
        super(SiteScanExporter.strings[49], SiteScanExporter.strings[1]);
    }

    @Override
    public List<ExportColumn> getExportColumns(ExportSettings exportSettings) {
        List<ExportColumn> list = new ArrayList<>();
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[9])
                .getString(), strings[23], URLType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[12])
                .getString(), strings[17], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[37])
                .getString(), strings[19], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[0])
                .getString(), strings[44], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[15])
                .getString(), strings[6], strings[8], StringType.TYPE, DoubleType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[31])
                .getString(), strings[39], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[50])
                .getString(), strings[40], IntegerType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[18])
                .getString(), strings[16], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[48])
                .getString(), strings[41], strings[33], StringType.TYPE, DoubleType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(strings[30])
                .getString(), strings[38], StringType.TYPE));

        boolean isSqlType = exportSettings.getExportType() == ExportType.SQL;

        list.addAll(factorTypes.stream()
                .filter(exportFilter)
                .map(factorType -> {
                    String factorRawType = factorType.getType();
                    ElementalType valueType = ElementalType.getType(factorType.getFieldType());
                    ElementalType stringType = StringType.TYPE;
                    if (isSqlType && factorType instanceof SearchEngineFactorsList.CacheDateFactorType) {
                        stringType = DateType.TYPE;
                        valueType = DateType.TYPE;
                    }
                    if (factorType.equals(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE)) {
                        return new ExportColumn(SearchEngineFactorsList.ROBOTS_FACTOR_TYPE.getName(), SiteScanExporter.strings[28], StringType.TYPE);
                    } else if (factorType.equals(SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE)) {
                        return new ExportColumn(SearchEngineFactorsList.NOFOLLOW_FACTOR_TYPE.getName(), SiteScanExporter.strings[11] + factorRawType + SiteScanExporter.strings[29], SiteScanExporter.strings[13] + factorRawType + SiteScanExporter.strings[20], valueType, valueType);
                    } else if (factorType.equals(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE)) {
                        return new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[21]).getString(), SiteScanExporter.strings[47], IntegerType.TYPE);
                    } else {
                        return new ExportColumn(factorType.getName(), SiteScanExporter.strings[27] + factorRawType + SiteScanExporter.strings[20], SiteScanExporter.strings[13] + factorRawType + SiteScanExporter.strings[20], stringType, valueType);
                    }
                })
                .collect(Collectors.toList()));
        list.add(new ExportColumn(SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE.getName(), strings[34], IntegerType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[5]).getString(), SiteScanExporter.strings[14], LongType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[2]).getString(), SiteScanExporter.strings[45], LongType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[25]).getString(), SiteScanExporter.strings[26], LongType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[4]).getString(), SiteScanExporter.strings[10], LongType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[7]).getString(), SiteScanExporter.strings[35], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[46]).getString(), SiteScanExporter.strings[22], StringType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[42]).getString(), SiteScanExporter.strings[32], LongType.TYPE));
        list.add(new ExportColumn(new WebsiteAuditorStringKey(SiteScanExporter.strings[24]).getString(), SiteScanExporter.strings[36], IntegerType.TYPE));

        return list;
    }

    protected String getDefineTagExpression() {
        return SiteScanExporter.strings[3];
    }

    protected StringKey getHTMLExportTitle() {
        return new WebsiteAuditorStringKey(SiteScanExporter.strings[43]);
    }

    public static class SiteScanExportTableReportData extends ExportTableReportData<IPage> {
        private static final String[] strings;

        static {
            // Unpacks the string table of length-prefixed, XOR-masked entries
            String[] decoded = new String[3];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char entryLength = '\u0002';
            int offset = -1;
            while (true) {
                offset++;
                char[] chars = packed.substring(Math.min(offset, packed.length()), Math.min(offset + entryLength, packed.length())).toCharArray();
                int pos = 0;
                while (pos < chars.length) {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 73;
                            break;
                        case 1:
                            mask = 29;
                            break;
                        case 2:
                            mask = 104;
                            break;
                        case 3:
                            mask = 49;
                            break;
                        case 4:
                            mask = 22;
                            break;
                        case 5:
                            mask = 77;
                            break;
                        default:
                            mask = 47;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (84 ^ mask));
                    pos++;
                }
                decoded[count++] = new String(chars).intern();
                if ((offset += entryLength) < packedLength) {
                    entryLength = packed.charAt(offset);
                    continue;
                }
                break;
            }
            strings = decoded;
        }

        @Nullable
        protected Comparator<IPage> getComparator(String sortBy) {
            int index = -1;
            switch (sortBy.hashCode()) {
                case -803558304:
                    if (sortBy.equals(strings[2])) {
                        index = 1;
                    }
                    break;
                case 107944136:
                    if (sortBy.equals(strings[1])) {
                        index = 0;
                    }
                    break;
                default:
                    break;
            }
            switch (index) {
                case 0:
                    return Comparator.comparing(IResource::getDecodedFileName);
                case 1:
                    return Comparator.comparing(IResource::getUrl);
                default:
                    return null;
            }
        }

        public Integer getMozPageAuthority(WebsiteAuditorPage page) {
            return page.getPopularityMap().getMozPageAuthority();
        }

        public String getOptimizationKeywords(WebsiteAuditorPage page) {
            return page.isAnalysed() ? (String) page.getTargetKeywordsList()
                    .stream()
                    .sorted()
                    .collect(Collectors.joining(strings[0])) : null;
        }

        public String getHttpStatusCode(WebsiteAuditorPage websiteAuditorPage) {
            return HTTPResponseCodeTableCellRenderer.format(websiteAuditorPage.getHttpStatusCode());
        }


        public String getHreflang(WebsiteAuditorPage page) {
            return HreflangUtil.getHreflang(page.getHreflangs(), this.getProjectService().getSitemapService().getProjectSitemap().getHreflangs(page.getPageUrl()), page.getPageUrl(), LocalizedStringUtil.NA_STRING.getString());
        }

        public String getHreflangValues(WebsiteAuditorPage websiteAuditorPage) {
            return HreflangUtil.getHreflangValues(websiteAuditorPage.getHreflangs(), this.getProjectService().getSitemapService().getProjectSitemap().getHreflangs(websiteAuditorPage.getPageUrl()));
        }

        public Long getHreflangTags(WebsiteAuditorPage websiteAuditorPage) {
            return HreflangUtil.getHreflangTags(websiteAuditorPage.getHreflangs(), this.getProjectService().getSitemapService().getProjectSitemap().getHreflangs(websiteAuditorPage.getPageUrl()));
        }

        public String formatOptimizationRate(Double optimizationRate) {
            return optimizationRate != null ? FormatUtil.NUMBER_PERCENT_0_0_DOT_FORMAT.format(optimizationRate) : null;
        }

        public WebsiteAuditorProjectService getProjectService() {
            return (WebsiteAuditorProjectService) projectService;
        }
    }
}

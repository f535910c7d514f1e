/*
 * Builds the report widget part for the pages-with-hreflang-tags factor: a header whose counter is
 * the number of result details, and an HTML table of those details. The table has four columns
 * (page, hreflang, hreflang values, issue count) and is ordered ascending on the hreflang column,
 * where N/A values go last and ties fall back to the page URL. The injected service is passed down
 * to the column mapper, which uses it to fetch the sitemap hreflangs for each page URL while
 * extracting values. fetchResult supplies a result with status NOT_YET_CHECKED and no details, so
 * the header counter reads zero and the table has no rows.
 */
package com.calnobex.sitescan.report.widget.details;

import com.calnobex.auditcommon.report.util.WAMoreRowUtil;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextBuilder;
import com.calnobex.auditcommon.report.widget.builder.HeaderTextCounterBuilder;
import com.calnobex.auditcommon.report.widget.table.AbstractDefaultTableColumnMapper;
import com.calnobex.auditcommon.report.widget.table.WidgetTableBuilder;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.util.extractor.ComparableExtractor;
import com.calnobex.commons.application.modules.widget.util.extractor.Extractor;
import com.calnobex.commons.application.modules.widget.util.table.DefaultTableColumn;
import com.calnobex.commons.application.modules.widget.util.table.HTMLRenderer;
import com.calnobex.commons.application.modules.widget.util.table.IHTMLColumn;
import com.calnobex.commons.util.Util;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.PagesWithHreflangDetail;
import com.calnobex.sitescan.data.audit.factor.resources.result.localizations.PagesWithHreflangsAuditResult;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.widget.renderer.HreflangIssuesRenderer;
import com.calnobex.sitescan.report.widget.renderer.HreflangPageRenderer;
import com.calnobex.sitescan.report.widget.renderer.HreflangRenderer;
import com.calnobex.sitescan.report.widget.renderer.HreflangValuesRenderer;
import com.calnobex.websiteauditor.data.api.IResource;

import java.util.Collections;
import java.util.Comparator;

import org.jetbrains.annotations.Nullable;

/**
 * Builder of widget part the table is based on a list of pages with additional information.
 */
public class PagesWithHreflangsWidgetPartBuilder extends SiteAuditWidgetPartBuilder<PagesWithHreflangsWidgetPartBuilder, PagesWithHreflangsAuditResult> {

    /**
     * Only used here to hand to HreflangColumnMapper, whose HreflangExtractor queries sitemap
     * hreflangs for each row.
     */
    private final ISiteAuditWidgetService service;

    public PagesWithHreflangsWidgetPartBuilder(ISiteAuditWidgetService service) {
        super(SiteAuditFactorType.PAGES_WITH_HREFLANG_TAGS);
        this.service = service;
    }

    /**
     * A new table builder is made on every call, so columns, storage and ordering are set from
     * scratch each time and nothing carries over between calls; the rendered table is appended to
     * output.
     */
    @Override
    protected void applyDetailsLimit(int limit) {
        final WidgetTableBuilder<PagesWithHreflangDetail, SiteAuditWidgetColumn> tableBuilder = new WidgetTableBuilder<>();

        tableBuilder.setHtmlGenerator(new PartWidgetHTMLTableVisitor());

        tableBuilder.setColumns(
            SiteAuditWidgetColumn.HREFLANG_PAGE,
            SiteAuditWidgetColumn.HREFLANG,
            SiteAuditWidgetColumn.HREFLANG_VALUES,
            SiteAuditWidgetColumn.HREFLANG_ISSUES
        );

        // The mapper decides how each column enum is extracted, compared and rendered; it needs
        // the formatter and resource provider of this builder at call time.
        tableBuilder.setStorage(new HreflangColumnMapper(service, getResourceProvider(), getFormatter()));
        tableBuilder.setOrderColumn(SiteAuditWidgetColumn.HREFLANG);
        tableBuilder.setAsc(true);

        // Only the first limit details are rendered into rows; the key built from labels[0]
        // through the localizer is handed along with them for the surplus rows.
        output.append(tableBuilder.buildWithLimit(getResult().getDetails(), limit, getFormatter(),
            WAMoreRowUtil.getMoreAppKey(getLocalizer(), labels[0])
        ));
    }

    /**
     * Filled once by the static block below; index 0 feeds the more-row key and index 1 the header
     * text.
     */
    private static final String[] labels;
    // Decodes the packed label strings: length-prefixed chunks, each XORed with a key and a positional mask.
    static {
        // One slot per decoded chunk; count advances after each one.
        String[] decoded = new String[2];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // The first chunk length is this char's value; each later length is read from the packed
        // char right after the previous chunk, and the position++ at the top of the loop then
        // skips over that length char.
        char chunkLength = ' ';
        int position = -1;
        for (;;) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                case 0:
                    mask = 11; break;
                case 1:
                    mask = 4; break;
                case 2:
                    mask = 122; break;
                case 3:
                    mask = 33; break;
                case 4:
                    mask = 18; break;
                case 5:
                    mask = 121; break;

                default:
                    mask = 88; break;
                }
                // Each char is XORed with 66 ^ mask, where the mask cycles through seven values by
                // index % 7.
                chars[index] = (char) (chars[index] ^ (66 ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Stops once the next chunk would start at or past the end of the packed string.
            if ((position += chunkLength) < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            break;
        }
        labels = decoded;
    }

    /**
     * Registers the four columns in the constructor; only the hreflang column gets a custom column
     * class, the others use the mapper's generic add methods.
     */
    private static class HreflangColumnMapper
        extends AbstractDefaultTableColumnMapper<PagesWithHreflangDetail, SiteAuditWidgetColumn> {

        /**
         * An inner (non-static) class, so it can only be created from within a mapper instance, as
         * the constructor does.
         */
        private class HreflangColumn extends DefaultTableColumn<PagesWithHreflangDetail, String> {

            private HreflangColumn(DataFormatter formatter, ISiteAuditWidgetService service, HTMLRenderer renderer) {
                super(
                    formatter,
                    SiteAuditWidgetColumn.HREFLANG,
                    new HreflangExtractor(service),
                    new NaLastComparator(),
                    new HreflangRenderer(formatter),
                    renderer
                );
            }

            /**
             * Breaks ties on the hreflang value by page URL, so two pages that both extract the
             * same hreflang are ordered by getUrl().compareTo.
             */
            @Override
            public int compareRecord(PagesWithHreflangDetail detail1, PagesWithHreflangDetail detail2) {
                int result = super.compareRecord(detail1, detail2);

                if (result == 0) {
                    result = detail1.getResource().getUrl().compareTo(detail2.getResource().getUrl());
                }

                return result;
            }
        }

        /**
         * Combines the page's own hreflangs with the sitemap hreflangs that the service returns
         * for the same URL, and passes IFactorParser.NA_DATA as the last argument, the same value
         * NaLastComparator sorts to the end.
         */
        private static class HreflangExtractor implements Extractor<String, PagesWithHreflangDetail> {

            private final ISiteAuditWidgetService service;

            private HreflangExtractor(ISiteAuditWidgetService service) {
                this.service = service;
            }

            @Nullable
            @Override
            public String extract(PagesWithHreflangDetail detail) {
                final IResource resource = detail.getResource();
                return HreflangUtil.getHreflang(
                    resource.getHreflangs(),
                    service.getSitemapHreflangs(resource.getUrl()),
                    resource.getUrl(),
                    IFactorParser.NA_DATA
                );
            }
        }

        /**
         * Ranks NA_DATA above every other value: compare(NA, "en") is 1 and compare("en", NA) is
         * -1, so an ascending sort puts N/A rows last; two NA values compare as 0, and any other
         * pair goes to Util.compare.
         */
        private static class NaLastComparator implements Comparator<String> {

            @Override
            public int compare(String o1, String o2) {
                return IFactorParser.NA_DATA.equals(o1) && IFactorParser.NA_DATA.equals(o2)
                    ? 0 : IFactorParser.NA_DATA.equals(o1)
                    ? 1 : IFactorParser.NA_DATA.equals(o2)
                    ? -1
                    : Util.compare(o1, o2);
            }
        }

        /**
         * Extracts the whole resource so the page renderer can use it, while ordering compares
         * only the URLs via getUrl().compareTo.
         */
        private static class ResourceUrlExtractor implements ComparableExtractor<IResource, PagesWithHreflangDetail> {

            @Nullable
            @Override
            public IResource extract(PagesWithHreflangDetail detail) {
                return detail.getResource();
            }

            @Override
            public int compare(IResource resource1, IResource resource2) {
                return resource1.getUrl().compareTo(resource2.getUrl());
            }
        }

        /**
         * The page, values and issues columns are set to size X2; the hreflang column keeps its
         * default size and uses the mapper's default HTML renderer.
         */
        private HreflangColumnMapper(ISiteAuditWidgetService service, ResourceProvider provider, DataFormatter formatter) {
            super(formatter);

            addComparableColumn(
                SiteAuditWidgetColumn.HREFLANG_PAGE,
                new ResourceUrlExtractor(),
                new HreflangPageRenderer(formatter)
            ).setSize(IHTMLColumn.Size.X2);

            addColumn(SiteAuditWidgetColumn.HREFLANG,
                new HreflangColumn(
                    formatter,
                    service,
                    getDefaultRenderer()
                )
            );

            // The cast gives the lambda its Extractor<Hreflangs, PagesWithHreflangDetail> type; it
            // reads the page's own hreflangs, not the sitemap ones.
            addExtractorColumn(
                SiteAuditWidgetColumn.HREFLANG_VALUES,
                (Extractor<Hreflangs, PagesWithHreflangDetail>) detail -> detail.getResource().getHreflangs(),
                new HreflangValuesRenderer(formatter)
            ).setSize(IHTMLColumn.Size.X2);

            addExtractorColumn(
                SiteAuditWidgetColumn.HREFLANG_ISSUES,
                PagesWithHreflangDetail::getIssuesCount,
                new HreflangIssuesRenderer(provider, formatter)
            ).setSize(IHTMLColumn.Size.X2);
        }
    }

    /**
     * The status is NOT_YET_CHECKED and the detail list is empty.
     */
    @Override
    protected PagesWithHreflangsAuditResult fetchResult() {
        return new PagesWithHreflangsAuditResult(AuditStatusType.NOT_YET_CHECKED, Collections.emptyList());
    }

    /**
     * The counter ignores its argument r and counts getResult().getDetails(), which gives 0 for
     * the result from fetchResult.
     */
    @Override
    protected HeaderTextBuilder<PagesWithHreflangsAuditResult> createHeaderTextBuilder() {
        return HeaderTextCounterBuilder.getNew(this::getFormatter,
            labels[1],
            r -> getResult().getDetails().size()
        );
    }
}

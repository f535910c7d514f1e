/*
 * Renders the site audit summary widget as HTML: rows of factors grouped under category headings,
 * each row holding a status icon, the factor's localized name and a value. The markup pieces come
 * from the MARKUP table, filled when the class loads. appendWidgetBody renders eight categories in
 * a fixed order through renderCategory. renderCategory asks the widget service for each selected
 * factor's result and writes a row for it with appendFactorRow, taking the raw value from
 * SiteAuditSummaryExtractor and turning it into text with formatObject. Two extra markup pieces
 * split the first four categories from the last four, and they are written only when at least one
 * of the first four produced output.
 */
package com.calnobex.sitescan.report.widget;

import com.calnobex.auditcommon.data.audit.AuditStatusDescription;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.AbstractTitleWidget;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.report.service.ISiteAuditWidgetService;
import com.calnobex.sitescan.report.settings.SiteAuditSummaryWidgetSettings;
import com.calnobex.sitescan.report.util.extractors.SiteAuditSummaryExtractor;

import java.util.HashSet;
import java.util.Set;

public class SiteAuditSummaryWidget extends AbstractTitleWidget<SiteAuditSummaryWidgetSettings>
{
    /**
     * Asked once for each selected factor in each category on every render.
     */
    private ISiteAuditWidgetService auditWidgetService;

    /**
     * Built in the constructor from the parent's formatter, so the extractor and formatNumber
     * format numbers the same way.
     */
    private SiteAuditSummaryExtractor extractor;

    /**
     * All 21 entries, indices 0 to 20, are read by the render methods below.
     */
    private static final String[] MARKUP;

    static
    {
        String[] strings = new String[21];
        // The second call starts writing at the index the first call returns, so the two segments
        // fill the table one after the other.
        int count = decodeStrings(strings, 0, "", (char) 6, 119);
        decodeStrings(strings, count, "", (char) 17, 12);
        MARKUP = strings;
    }

    // Decodes length-prefixed XOR-encoded chunks of the given segment into the string table.
    private static int decodeStrings(String[] target, int index, String encoded, char firstLength, int key) {
        int length = encoded.length();
        int chunkLength = firstLength;
        int position = -1;
        while (position + 1 < length) {
            position++;
            char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                // Each character is XORed with the call's key combined with a mask chosen by the
                // character's position modulo 7.
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ maskFor(charIndex)));
                charIndex++;
            } while (charIndex < chars.length);
            target[index++] = new String(chars).intern();
            position += chunkLength;
            if (position >= length) {
                return index;
            }
            // The character right after a chunk gives the length of the next chunk.
            chunkLength = encoded.charAt(position);
        }
        return index;
    }

    /**
     * Cycles through seven masks by position, so characters 0 and 7 get the same mask.
     */
    private static int maskFor(int charIndex) {
        switch (charIndex % 7) {
            case 0:
                return 39;
            case 1:
                return 104;
            case 2:
                return 51;
            case 3:
                return 73;
            case 4:
                return 27;
            case 5:
                return 46;
            default:
                return 112;
        }
    }

    public SiteAuditSummaryWidget(ReportWidgetLocalizer reportWidgetLocalizer, ISiteAuditWidgetService auditWidgetService)
    {
        super(reportWidgetLocalizer);
        this.auditWidgetService = auditWidgetService;
        this.extractor = new SiteAuditSummaryExtractor(getFormatter());
    }

    @Override
    protected void appendWidgetBody(StringBuilder builder, SiteAuditSummaryWidgetSettings settings,
            ResourceProvider resourceProvider) throws Exception
    {
        // Copied into a HashSet for fast contains checks in renderCategory; the settings'
        // collection itself is left untouched.
        Set<SiteAuditFactorType> factors = new HashSet<SiteAuditFactorType>(settings.getSelectedFactors());

        builder.append(MARKUP[11]);
        builder.append(MARKUP[20]);
        // Stays true until one of the first four categories writes output.
        boolean render = true;
        //Indexing & Crawl Ability
        String category = renderCategory(SiteAuditFactorCategory.INDEXING_CRAWL_ABILITY, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
            render = false;
        }

        //Redirects
        category = renderCategory(SiteAuditFactorCategory.REDIRECTS, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
            render = false;
        }

        //Encoding & Technical Factors
        category = renderCategory(SiteAuditFactorCategory.ENCODING_TECHNICAL_FACTORS, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
            render = false;
        }

        //URLs
        category = renderCategory(SiteAuditFactorCategory.URLS, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
            render = false;
        }

        // If only Links factors are selected, the first four categories return null, render stays
        // true, and MARKUP[2] and MARKUP[7] are left out.
        if (!render) {
            builder.append(MARKUP[2]);
            builder.append(MARKUP[7]);
        }

        //Links
        category = renderCategory(SiteAuditFactorCategory.LINKS, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
        }

        //Images
        category = renderCategory(SiteAuditFactorCategory.IMAGES, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
        }

        //On-Page
        category = renderCategory(SiteAuditFactorCategory.ON_PAGE, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
        }

        //Localization
        category = renderCategory(SiteAuditFactorCategory.LOCALIZATION, factors, resourceProvider);
        if(category != null) {
            builder.append(category);
        }

        // The closing pieces are written even when no category produced output.
        builder.append(MARKUP[9]);
        builder.append(MARKUP[13]);
        builder.append(MARKUP[14]);
    }

    /**
     * Returns null when none of the category's factors is selected, so the caller adds nothing,
     * not even a heading; otherwise returns the heading followed by one row per selected factor,
     * in groupFactors order.
     */
    private String renderCategory(SiteAuditFactorCategory category, Set<SiteAuditFactorType> factors, ResourceProvider resourceProvider) {
        boolean render = true;
        StringBuilder indexingResult = new StringBuilder();
        for(SiteAuditFactorType factor : SiteAuditFactorType.groupFactors().get(category)) {
            if(!factors.contains(factor)) continue;
            // The heading is written lazily, just before the first selected factor, so a category
            // with no selected factors gets no heading.
            if (render) {
                appendHeading(indexingResult, getLocalizer().getAppString(category.getKey()));
                render = false;
            }

            SiteAuditResultView result = auditWidgetService.getAuditResultView(factor);
            // A missing view or result still gets a row, marked NOT_YET_CHECKED, and
            // formatStatusValue then shows the no-data markup instead of the value passed.
            if(result == null || result.getAuditResult() == null) {
                appendFactorRow(indexingResult, AuditStatusType.NOT_YET_CHECKED, getLocalizer().getAppString(factor.getKey()), getLocalizer().getNoData(), resourceProvider);
                continue;
            }
            appendFactorRow(indexingResult, result.getAuditResult().getAuditStatusType(), getLocalizer().getAppString(factor.getKey()), extractor.extract(result), resourceProvider);
        }
        // Still true means no factor of this category was selected.
        if (render) return null;
        return indexingResult.toString();
    }

    private void appendHeading(StringBuilder builder, String headerTitle) {
        builder.append(MARKUP[6]).append(headerTitle).append(MARKUP[12]);
    }

    private void appendFactorRow(StringBuilder builder, AuditStatusType statusType, String factorTitle, Object summaryValue, ResourceProvider resourceProvider) {
        // A switch on a null enum throws NullPointerException, so a null status is treated as not
        // yet checked before formatStatusValue runs.
        if (statusType == null) {
            statusType = AuditStatusType.NOT_YET_CHECKED;
        }
        builder.append(MARKUP[18]);
        builder.append(MARKUP[4]);
        // The icon path joins a fixed prefix piece with the status's icon file name and is
        // resolved through the resource provider.
        builder.append(MARKUP[17]).append(resourceProvider.getPath(MARKUP[10] + AuditStatusDescription.getWidgetIconFileName(statusType))).append(MARKUP[3]);
        builder.append(factorTitle);
        builder.append(MARKUP[8]);
        builder.append(formatStatusValue(statusType, summaryValue));
        builder.append(MARKUP[14]);
    }


    private String formatStatusValue(AuditStatusType statusType, Object summaryValue) {
        // N_A and NOT_YET_CHECKED ignore the value; every other status shows the formatted value.
        switch (statusType) {
            case N_A:
                return wrapInMarkup(getHtmlNA());
            case NOT_YET_CHECKED:
                return wrapInMarkup(getHtmlNoData());
            default:
                return wrapInMarkup(formatObject(summaryValue));
        }
    }

    private String formatObject(Object summaryValue) {
        if (summaryValue == null) {
            return getHtmlNoData();
        }
        Class dataClass = summaryValue.getClass();
        // A Boolean, such as a domain factor's status, becomes the localized yes or no text.
        if (dataClass.isAssignableFrom(Boolean.class)) {
            return formatBoolean((Boolean) summaryValue);
        } else if (Number.class.isAssignableFrom(dataClass)) {
            return formatNumber((Number) summaryValue);
        } else {
            // Any other type is shown through its toString.
            return summaryValue.toString();
        }
    }

    private String formatNumber(Number summaryValue) {
        return getFormatter().format(summaryValue);
    }

    private String formatBoolean(boolean summaryValue) {
        return summaryValue ? getYesText() :  getNoText();
    }

    private String wrapInMarkup(String status) {
        StringBuilder result = new StringBuilder();
        // Every value, whether N/A, no data or a formatted value, is wrapped between MARKUP[1] and
        // MARKUP[0].
        result.append(MARKUP[1]).append(status).append(MARKUP[0]);
        return result.toString();
    }

    protected String getHtmlNA() {
        StringBuilder noDataHtml = new StringBuilder();
        noDataHtml.append(MARKUP[16]);
        noDataHtml.append(getLocalizer().getNA());
        noDataHtml.append(MARKUP[14]);
        return noDataHtml.toString();
    }

    public String getNoData() {
        StringBuilder noDataHtml = new StringBuilder();
        noDataHtml.append(MARKUP[5]);
        noDataHtml.append(getLocalizer().getNoData());
        noDataHtml.append(MARKUP[14]);
        return noDataHtml.toString();
    }

    private String getYesText() {
        // Yes and no are common strings looked up by keys taken from the MARKUP table.
        return getLocalizer().getCommonString(MARKUP[19]);
    }

    private String getNoText() {
        return getLocalizer().getCommonString(MARKUP[15]);
    }
}

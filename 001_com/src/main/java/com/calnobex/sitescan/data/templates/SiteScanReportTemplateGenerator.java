package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageAnchor;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator.PageSettings;
import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.localization.stringkey.ProjectStringKey;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.util.SSReportStringKey;

/**
 * Builds the text template of a site scan report; each hook below appends lines to the shared
 * buffer in the order the base generator calls it.
 */
public class SiteScanReportTemplateGenerator extends ShadowTableTemplateGenerator {

    /**
     * Kept beside the copy held by the base class so the header can read the report title text.
     */
    private SiteScanReportTemplateGeneratorSettings settings;
    private static final String[] strings;

    public SiteScanReportTemplateGenerator(SiteScanReportTemplateGeneratorSettings settings) {
        // The trailing true is passed through to the base constructor unchanged; the template name
        // comes from the shared string table.
        super(settings, strings[135], true);
        this.settings = settings;
    }

    @Override
    protected void getFooterText(TabbedStringBuffer template, String footerId) throws TagException {
        // Footer text is assembled from localized strings with echo tags in between, so the echoed
        // values are filled in when the template is rendered, not now.
        template.indent(new ReportsCommonsStringKey(strings[140]).getString() + " " + new EchoTag(strings[138]).getRepresentation() + " " + new ReportsCommonsStringKey(strings[149]).getString() + strings[141] + new EchoTag(strings[142]).getRepresentation() + strings[146] + new EchoTag(strings[139]).getRepresentation() + strings[147]);
        template.indent(new ReportsCommonsStringKey(strings[143]).getString() + strings[137] + new ProjectStringKey(strings[136]).getString() + strings[144] + strings[145] + strings[148]);
    }

    @Override
    protected void defineCustomVariables(TabbedStringBuffer template) throws TagException {
        // Custom variables are defined before any page is included, so later tags can refer to
        // them.
        template.indent(new DefineTag(strings[586], strings[584]).getRepresentation());
        template.indent(new DefineTag(strings[585], strings[587]).getRepresentation());
    }

    @Override
    protected void includePage(TabbedStringBuffer template, PageSettings pageSettings) throws TagException {
        // Emitted before every page, so the conditional block is repeated at the top of each
        // included page, whatever its anchor.
        writeConditionalSection(template);

        PageAnchor anchor = pageSettings.getPageDescription().getPageAnchor();

        // Anchors are compared by identity, so only the constant instances from the settings class
        // match; an anchor matching none of these branches adds nothing beyond the conditional
        // block.
        if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_SUMMARY) { //Website analysis summary
            writeWebsiteAnalysis(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_BY_PR) { //Website analysis - Site map pages by Page Rank
            writeExtendedTableSection(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_BY_LINK_VALUE) { //Website analysis - Pages by link value
            writeListTableSection(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_WITH_BIGGEST_NUMBER_LINKS) { //Website analysis - Pages with biggest number of links
            writeSimpleTableSection(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_POPULAR_PAGES) {
            writeBasicTableSection(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES) { //Website analysis - HttpResponseCodes
            writeHttpResponseCodes(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION) { //Website analysis - HTML Validation
            writeHtmlValidation(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)//Website analysis - Pages with distinct, duplicate or missing titles
        {
            appendTitlesSection(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)//Website analysis - Pages with distinct, duplicate or missing Meta Descriptions
        {
            appendMetaDescriptionSection(template);
        } else if (anchor == SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_FINAL)//Final Words
        {
            appendFinalWordsSection(template);
        }
    }

    private void writeConditionalSection(TabbedStringBuffer template) throws TagException {
        // The Then and If tags are closed in the reverse order they were opened; swapping the two
        // end lines would leave the tags wrongly nested.
        IfTagImpl ifTag = new IfTagImpl(strings[476]);

        template.indent(ifTag.getStartRepresentation());
        ThenTag thenTag = new ThenTag();
        template.indent(thenTag.getStartRepresentation());
        template.indent(strings[474]);
        template.indent(strings[477]);
        template.indent(new SSReportStringKey(strings[475]).getString());
        template.indent(strings[478]);
        // A new tag instance is enough here because only its end representation is used.
        template.indent(new ThenTag().getEndRepresentation());
        template.indent(new IfTagImpl().getEndRepresentation());
    }

    @Override
    protected void defineStyles(TabbedStringBuffer template) {
        template.indent(strings[482]);
        template.indent(strings[480]);
        template.indent(strings[479]);
        template.indent(strings[481]);
    }
    
    @Override
    protected void getHeaderText(TabbedStringBuffer template) throws TagException {
        // The second echoed value is limited to 50 characters and trimmed from the center, so both
        // its start and its end stay visible.
        template.indent(strings[1625] + new EchoTag(strings[1623]).getRepresentation() + strings[1634] + new EchoTag(strings[1627], 50, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1629]);
        // The report title is inserted as literal text when the template is built, not echoed
        // later.
        template.indent(strings[1630] + settings.getReportTitleText() + strings[1632]);
        template.indent(strings[1624] + new ReportsCommonsStringKey(strings[1631]).getString() + strings[1628] + new EchoTag(strings[1633]).getRepresentation() + strings[1626]);
    }
}

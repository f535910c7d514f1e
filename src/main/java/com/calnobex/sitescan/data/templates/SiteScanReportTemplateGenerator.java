/*
 * Builds the text of a site scan report template. It writes fixed fragments, localized strings and
 * dynatags tags (define, if/then/else, for-each, echo) into a TabbedStringBuffer. The superclass
 * drives generation through the overridden hooks for header, footer, styles, custom variables and
 * pages. includePage first writes a shared conditional block and then picks one page writer by
 * anchor. The writers share the settings instance, the static strings table and the inherited
 * helpers for headings, shadow frames, blue help tables and internal links, and they open and
 * close tags in strictly nested order.
 */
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
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.util.StringUtil.CUT_SIDE;

/**
 * Every hook and writer appends to the buffer it is given instead of returning text, so the order
 * of calls is the order of the output. The private page writers are reached only through
 * includePage. The two expression builders return strings that the writers splice inline into
 * table cells.
 */
public class SiteScanReportTemplateGenerator extends ShadowTableTemplateGenerator {

    /**
     * Same settings object that the constructor hands to the superclass, kept here with its
     * SiteScan type. The writers use it for custom string keys, for the visibility of other pages
     * when deciding whether to write links, and for the report title, the title forewords and the
     * final words.
     */
    private SiteScanReportTemplateGeneratorSettings settings;
    /**
     * Fragments are looked up by fixed index, and valid indices run from 0 to 1728. Index 1728,
     * used by writeExtendedTableSection, is the last slot, so a new fragment needs a larger array.
     * The indices fall in blocks per method, for example 0 to 66 for writeBasicTableSection, 344
     * to 362 for getCountExpression and 1635 to 1728 for writeExtendedTableSection, so an index
     * can be traced back to the method that uses it.
     */
    private static final String[] strings = new String[1729];

    /**
     * Passes the settings, the fragment at index 135 and true to the superclass. The settings are
     * then stored again in this class's own field, so the writers can call the SiteScan settings
     * methods through the typed reference.
     */
    public SiteScanReportTemplateGenerator(SiteScanReportTemplateGeneratorSettings settings) {
        super(settings, strings[135], true);
        this.settings = settings;
    }

    /**
     * Writes two footer pieces. The first joins two common localized strings and fixed fragments
     * around three echo tags. The second joins common and project-level localized text with four
     * fixed fragments.
     */
    @Override
    protected void getFooterText(TabbedStringBuffer template, String footerId) throws TagException {
        // The getString() results become fixed text when the template is generated. Each EchoTag
        // representation stays in the template as a tag, to be filled in when the template is
        // rendered, so this one line mixes generation-time and render-time values.
        template.indent(new ReportsCommonsStringKey(strings[140]).getString() + " " + new EchoTag(strings[138]).getRepresentation() + " " + new ReportsCommonsStringKey(strings[149]).getString() + strings[141] + new EchoTag(strings[142]).getRepresentation() + strings[146] + new EchoTag(strings[139]).getRepresentation() + strings[147]);
        template.indent(new ReportsCommonsStringKey(strings[143]).getString() + strings[137] + new ProjectStringKey(strings[136]).getString() + strings[144] + strings[145] + strings[148]);
    }

    /**
     * Hook for template variables. It writes two define tags, each pairing a name fragment with a
     * value fragment, in the place the superclass chooses for variable definitions.
     */
    @Override
    protected void defineCustomVariables(TabbedStringBuffer template) throws TagException {
        template.indent(new DefineTag(strings[586], strings[584]).getRepresentation());
        template.indent(new DefineTag(strings[585], strings[587]).getRepresentation());
    }

    /**
     * Dispatches by identity. The page anchor is compared with == against the anchor constants of
     * the settings class, so only those exact instances select a writer. An anchor that matches
     * none still gets the conditional block but no page body.
     */
    @Override
    protected void includePage(TabbedStringBuffer template, PageSettings pageSettings) throws TagException {
        // Written before the anchor test, so every page produced through this hook starts with the
        // same conditional block, whichever writer follows.
        writeConditionalSection(template);

        PageAnchor anchor = pageSettings.getPageDescription().getPageAnchor();

        // Example: for ANCHOR_PAGE_WEBSITE_ANALYSIS_POPULAR_PAGES the chain fails the first four
        // tests and calls writeBasicTableSection. The pages-with-biggest-number-of-links anchor
        // goes to writeSimpleTableSection instead, so the page that a writer serves has to be read
        // from this chain.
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

    /**
     * Wraps three fixed fragments and one SiteScan localized string in an if/then with no else.
     * When the condition fragment at index 476 is false at render time, nothing from this block
     * appears. Only the start tag carries the expression; the end tags come from fresh,
     * argument-less instances.
     */
    private void writeConditionalSection(TabbedStringBuffer template) throws TagException {
        IfTagImpl ifTag = new IfTagImpl(strings[476]);

        template.indent(ifTag.getStartRepresentation());
        ThenTag thenTag = new ThenTag();
        template.indent(thenTag.getStartRepresentation());
        template.indent(strings[474]);
        template.indent(strings[477]);
        template.indent(new SSReportStringKey(strings[475]).getString());
        template.indent(strings[478]);
        // The Then end is written before the If end, keeping the tags nested the same way as
        // everywhere else in this class.
        template.indent(new ThenTag().getEndRepresentation());
        template.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes four fixed style fragments in order. No tags are built here, which is why this hook,
     * unlike the others, declares no TagException.
     */
    @Override
    protected void defineStyles(TabbedStringBuffer template) {
        template.indent(strings[482]);
        template.indent(strings[480]);
        template.indent(strings[479]);
        template.indent(strings[481]);
    }
    
    /**
     * Writes three header pieces. The first combines fixed fragments with two echo tags, one of
     * them given a width of 50 and CUT_SIDE.CENTER. The second inserts
     * settings.getReportTitleText() directly, so the title is fixed at generation time and written
     * as given. The third adds a common localized string and another echo.
     */
    @Override
    protected void getHeaderText(TabbedStringBuffer template) throws TagException {
        template.indent(strings[1625] + new EchoTag(strings[1623]).getRepresentation() + strings[1634] + new EchoTag(strings[1627], 50, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1629]);
        template.indent(strings[1630] + settings.getReportTitleText() + strings[1632]);
        template.indent(strings[1624] + new ReportsCommonsStringKey(strings[1631]).getString() + strings[1628] + new EchoTag(strings[1633]).getRepresentation() + strings[1626]);
    }
    /**
     * Shared localized key for the not-yet-checked text. Each use calls getString() again, so
     * every else branch in the tables resolves the text at the time the template is generated. The
     * key is public and static, so other classes can reuse it.
     */
    public static final StringKey NOT_YET_CHECKED_STRING_KEY = LocalizedStringUtil.NOT_YET_CHECKED;

    /**
     * Writes the whole summary page: an introduction, then sub-sections that each have intro text,
     * a shadow frame around a blue help table, a header row and data rows, plus links to the
     * detail pages that are visible. Several if/then/else tags opened in one stretch close much
     * later, some inside the labeled blocks, so tag starts and ends must be moved together. Every
     * table opens with shadowTableHeader then blueHelpTableHeader and closes with the footers in
     * the reverse order.
     */
    private void writeWebsiteAnalysis(TabbedStringBuffer buffer) throws TagException {
        // Read once into a local at entry, so every labeled block below tests the same value even
        // if the static field changes while the template is being written.
        int controlFlag = SiteScanReportData.controlFlag;

        // The introduction joins a custom settings string with getSummaryTemplate(). That call
        // adds fixed fragments and two render-time echo tags, one of them limited by a width
        // argument of 50.
        buffer.indent(strings[1287]);
        buffer.append(settings.getCustomStringKey(strings[1170]).getString() + " " + getSummaryTemplate());
        buffer.append(strings[613] + settings.getCustomStringKey(strings[771]).getString());
        buffer.append(strings[787]);

        // Opens the first conditional table. Its If and Then close only after both table footers,
        // so when the condition at index 826 is false at render time, the heading, the intro and
        // the whole framed table are left out.
        buffer.append(new IfTagImpl(strings[826]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());

        insertHeading(buffer, new SSReportStringKey(strings[677]));

        buffer.indent(strings[635]);
        buffer.append(settings.getCustomStringKey(strings[1064]).getString());
        buffer.append(strings[1033]);
        shadowTableHeader(buffer);

        blueHelpTableHeader(buffer, strings[1462] + new SSReportStringKey(strings[792]).getString() + strings[828], strings[671]);

        buffer.indent(strings[1194]);
        buffer.increaseIndent();

        buffer.indent(strings[1142]);
        buffer.increaseIndent();
        buffer.indent(strings[612] + new SSReportStringKey(strings[917]).getString() + strings[1308]);
        buffer.indent(strings[1323] + new SSReportStringKey(strings[937]).getString() + strings[697]);
        buffer.decreaseIndent();
        buffer.indent(strings[1352]);

        // Each iteration writes one row. The define tag written right after the loop start is part
        // of the loop body, so it is repeated for each item before that item's cells.
        buffer.indent(new ForEachTagImpl(strings[1159], strings[707]).getStartRepresentation());
        buffer.append(new DefineTag(strings[607], strings[859]).getRepresentation());
        buffer.indent(strings[664]);
        buffer.increaseIndent();
        buffer.indent(strings[1103]);
        // The current language ID is concatenated into the echo expression at generation time. A
        // template generated under one language keeps that language's ID here, even if it is
        // rendered later under another.
        buffer.append(new EchoTag(strings[620] + Localizations.getCurrent().getLanguage().getID() + strings[1027])
                .getRepresentation());
        buffer.append(strings[1158]);
        // Per-row choice. When the condition holds, the cell shows an echo whose constructor also
        // gets true. Otherwise the else branch writes the not-yet-checked text in the same cell.
        // The Then end, Else start, Else end and If end must keep this order.
        buffer.append(new IfTagImpl(strings[1074]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[1149] + new EchoTag(strings[640] + Localizations.getCurrent().getLanguage().getID() + strings[1426],
                true).getRepresentation() + strings[1058]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[857] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[1298] + strings[1332]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[1167]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[1118]);

        blueTableFooter(buffer);
        shadowTableFooter(buffer);

        // Closes the Then and If opened before the first heading. Both come after the shadow
        // footer, so the entire framed table sits inside the condition.
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());

        // Second conditional table, built like the first. Inside each row a further if/then adds a
        // localized suffix, and that inner pair closes before the row's outer Then ends.
        buffer.append(new IfTagImpl(strings[1247]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        insertSubHeading(buffer, new SSReportStringKey(strings[1115]));

        buffer.indent(strings[1340]);
        buffer.append(settings.getCustomStringKey(strings[969]).getString());
        buffer.append(strings[1342]);
        shadowTableHeader(buffer);
        blueHelpTableHeader(buffer, strings[884] + new SSReportStringKey(strings[1126]).getString() + strings[852], strings[835]);

        buffer.indent(strings[1056]);
        buffer.increaseIndent();

        buffer.indent(strings[1152]);
        buffer.increaseIndent();
        buffer.indent(strings[912] + new SSReportStringKey(strings[1412]).getString() + strings[845]);
        buffer.indent(strings[911] + new SSReportStringKey(strings[1102]).getString() + strings[1320]);
        buffer.decreaseIndent();
        buffer.indent(strings[708]);

        buffer.indent(new ForEachTagImpl(strings[1461], strings[1083]).getStartRepresentation());
        buffer.append(new DefineTag(strings[1129], strings[604]).getRepresentation());
        buffer.indent(strings[689]);
        buffer.increaseIndent();
        buffer.indent(strings[1326]);
        buffer.append(strings[920] + new EchoTag(strings[965]).getRepresentation() + strings[1388]
                + new EchoTag(strings[1313]).getRepresentation() + strings[1430]);
        buffer.append(strings[1348]);
        buffer.append(new IfTagImpl(strings[1036]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[1015] + new EchoTag(strings[1087]).getRepresentation());
        buffer.append(new IfTagImpl(strings[1230]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // The leading ' ' is a char, but + with the String from getString() makes this string
        // concatenation, so the suffix is written with one space before it rather than as a
        // number.
        buffer.append(' ' + new SSReportStringKey(strings[780]).getString());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[1212]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[684] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[877] + strings[1076]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[1455]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[756]);

        blueTableFooter(buffer);
        shadowTableFooter(buffer);

        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());

        // The third table is written with no surrounding condition. Its intro comes from a custom
        // key extended with a Fixed storage entry whose value is an echo representation, so the
        // resolved localized text carries a render-time tag inside it.
        insertSubHeading(buffer, new SSReportStringKey(strings[978]));

        buffer.indent(strings[797]);
        buffer.append(settings.getCustomStringKey(strings[741])
                .createExtension(new StringKeyStorage.Fixed(strings[1396], new EchoTag(strings[655]).getRepresentation()))
                .getString());
        buffer.append(strings[1022]);
        shadowTableHeader(buffer);
        blueHelpTableHeader(buffer, strings[829] + new SSReportStringKey(strings[795]).getString() + strings[959], strings[742]);

        buffer.indent(strings[634]);
        buffer.increaseIndent();

        buffer.indent(strings[892]);
        buffer.increaseIndent();
        buffer.indent(strings[730] + new SSReportStringKey(strings[1416]).getString() + strings[1335]);
        buffer.indent(strings[993] + new SSReportStringKey(strings[1042]).getString() + strings[751]);
        buffer.decreaseIndent();
        buffer.indent(strings[1301]);

        // This loop has no define before its rows. Each row still branches per item between two
        // echoed values and the not-yet-checked text.
        buffer.indent(new ForEachTagImpl(strings[1422], strings[680]).getStartRepresentation());

        buffer.indent(strings[1072]);
        buffer.increaseIndent();
        buffer.indent(strings[1054] + new EchoTag(strings[1391]).getRepresentation() + strings[1094]);
        buffer.indent(strings[895]);
        buffer.append(new EchoTag(strings[784]).getRepresentation());
        buffer.append(strings[841]);
        buffer.append(new IfTagImpl(strings[1446]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[1121]);
        buffer.append(strings[1037] + new EchoTag(strings[1099]).getRepresentation() + strings[858]
                + new EchoTag(strings[800]).getRepresentation() + strings[1418]);
        buffer.append(strings[1057]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[750] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[1246] + strings[1154]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[980]);

        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[854]);

        blueTableFooter(buffer);
        shadowTableFooter(buffer);

        // A new heading starts the link-analysis part. Each sub-section below ends with an
        // optional link to the matching detail page.
        insertHeading(buffer, new SSReportStringKey(strings[1111]));
        buffer.indent(strings[1262]);
        buffer.append(settings.getCustomStringKey(strings[1311]).getString());
        buffer.append(strings[862]);

        insertSubHeading(buffer, new SSReportStringKey(strings[1075]));

        buffer.indent(strings[1317]);
        buffer.append(settings.getCustomStringKey(strings[610]).getString());
        buffer.append(strings[1377]);
        shadowTableHeader(buffer);
        blueHelpTableHeader(buffer, strings[914] + new SSReportStringKey(strings[1141]).getString() + strings[1240], strings[1427]);

        buffer.indent(strings[944]);
        buffer.increaseIndent();
        buffer.indent(strings[1021]);
        buffer.increaseIndent();
        buffer.indent(strings[1202] + new SSReportStringKey(strings[1014]).getString() + strings[1290]);
        buffer.indent(strings[748] + new SSReportStringKey(strings[1113]).getString() + strings[653]);
        buffer.indent(strings[1324] + new SSReportStringKey(strings[615]).getString() + strings[623]);
        buffer.decreaseIndent();
        buffer.indent(strings[1227]);
        // Three-argument for-each. Everything in the row, including the define and the nested
        // if/else, sits inside an if whose Then closes before the loop end, so items that fail the
        // condition at index 651 produce no row at all.
        buffer.indent(new ForEachTagImpl(strings[1286], strings[1038], strings[1334]).getStartRepresentation());
        buffer.append(new DefineTag(strings[1219], strings[1445]).getRepresentation());
        buffer.append(new IfTagImpl(strings[651]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[804]);
        buffer.indent(strings[931]);
        buffer.append(new IfTagImpl(strings[1017]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[1204] + new EchoTag(strings[1213]).getRepresentation() + strings[1156]
                + new EchoTag(strings[1307]).getRepresentation() + strings[1443]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[706] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[747]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[703]);
        buffer.indent(strings[1025]);
        buffer.append(new EchoTag(strings[740]).getRepresentation());
        buffer.append(strings[820]);
        buffer.indent(strings[1216]);
        // getCountExpression and getPercentageExpression each return a complete tag string that is
        // appended inline into the cell. Both take the names of two template values as text;
        // nothing is counted at generation time.
        buffer.append(getCountExpression(strings[668], strings[983]));
        buffer.append(strings[880]);
        buffer.indent(strings[1405]);
        buffer.append(getPercentageExpression(strings[648], strings[1289]));
        buffer.append(strings[1253]);
        buffer.indent(strings[996]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[704]);
        buffer.indent(strings[1173]);

        // The link to the Page Rank page is written only when that page is visible in the
        // settings, so this cell never links to a page the report leaves out. The fixed fragments
        // around the link are written either way.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_BY_PR)) {
            buffer.append(strings[1217]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_BY_PR)
                    + strings[930] + new SSReportStringKey(strings[1164]).getString() + strings[992]);
        }

        buffer.append(strings[1325]);
        buffer.indent(strings[667]);
        buffer.indent(strings[761]);
        blueTableFooter(buffer);
        shadowTableFooter(buffer);
        insertSubHeading(buffer, new SSReportStringKey(strings[621]));
        buffer.indent(strings[968]);
        buffer.append(settings.getCustomStringKey(strings[1366]).getString());
        buffer.append(strings[1221]);
        shadowTableHeader(buffer);
        blueHelpTableHeader(buffer, strings[1093] + new SSReportStringKey(strings[1314]).getString() + strings[955], strings[1130]);
        buffer.indent(strings[988]);
        buffer.increaseIndent();
        buffer.indent(strings[659]);
        buffer.increaseIndent();
        buffer.indent(strings[899] + new SSReportStringKey(strings[849]).getString() + strings[611]);
        buffer.indent(strings[812] + new SSReportStringKey(strings[1354]).getString() + strings[840]);
        buffer.indent(strings[882] + new SSReportStringKey(strings[799]).getString() + strings[842]);
        buffer.decreaseIndent();
        buffer.indent(strings[923]);
        // Loop over items, each row holding echo values, a count and a percentage. The closing
        // summary row comes after the loop under its own if, so it appears once rather than per
        // item, and only when the condition at index 1210 holds.
        buffer.indent(new ForEachTagImpl(strings[1077], strings[847], strings[718]).getStartRepresentation());
        buffer.indent(strings[1402]);
        buffer.indent(strings[1067]);
        buffer.append(new EchoTag(strings[1257]).getRepresentation());
        buffer.append(strings[630]);
        buffer.indent(strings[924] + new EchoTag(strings[954]).getRepresentation() + strings[719]);
        buffer.indent(strings[1047]);
        buffer.append(new EchoTag(strings[688]).getRepresentation());
        buffer.append(strings[1082]);
        buffer.indent(strings[855]);
        buffer.append(getCountExpression(strings[982], strings[874]));
        buffer.append(strings[1333]);
        buffer.indent(strings[1068]);
        buffer.append(getPercentageExpression(strings[1024], strings[1458]));
        buffer.append(strings[765]);
        buffer.indent(strings[1316]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.append(new IfTagImpl(strings[1210]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[947]);
        buffer.indent(strings[1367]);
        // The summary row's label cell uses the not-yet-checked text, resolved at generation time
        // like the other uses.
        buffer.indent(strings[710] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[1288]);
        buffer.append(strings[824]);
        buffer.indent(strings[1249]);
        buffer.indent(strings[846]);
        buffer.append(new EchoTag(strings[848]).getRepresentation());
        buffer.append(strings[758]);
        buffer.indent(strings[1447]);
        buffer.append(getCountExpression(strings[998], strings[1134]));
        buffer.append(strings[790]);
        buffer.indent(strings[868]);
        buffer.append(getPercentageExpression(strings[767], strings[1414]));
        buffer.append(strings[757]);
        buffer.indent(strings[644]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[808]);
        buffer.indent(strings[1466]);

        // Link to the link-value page, guarded the same way by that page's visibility.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_BY_LINK_VALUE)) {
            buffer.append(strings[1437]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_BY_LINK_VALUE)
                    + strings[1224] + new SSReportStringKey(strings[1123]).getString() + strings[1254]);
        }

        buffer.append(strings[879]);
        buffer.indent(strings[958]);
        buffer.indent(strings[1127]);
        blueTableFooter(buffer);
        shadowTableFooter(buffer);
        insertSubHeading(buffer, new SSReportStringKey(strings[909]));
        buffer.indent(strings[970]);
        buffer.append(settings.getCustomStringKey(strings[1211]).getString());
        buffer.append(strings[1069]);
        shadowTableHeader(buffer);
        blueHelpTableHeader(buffer, strings[714] + new SSReportStringKey(strings[1177]).getString() + strings[796], strings[1073]);
        // Three defines are written after the shadow and blue headers but before any row. This
        // table has no loop; it has two fixed rows, each with a localized label, an echo, a count
        // and a percentage.
        buffer.append(new DefineTag(strings[701], strings[641]).getRepresentation());
        buffer.append(new DefineTag(strings[1182], strings[1215]).getRepresentation());
        buffer.append(new DefineTag(strings[723], strings[1243]).getRepresentation());
        buffer.indent(strings[1428]);
        buffer.increaseIndent();
        buffer.indent(strings[1464]);
        buffer.increaseIndent();
        buffer.indent(strings[1162] + new SSReportStringKey(strings[1097]).getString() + strings[776]);
        buffer.indent(strings[1266] + new SSReportStringKey(strings[1452]).getString() + strings[927]);
        buffer.indent(strings[617] + new SSReportStringKey(strings[945]).getString() + strings[727]);
        buffer.indent(strings[715]);
        buffer.indent(strings[1456]);
        buffer.append(new SSReportStringKey(strings[994]).getString());
        buffer.append(strings[724]);
        buffer.indent(strings[1267]);
        buffer.append(new EchoTag(strings[1421]).getRepresentation());
        buffer.append(strings[1336]);
        buffer.indent(strings[1066]);
        buffer.append(getCountExpression(strings[853], strings[809]));
        buffer.append(strings[1357]);
        buffer.indent(strings[722]);
        buffer.append(getPercentageExpression(strings[1186], strings[676]));
        buffer.append(strings[656]);
        buffer.indent(strings[614]);
        buffer.indent(strings[1108]);
        buffer.indent(strings[626]);
        buffer.append(new SSReportStringKey(strings[1191]).getString());
        buffer.append(strings[699]);
        buffer.indent(strings[1055]);
        buffer.append(new EchoTag(strings[1453]).getRepresentation());
        buffer.append(strings[919]);
        buffer.indent(strings[898]);
        buffer.append(getCountExpression(strings[1459], strings[598]));
        buffer.append(strings[1258]);
        buffer.indent(strings[987]);
        buffer.append(getPercentageExpression(strings[685], strings[1155]));
        buffer.append(strings[1043]);
        buffer.indent(strings[989]);
        buffer.indent(strings[1281]);
        blueTableFooter(buffer);
        shadowTableFooter(buffer);
        insertSubHeading(buffer, new SSReportStringKey(strings[856]));
        buffer.indent(strings[711]);
        buffer.append(settings.getCustomStringKey(strings[918]).getString());
        buffer.append(strings[1454]);
        shadowTableHeader(buffer);
        buffer.append(new DefineTag(strings[839], strings[691]).getRepresentation());
        buffer.append(new DefineTag(strings[1378], strings[1429]).getRepresentation());
        // The help text is a localized string formatted with one argument, an echo representation,
        // so the formatted text itself contains a render-time tag. The two defines just above come
        // between the start of the shadow frame and the blue table.
        blueHelpTableHeader(buffer,
                strings[836]
                + new SSReportStringKey(strings[1063]).getString(new Object[]{new EchoTag(strings[1032]).getRepresentation()})
                + strings[929], strings[1196]);
        buffer.indent(strings[743]);
        buffer.increaseIndent();
        buffer.indent(strings[810]);
        buffer.increaseIndent();
        buffer.indent(strings[1183] + new SSReportStringKey(strings[1369]).getString() + strings[1048]);
        buffer.indent(strings[1193] + new SSReportStringKey(strings[1003]).getString() + strings[642]);
        buffer.indent(strings[1423] + new SSReportStringKey(strings[1310]).getString() + strings[908]);
        buffer.decreaseIndent();
        buffer.indent(strings[1400]);
        buffer.indent(new ForEachTagImpl(strings[1023], strings[1274], strings[778]).getStartRepresentation());
        buffer.indent(strings[953]);
        buffer.indent(strings[674]);
        // The second echo gets 75 and CUT_SIDE.CENTER, the same pair used for the matching column
        // in writeSimpleTableSection and writeBasicTableSection.
        buffer.append(strings[1039] + new EchoTag(strings[972]).getRepresentation() + strings[608]
                + new EchoTag(strings[986], 75, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1171]);
        buffer.append(strings[739]);
        buffer.indent(strings[1399]);
        buffer.append(new EchoTag(strings[1250]).getRepresentation());
        buffer.append(strings[658]);
        buffer.indent(strings[811]);
        buffer.append(getCountExpression(strings[1092], strings[976]));
        buffer.append(strings[1124]);
        buffer.indent(strings[1119]);
        buffer.append(getPercentageExpression(strings[943], strings[609]));
        buffer.append(strings[1146]);
        buffer.indent(strings[816]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[1188]);
        buffer.indent(strings[1091]);
        // After the loop, a single total row follows with a localized label and its own count and
        // percentage expressions, so it is written once per table.
        buffer.append(strings[717] + new SSReportStringKey(strings[1322]).getString() + strings[764]);
        buffer.append(strings[1273]);
        buffer.indent(strings[1417]);
        buffer.append(new EchoTag(strings[871]).getRepresentation());
        buffer.append(strings[957]);
        buffer.indent(strings[964]);
        buffer.append(getCountExpression(strings[696], strings[1380]));
        buffer.append(strings[806]);
        buffer.indent(strings[720]);
        buffer.append(getPercentageExpression(strings[1220], strings[1236]));
        buffer.append(strings[1368]);
        buffer.indent(strings[1178]);
        buffer.indent(strings[890]);
        buffer.indent(strings[1005]);

        // Link to the popular pages, which includePage writes with writeBasicTableSection, guarded
        // by that page's visibility.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_POPULAR_PAGES)) {
            buffer.append(strings[1413]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_POPULAR_PAGES)
                    + strings[728] + new SSReportStringKey(strings[1084]).getString() + strings[932]);
        }

        buffer.append(strings[821]);
        buffer.indent(strings[695]);
        buffer.indent(strings[672]);
        blueTableFooter(buffer);
        shadowTableFooter(buffer);
        insertSubHeading(buffer, new SSReportStringKey(strings[1255]));
        buffer.indent(strings[1299]);
        buffer.append(settings.getCustomStringKey(strings[639]).getString());
        buffer.append(strings[1110]);
        shadowTableHeader(buffer);
        buffer.append(new DefineTag(strings[1386], strings[1229]).getRepresentation());
        buffer.append(new DefineTag(strings[1338], strings[1045]).getRepresentation());
        blueHelpTableHeader(buffer,
                strings[1353]
                + new SSReportStringKey(strings[1109]).getString(new Object[]{new EchoTag(strings[605]).getRepresentation()})
                + strings[769], strings[1180]);
        buffer.indent(strings[1018]);
        buffer.increaseIndent();
        buffer.indent(strings[1012]);
        buffer.increaseIndent();
        buffer.indent(strings[1346] + new SSReportStringKey(strings[1176]).getString() + strings[916]);
        buffer.indent(strings[926] + new SSReportStringKey(strings[1006]).getString() + strings[652]);
        buffer.indent(strings[1192] + new SSReportStringKey(strings[1420]).getString() + strings[690]);
        buffer.decreaseIndent();
        buffer.indent(strings[597]);
        buffer.indent(new ForEachTagImpl(strings[759], strings[1153], strings[984]).getStartRepresentation());
        buffer.indent(strings[1125]);
        buffer.indent(strings[1228]);
        buffer.append(strings[1465] + new EchoTag(strings[1392]).getRepresentation() + strings[1034]
                + new EchoTag(strings[801], 75, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[942]);
        buffer.append(strings[731]);
        buffer.indent(strings[782]);
        buffer.append(new EchoTag(strings[1271]).getRepresentation());
        buffer.append(strings[971]);
        buffer.indent(strings[1285]);
        buffer.append(getCountExpression(strings[1035], strings[638]));
        buffer.append(strings[1279]);
        buffer.indent(strings[1105]);
        buffer.append(getPercentageExpression(strings[1260], strings[1259]));
        buffer.append(strings[831]);
        buffer.indent(strings[1150]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[807]);
        buffer.indent(strings[1337]);
        buffer.append(strings[709] + new SSReportStringKey(strings[1409]).getString() + strings[627]);
        buffer.append(strings[985]);
        buffer.indent(strings[903]);
        buffer.append(new EchoTag(strings[873]).getRepresentation());
        buffer.append(strings[1008]);
        buffer.indent(strings[999]);
        buffer.append(getCountExpression(strings[1244], strings[755]));
        buffer.append(strings[733]);
        buffer.indent(strings[1136]);
        buffer.append(getPercentageExpression(strings[1233], strings[956]));
        buffer.append(strings[991]);
        buffer.indent(strings[938]);
        buffer.indent(strings[1384]);
        buffer.indent(strings[902]);

        // Link to the pages with the biggest number of links, which includePage writes with
        // writeSimpleTableSection, guarded by that page's visibility.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_WITH_BIGGEST_NUMBER_LINKS)) {
            buffer.append(strings[922]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_WITH_BIGGEST_NUMBER_LINKS)
                    + strings[1318] + new SSReportStringKey(strings[1245]).getString() + strings[687]);
        }

        // In each of the labeled blocks below the trailing fallback text is written
        // unless the link was written and the control flag is zero.
        responseCodesLink: {
            // The block first closes the previous table, writes a two-row table and the heading
            // for response codes, and then opens the response-code table. That table's loops and
            // condition stay open past the end of the block. Only the echo at the very end can be
            // skipped by the break.
            buffer.append(strings[663]);
            buffer.indent(strings[913]);
            buffer.indent(strings[878]);
            blueTableFooter(buffer);
            shadowTableFooter(buffer);
            insertSubHeading(buffer, new SSReportStringKey(strings[1237]));
            buffer.indent(strings[872]);
            buffer.append(settings.getCustomStringKey(strings[813]).getString());
            buffer.append(strings[788]);
            shadowTableHeader(buffer);
            blueHelpTableHeader(buffer, strings[814] + new SSReportStringKey(strings[1226]).getString() + strings[1147], strings[974]);
            buffer.indent(strings[1151]);
            buffer.increaseIndent();
            buffer.indent(strings[645]);
            buffer.increaseIndent();
            buffer.indent(strings[1349] + new SSReportStringKey(strings[1435]).getString() + strings[1128]);
            buffer.indent(strings[1403] + new SSReportStringKey(strings[1278]).getString() + strings[1138]);
            buffer.indent(strings[934] + new SSReportStringKey(strings[815]).getString() + strings[1321]);
            buffer.indent(strings[838]);
            buffer.indent(strings[946]);
            buffer.append(new SSReportStringKey(strings[1362]).getString());
            buffer.append(strings[1010]);
            buffer.indent(strings[1457]);
            buffer.append(new EchoTag(strings[905]).getRepresentation());
            buffer.append(strings[1404]);
            buffer.indent(strings[698]);
            buffer.append(getCountExpression(strings[1339], strings[726]));
            buffer.append(strings[1051]);
            buffer.indent(strings[1365]);
            buffer.append(getPercentageExpression(strings[675], strings[657]));
            buffer.append(strings[646]);
            buffer.indent(strings[1139]);
            buffer.indent(strings[1218]);
            buffer.indent(strings[910]);
            buffer.append(new SSReportStringKey(strings[737]).getString());
            buffer.append(strings[1016]);
            buffer.indent(strings[1080]);
            buffer.append(new EchoTag(strings[1049]).getRepresentation());
            buffer.append(strings[1387]);
            buffer.indent(strings[1112]);
            buffer.append(getCountExpression(strings[1360], strings[805]));
            buffer.append(strings[789]);
            buffer.indent(strings[600]);
            buffer.append(getPercentageExpression(strings[1330], strings[1276]));
            buffer.append(strings[662]);
            buffer.indent(strings[1272]);
            buffer.indent(strings[752]);
            blueTableFooter(buffer);
            shadowTableFooter(buffer);
            // A new top-level heading with custom intro text, followed by a sub-heading for the
            // per-code table.
            insertHeading(buffer, new SSReportStringKey(strings[1363]));
            buffer.indent(strings[951]);
            buffer.indent(settings.getCustomStringKey(strings[1345]).getString());
            buffer.append(strings[1306]);
            insertSubHeading(buffer, new SSReportStringKey(strings[935]));
            buffer.indent(strings[1013]);
            buffer.append(settings.getCustomStringKey(strings[901]).getString());
            buffer.append(strings[891]);
            shadowTableHeader(buffer);
            blueHelpTableHeader(buffer, strings[1059] + new SSReportStringKey(strings[1238]).getString() + strings[1277], strings[1116]);
            buffer.indent(strings[616]);
            buffer.increaseIndent();
            buffer.indent(strings[772]);
            buffer.increaseIndent();
            buffer.indent(strings[601] + new SSReportStringKey(strings[1282]).getString() + strings[1197]);
            buffer.indent(strings[1207] + new SSReportStringKey(strings[1161]).getString() + strings[1133]);
            buffer.indent(strings[1044] + new SSReportStringKey(strings[686]).getString() + strings[779]);
            buffer.decreaseIndent();
            buffer.indent(strings[1100]);
            // Opens the outer for-each, then an if/then around each item. These and the inner
            // for-each opened further down close only after the labeled block, in the order inner
            // loop, Then, If, outer loop.
            buffer.indent(new ForEachTagImpl(strings[1293], strings[770]).getStartRepresentation());
            buffer.indent(new IfTagImpl(strings[1304]).getStartRepresentation());
            buffer.indent(new ThenTag().getStartRepresentation());
            buffer.indent(strings[683]);
            buffer.indent(strings[1104]);
            buffer.indent(new IfTagImpl(strings[1425]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            // Per-item choice between two echo expressions, both built with the current language
            // ID. The else branch writes only its echo, without the fixed fragments that surround
            // the echo in the then branch.
            buffer.indent(strings[1361] + new EchoTag(strings[654] + Localizations.getCurrent().getLanguage().getID() + strings[1225])
                    .getRepresentation() + strings[602]);
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new ElseTag().getStartRepresentation());
            buffer.append(new EchoTag(strings[670] + Localizations.getCurrent().getLanguage().getID() + strings[1373])
                    .getRepresentation());
            buffer.append(new ElseTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
            buffer.append(strings[997]);
            buffer.indent(strings[1442] + new EchoTag(strings[665]).getRepresentation() + strings[629]);
            buffer.indent(strings[1256]);
            buffer.append(new EchoTag(strings[850]).getRepresentation());
            buffer.append(strings[1303]);
            buffer.indent(strings[681]);
            buffer.append(getCountExpression(strings[725], strings[1223]));
            buffer.append(strings[1235]);
            buffer.indent(strings[1291]);
            buffer.append(getPercentageExpression(strings[1419], strings[1200]));
            buffer.append(strings[1060]);
            buffer.indent(strings[1007]);
            buffer.indent(new ForEachTagImpl(strings[906], strings[753]).getStartRepresentation());
            buffer.indent(strings[1041]);
            buffer.indent(strings[1114]);
            // When the response-code page is visible, the cell gets a link built by internalURL
            // with an extra fragment, plus an echo that also embeds the language ID. The fallback
            // echo after this if is what remains when the page is hidden.
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES)) {
                buffer.append(strings[830]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES,
                        strings[904]) + strings[941] + new EchoTag(strings[636] + Localizations.getCurrent().getLanguage().getID()
                        + strings[1448]).getRepresentation() + strings[818]);
                // Worked cases: page visible and controlFlag 0 means the break runs right after
                // the link, so the fallback echo is skipped. Page visible and controlFlag 1 means
                // both the link and the fallback echo are written. Page hidden means only the
                // fallback is written, whatever the flag.
                if (controlFlag == 0) {
                    break responseCodesLink;
                }
            }
            buffer.append(new EchoTag(strings[1441] + Localizations.getCurrent().getLanguage().getID() + strings[875])
                    .getRepresentation());
        }

        // Writing resumes here on both paths out of responseCodesLink, so the rest of the row is
        // the same whichever way the block ended.
        buffer.append(strings[1251]);
        buffer.indent(strings[1106] + new EchoTag(strings[1312]).getRepresentation() + strings[647]);
        buffer.indent(strings[1433]);
        buffer.append(new EchoTag(strings[887]).getRepresentation());
        buffer.append(strings[702]);
        buffer.indent(strings[1198]);
        buffer.append(getCountExpression(strings[1071], strings[1381]));
        buffer.append(strings[1208]);
        buffer.indent(strings[649]);
        buffer.append(getPercentageExpression(strings[694], strings[867]));
        buffer.append(strings[712]);
        buffer.indent(strings[1444]);
        // Closes, innermost first, the inner loop, the Then and If around each outer item, and the
        // outer loop. All four were opened inside responseCodesLink.
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[819]);
        buffer.indent(strings[1305]);
        // Link under the table to the response-code page without an extra fragment, guarded by the
        // same visibility test as the in-cell link.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES)) {
            buffer.append(strings[936]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES)
                    + strings[666] + new SSReportStringKey(strings[1463]).getString() + strings[1449]);
        }

        // Follows the same pattern as responseCodesLink: most of the block is ordinary output, and
        // only the closing echo depends on the break. The for-each and the if opened inside it
        // close after the block.
        htmlValidationLink: {
            buffer.append(strings[746]);
            buffer.indent(strings[1309]);
            buffer.indent(strings[1407]);
            blueTableFooter(buffer);
            shadowTableFooter(buffer);
            buffer.indent(strings[1120]);
            buffer.indent(settings.getCustomStringKey(strings[734]).getString());
            buffer.append(strings[599]);
            insertSubHeading(buffer, new SSReportStringKey(strings[1096]));
            buffer.indent(strings[1451]);
            buffer.append(settings.getCustomStringKey(strings[1029]).getString());
            buffer.append(strings[1046]);
            shadowTableHeader(buffer);
            blueHelpTableHeader(buffer, strings[889] + new SSReportStringKey(strings[802]).getString() + strings[1319], strings[624]);
            buffer.indent(strings[1098]);
            buffer.increaseIndent();
            buffer.indent(strings[1004]);
            buffer.increaseIndent();
            buffer.indent(strings[736] + new SSReportStringKey(strings[1374]).getString() + strings[1394]);
            buffer.indent(strings[749] + new SSReportStringKey(strings[732]).getString() + strings[1261]);
            buffer.indent(strings[1166] + new SSReportStringKey(strings[1030]).getString() + strings[625]);
            buffer.decreaseIndent();
            buffer.indent(strings[773]);
            buffer.indent(new ForEachTagImpl(strings[1283], strings[843]).getStartRepresentation());
            buffer.indent(strings[1181]);
            buffer.append(new IfTagImpl(strings[791]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[1315]);
            // Both the internalURL fragment and the echo expression embed the language ID, so the
            // link target and the shown text follow the language that was current at generation
            // time.
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION)) {
                buffer.append(strings[1351]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION,
                        strings[900] + Localizations.getCurrent().getLanguage().getID() + strings[1356]) + strings[798]
                        + new EchoTag(strings[1385] + Localizations.getCurrent().getLanguage().getID() + strings[1408])
                        .getRepresentation() + strings[1401]);
                if (controlFlag == 0) {
                    break htmlValidationLink;
                }
            }
            buffer.append(new EchoTag(strings[1205] + Localizations.getCurrent().getLanguage().getID() + strings[1371])
                    .getRepresentation());
        }

        buffer.append(strings[883]);
        buffer.indent(strings[1095] + new EchoTag(strings[1411]).getRepresentation() + strings[963]);
        buffer.indent(strings[1117]);
        buffer.append(new EchoTag(strings[632]).getRepresentation());
        buffer.append(strings[851]);
        buffer.indent(strings[774]);
        buffer.append(getCountExpression(strings[1415], strings[1398]));
        buffer.append(strings[948]);
        buffer.indent(strings[1026]);
        buffer.append(getPercentageExpression(strings[1376], strings[979]));
        buffer.append(strings[745]);
        buffer.indent(strings[1165]);
        // Closes the if opened inside htmlValidationLink. A second if/then for the same item then
        // writes another row section before the loop ends.
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(new IfTagImpl(strings[618]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[977]);
        buffer.indent(strings[1031] + new EchoTag(strings[785] + Localizations.getCurrent().getLanguage().getID() + strings[990])
                .getRepresentation() + strings[1065]);
        buffer.append(strings[744]);
        buffer.indent(strings[1148]);
        buffer.indent(strings[1389]);
        buffer.append(new EchoTag(strings[827]).getRepresentation());
        buffer.append(strings[783]);
        buffer.indent(strings[939]);
        buffer.append(getCountExpression(strings[793], strings[1234]));
        buffer.append(strings[921]);
        buffer.indent(strings[832]);
        buffer.append(getPercentageExpression(strings[1359], strings[1179]));
        buffer.append(strings[1174]);
        buffer.indent(strings[886]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[1189]);
        buffer.indent(strings[962]);
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION)) {
            buffer.append(strings[897]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION)
                    + strings[1000] + new SSReportStringKey(strings[1078]).getString() + strings[754]);
        }

        // This block closes the HTML validation table, writes headings and intro text, and opens
        // the title analysis. That means three defines, an outer If, the frame, and a nested if
        // and loop for the title rows. The loop and the nested if close in titlesHelpLink; the
        // outer If closes only in metaDescriptionEntryLink.
        titlesEntryLink: {
            buffer.append(strings[1460]);
            buffer.indent(strings[1011]);
            buffer.indent(strings[1438]);
            blueTableFooter(buffer);
            shadowTableFooter(buffer);
            buffer.indent(strings[606]);
            buffer.indent(settings.getCustomStringKey(strings[1302]).getString());
            buffer.append(strings[1331]);
            insertHeading(buffer, new SSReportStringKey(strings[1157]));
            buffer.indent(strings[1328]);
            buffer.indent(settings.getCustomStringKey(strings[1350]).getString());
            buffer.append(strings[768]);
            insertSubHeading(buffer, new SSReportStringKey(strings[1239]));
            buffer.indent(strings[1090]);
            buffer.append(settings.getCustomStringKey(strings[885]).getString());
            buffer.append(strings[650]);
            // These defines come before the outer title If, so they are written whether or not the
            // title part is shown.
            buffer.append(new DefineTag(strings[1143], strings[1107]).getRepresentation());
            buffer.append(new DefineTag(strings[907], strings[1195]).getRepresentation());
            buffer.append(new DefineTag(strings[1086], strings[833]).getRepresentation());
            // Opens the outer title If. Its Then ends inside metaDescriptionEntryLink, where an
            // Else supplies custom text, so all title tables and links between the two points
            // depend on the condition at index 1297.
            buffer.append(new IfTagImpl(strings[1297]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[1383]);
            buffer.append(settings.getCustomStringKey(strings[692]).getString());
            buffer.append(strings[893]);
            shadowTableHeader(buffer);
            blueHelpTableHeader(buffer,
                    strings[1397] + new SSReportStringKey(strings[1020])
                    .getString(new Object[]{new EchoTag(strings[1190]).getRepresentation()}) + strings[738], strings[866]);
            buffer.indent(strings[961]);
            buffer.increaseIndent();
            buffer.indent(strings[729]);
            buffer.increaseIndent();
            buffer.indent(strings[682] + new SSReportStringKey(strings[1187]).getString() + strings[1009]);
            buffer.indent(strings[1395] + new SSReportStringKey(strings[700]).getString() + strings[1355]);
            buffer.decreaseIndent();
            buffer.indent(strings[628]);
            // Nested if around the title rows. When it is false, the else branch written in
            // titlesHelpLink shows a localized message instead of rows.
            buffer.indent(new IfTagImpl(strings[881]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(new ForEachTagImpl(strings[1199], strings[949]).getStartRepresentation());
            buffer.indent(strings[1081]);
            buffer.increaseIndent();
            buffer.indent(strings[1434]);
            // In-cell link to the titles page with its own fragment. The echo after this if is the
            // fallback value for the cell.
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)) {
                buffer.append(strings[975]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES,
                        strings[603]) + strings[995] + new EchoTag(strings[876]).getRepresentation() + strings[1440]);
                if (controlFlag == 0) {
                    break titlesEntryLink;
                }
            }
            buffer.append(new EchoTag(strings[786]).getRepresentation());
        }

        // This block closes the rows loop and the Then, writes the Else message and the If end,
        // then ends the first blue table. It then starts a second blue help table whose first cell
        // holds either a link or fallback localized text.
        titlesHelpLink: {
            buffer.append(strings[1203]);
            buffer.indent(strings[1296] + new EchoTag(strings[1088]).getRepresentation() + strings[1079]);
            buffer.decreaseIndent();
            buffer.indent(strings[1101]);
            buffer.indent(new ForEachTagImpl().getEndRepresentation());
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.indent(new ElseTag().getStartRepresentation());
            buffer.indent(strings[1292]);
            buffer.indent(new SSReportStringKey(strings[844]).getString());
            buffer.indent(strings[1070]);
            buffer.indent(new ElseTag().getEndRepresentation());
            buffer.indent(new IfTagImpl().getEndRepresentation());
            buffer.indent(strings[1169]);
            // The second blue table opens after blueTableFooter with no shadow footer between
            // them. The shadow frame from above therefore encloses both blue tables until
            // shadowTableFooter in metaDescriptionEntryLink.
            blueTableFooter(buffer);
            blueHelpTableHeader(buffer, strings[861] + new SSReportStringKey(strings[1163]).getString() + strings[1172], strings[1175]);
            buffer.indent(strings[1300]);
            buffer.indent(strings[1050]);
            buffer.increaseIndent();
            buffer.indent(strings[1132]);
            // Help-row link with its own fragment. The break skips only the localized fallback
            // text written after this if.
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)) {
                buffer.append(strings[631]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES,
                        strings[1206]) + strings[1232] + new SSReportStringKey(strings[822]).getString() + strings[1341]);
                if (controlFlag == 0) {
                    break titlesHelpLink;
                }
            }
            buffer.append(new SSReportStringKey(strings[864]).getString());
        }

        // Second help row, following the same link-or-fallback pattern with different fragments.
        titlesSecondHelpLink: {
            buffer.append(strings[760]);
            buffer.indent(strings[716] + new EchoTag(strings[837]).getRepresentation() + strings[637]);
            buffer.decreaseIndent();
            buffer.indent(strings[1406]);
            buffer.indent(strings[1370]);
            buffer.increaseIndent();
            buffer.indent(strings[1135]);
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)) {
                buffer.append(strings[1379]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES,
                        strings[960]) + strings[1343] + new SSReportStringKey(strings[1344]).getString() + strings[1085]);
                if (controlFlag == 0) {
                    break titlesSecondHelpLink;
                }
            }
            buffer.append(new SSReportStringKey(strings[1222]).getString());
        }

        // Writing resumes after titlesSecondHelpLink. The decreaseIndent here offsets the increase
        // made at the start of the help row.
        buffer.append(strings[1358]);
        buffer.indent(strings[928] + new EchoTag(strings[1424]).getRepresentation() + strings[781]);
        buffer.decreaseIndent();
        buffer.indent(strings[1131]);
        buffer.indent(strings[1431]);
        buffer.indent(strings[619]);
        // Link under the title tables to the titles page, guarded by its visibility.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)) {
            buffer.append(strings[1436]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)
                    + strings[1263] + new SSReportStringKey(strings[673]).getString() + strings[1184]);
        }

        // This block closes the title tables and the shadow frame. It ends the outer title If with
        // an Else that holds custom text. It then opens the meta-description part the same way as
        // the titles: three defines, an If, the frame, a nested if and a loop.
        metaDescriptionEntryLink: {
            buffer.append(strings[1209]);
            buffer.indent(strings[679]);
            buffer.decreaseIndent();
            buffer.indent(strings[1372]);
            blueTableFooter(buffer);
            shadowTableFooter(buffer);
            buffer.indent(strings[1432]);
            buffer.append(strings[1410]);
            buffer.append(new SSReportStringKey(strings[915]).getString());
            buffer.append(strings[860]);
            // Ends the title Then. The following Else writes custom and localized text when the
            // title condition is false at render time.
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new ElseTag().getStartRepresentation());
            buffer.indent(strings[661]);
            buffer.append(settings.getCustomStringKey(strings[735]).getString());
            buffer.append(strings[1393]);
            buffer.indent(strings[762]);
            buffer.append(new SSReportStringKey(strings[825]).getString());
            buffer.append(strings[643]);
            buffer.append(new ElseTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
            insertSubHeading(buffer, new SSReportStringKey(strings[1201]));
            buffer.indent(strings[1145]);
            buffer.append(settings.getCustomStringKey(strings[1439]).getString());
            buffer.append(strings[1275]);
            buffer.append(new DefineTag(strings[1450], strings[1265]).getRepresentation());
            buffer.append(new DefineTag(strings[1252], strings[1231]).getRepresentation());
            buffer.append(new DefineTag(strings[1168], strings[1280]).getRepresentation());
            // Outer meta-description If. Its Then closes only at the end of the method, followed
            // by an Else with a custom string.
            buffer.append(new IfTagImpl(strings[721]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[1382]);
            buffer.append(settings.getCustomStringKey(strings[973]).getString());
            buffer.append(strings[794]);
            shadowTableHeader(buffer);
            blueHelpTableHeader(buffer,
                    strings[950] + new SSReportStringKey(strings[1019])
                    .getString(new Object[]{new EchoTag(strings[1242]).getRepresentation()}) + strings[870], strings[925]);
            buffer.indent(strings[1052]);
            buffer.increaseIndent();
            buffer.indent(strings[869]);
            buffer.increaseIndent();
            buffer.indent(strings[678] + new SSReportStringKey(strings[1001]).getString() + strings[817]);
            buffer.indent(strings[1248] + new SSReportStringKey(strings[622]).getString() + strings[660]);
            buffer.decreaseIndent();
            buffer.indent(strings[1214]);
            buffer.indent(new IfTagImpl(strings[775]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(new ForEachTagImpl(strings[967], strings[1264]).getStartRepresentation());
            buffer.indent(strings[713]);
            buffer.increaseIndent();
            buffer.indent(strings[1122]);
            // In-cell link to the meta-description page with a fragment. The break skips only the
            // fallback echo.
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)) {
                buffer.append(strings[865]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION,
                        strings[1347]) + strings[1270] + new EchoTag(strings[1269]).getRepresentation() + strings[823]);
                if (controlFlag == 0) {
                    break metaDescriptionEntryLink;
                }
            }
            buffer.append(new EchoTag(strings[940]).getRepresentation());
        }

        // Mirrors titlesHelpLink for meta descriptions. It closes the rows loop, writes the else
        // message and starts the second blue table in the same shadow frame.
        metaDescriptionHelpLink: {
            buffer.append(strings[952]);
            buffer.indent(strings[896] + new EchoTag(strings[766]).getRepresentation() + strings[669]);
            buffer.decreaseIndent();
            buffer.indent(strings[1364]);
            buffer.indent(new ForEachTagImpl().getEndRepresentation());
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.indent(new ElseTag().getStartRepresentation());
            buffer.indent(strings[1040]);
            buffer.indent(new SSReportStringKey(strings[705]).getString());
            buffer.indent(strings[1061]);
            buffer.indent(new ElseTag().getEndRepresentation());
            buffer.indent(new IfTagImpl().getEndRepresentation());
            buffer.indent(strings[966]);
            blueTableFooter(buffer);
            blueHelpTableHeader(buffer, strings[1002] + new SSReportStringKey(strings[1329]).getString() + strings[1375], strings[1284]);
            buffer.indent(strings[1241]);
            buffer.indent(strings[981]);
            buffer.increaseIndent();
            buffer.indent(strings[1160]);
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)) {
                buffer.append(strings[1089]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION,
                        strings[777]) + strings[1268] + new SSReportStringKey(strings[763]).getString() + strings[1390]);
                if (controlFlag == 0) {
                    break metaDescriptionHelpLink;
                }
            }
            buffer.append(new SSReportStringKey(strings[1144]).getString());
        }

        buffer.append(strings[888]);
        buffer.indent(strings[834] + new EchoTag(strings[894]).getRepresentation() + strings[693]);
        buffer.decreaseIndent();
        buffer.indent(strings[1185]);
        buffer.indent(strings[863]);
        buffer.indent(strings[1053]);
        // Link under the table to the meta-description page, guarded by its visibility.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)) {
            buffer.append(strings[803]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)
                    + strings[1295] + new SSReportStringKey(strings[1062]).getString() + strings[1294]);
        }

        // Final closing. It ends the table and frames, then the outer meta If: Then end, an Else
        // with custom text, Else end, If end.
        buffer.append(strings[633]);
        buffer.indent(strings[933]);
        buffer.decreaseIndent();
        buffer.indent(strings[1137]);
        blueTableFooter(buffer);
        shadowTableFooter(buffer);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[1140]);
        buffer.append(settings.getCustomStringKey(strings[1327]).getString());
        buffer.append(strings[1028]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes the page that includePage selects for the Page Rank anchor. The first table is always
     * written, with filtered rows whose check cells fall back to the not-yet-checked text. The
     * second table is written under an If after a define. Each table is framed by shadow and blue
     * headers, and their footers close in reverse order.
     */
    private void writeExtendedTableSection(final TabbedStringBuffer document) throws TagException {
        insertSubHeading(document, new SSReportStringKey(strings[1685]));
        document.indent(strings[1687]);
        document.append(settings.getCustomStringKey(strings[1673]).getString());
        document.append(strings[1668]);
        shadowTableHeader(document);
        blueHelpTableHeader(document, strings[1706] + new SSReportStringKey(strings[1688]).getString() + strings[1696], strings[1726]);
        document.indent(strings[1704]);
        document.increaseIndent();
        document.indent(strings[1686]);
        document.increaseIndent();
        document.indent(strings[1693] + new SSReportStringKey(strings[1642]).getString() + strings[1654]);
        document.indent(strings[1712] + new SSReportStringKey(strings[1708]).getString() + strings[1655]);
        document.indent(strings[1683] + new SSReportStringKey(strings[1662]).getString() + strings[1721]);
        document.decreaseIndent();
        document.indent(strings[1667]);

        // Row loop with a define per item. An if/then filters items, and inside it a nested
        // if/else chooses between echoed values and the not-yet-checked text.
        document.indent(new ForEachTagImpl(strings[1727], strings[1707], strings[1644]).getStartRepresentation());
        document.append(new DefineTag(strings[1648], strings[1639]).getRepresentation());
        document.append(new IfTagImpl(strings[1645]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());
        document.indent(strings[1717]);
        document.indent(strings[1649]);
        document.append(new IfTagImpl(strings[1653]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());
        // The cell joins two echo tags between fixed fragments into one appended string.
        document.append(strings[1637]
                + new EchoTag(strings[1679]).getRepresentation()
                + strings[1690]
                + new EchoTag(strings[1709]).getRepresentation()
                + strings[1702]);
        document.append(new ThenTag().getEndRepresentation());
        document.append(new ElseTag().getStartRepresentation());
        document.indent(strings[1689] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[1650]);
        document.append(new ElseTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
        document.append(strings[1669]);

        document.indent(strings[1672]);
        document.append(new EchoTag(strings[1638]).getRepresentation());
        document.append(strings[1660]);

        document.indent(strings[1705]);
        document.append(getCountExpression(strings[1691], strings[1719]));
        document.append(strings[1695]);

        document.indent(strings[1698]);
        document.append(getPercentageExpression(strings[1675], strings[1715]));
        document.append(strings[1728]);

        document.indent(strings[1701]);
        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
        document.indent(new ForEachTagImpl().getEndRepresentation());
        document.indent(strings[1714]);
        blueTableFooter(document);
        shadowTableFooter(document);

        // A define followed by an If whose Then spans the whole second table. When the condition
        // at index 1652 is false at render time, that table is left out entirely.
        document.append(new DefineTag(strings[1646], strings[1697]).getRepresentation());
        document.append(new IfTagImpl(strings[1652]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());

        document.append(strings[1641]);

        document.indent(strings[1694]);
        document.append(new SSReportStringKey(strings[1657]).getString());
        document.append(strings[1659]);

        shadowTableHeader(document);
        // The help text is a localized string formatted with an echo representation, so the
        // rendered help carries a render-time value.
        blueHelpTableHeader(document, strings[1647] + new SSReportStringKey(strings[1674]).getString(new Object[]{new EchoTag(strings[1725]).getRepresentation()}) + strings[1718], strings[1723]);

        document.indent(strings[1722]);
        document.increaseIndent();
        document.indent(strings[1658]);
        document.increaseIndent();
        document.indent(strings[1635] + new SSReportStringKey(strings[1656]).getString() + strings[1724]);
        document.indent(strings[1661] + new SSReportStringKey(strings[1676]).getString() + strings[1677]);
        document.decreaseIndent();
        document.indent(strings[1682]);

        document.indent(new ForEachTagImpl(strings[1678], strings[1711], strings[1651]).getStartRepresentation());

        document.indent(strings[1684]);
        document.increaseIndent();
        document.indent(strings[1666]);
        // The second echo gets 80 and true, a different argument pair from the width-and-CUT_SIDE
        // form used in the other tables.
        document.append(strings[1636]
                + new EchoTag(strings[1699]).getRepresentation()
                + strings[1681]
                + new EchoTag(strings[1713], 80, true).getRepresentation()
                + strings[1664]);

        document.append(strings[1663]);
        document.indent(strings[1640]);
        // This nested if writes its tag starts and ends with indent rather than append. The tag
        // representations are the same; only their placement in the buffer differs.
        document.indent(new IfTagImpl(strings[1670]).getStartRepresentation());

        document.indent(new ThenTag().getStartRepresentation());
        document.append(strings[1700]
                + new EchoTag(strings[1692]).getRepresentation()
                + strings[1710]
                + new EchoTag(strings[1680]).getRepresentation()
                + strings[1703]);

        document.indent(new ThenTag().getEndRepresentation());
        document.indent(new ElseTag().getStartRepresentation());
        document.indent(strings[1643] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[1720]);

        document.indent(new ElseTag().getEndRepresentation());
        document.indent(new IfTagImpl().getEndRepresentation());
        document.append(strings[1716]);
        document.decreaseIndent();
        document.indent(strings[1671]);

        document.indent(new ForEachTagImpl().getEndRepresentation());

        document.indent(strings[1665]);

        blueTableFooter(document);

        shadowTableFooter(document);

        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes the page for the link-value anchor. The first table loops over items and then adds a
     * single summary row under an if, with the not-yet-checked text in its label. A second table
     * follows, after custom intro text and under an If.
     */
    private void writeListTableSection(final TabbedStringBuffer document) throws TagException {
        insertSubHeading(document, new SSReportStringKey(strings[550]));

        document.indent(strings[533]);
        document.append(settings.getCustomStringKey(strings[525]).getString());
        document.append(strings[541]);

        shadowTableHeader(document);

        blueHelpTableHeader(document, strings[574] + new SSReportStringKey(strings[499]).getString() + strings[565], strings[509]);

        document.indent(strings[492]);
        document.increaseIndent();
        document.indent(strings[515]);
        document.increaseIndent();
        document.indent(strings[554] + new SSReportStringKey(strings[549]).getString() + strings[513]);
        document.indent(strings[528] + new SSReportStringKey(strings[580]).getString() + strings[542]);
        document.indent(strings[534] + new SSReportStringKey(strings[536]).getString() + strings[496]);
        document.decreaseIndent();
        document.indent(strings[485]);

        // Three-argument loop. Each row has two echo cells, a count and a percentage, with no
        // per-item condition.
        document.indent(new ForEachTagImpl(strings[559], strings[573], strings[488]).getStartRepresentation());

        document.indent(strings[564]);
        document.indent(strings[494]);
        document.append(new EchoTag(strings[577]).getRepresentation());
        document.append(strings[576]);
        document.indent(strings[562] + new EchoTag(strings[567]).getRepresentation() + strings[553]);
        document.indent(strings[552]);
        document.append(new EchoTag(strings[571]).getRepresentation());
        document.append(strings[508]);
        document.indent(strings[514]);
        document.append(getCountExpression(strings[538], strings[512]));
        document.append(strings[522]);
        document.indent(strings[507]);
        document.append(getPercentageExpression(strings[578], strings[523]));
        document.append(strings[518]);
        document.indent(strings[566]);

        document.indent(new ForEachTagImpl().getEndRepresentation());

        // The summary row after the loop appears once, and only when the condition at index 520
        // holds at render time.
        document.append(new IfTagImpl(strings[520]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());

        document.indent(strings[504]);

        document.indent(strings[511]);

        document.indent(strings[484] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[543]);
        document.append(strings[568]);
        document.indent(strings[560]);
        document.indent(strings[544]);
        document.append(new EchoTag(strings[483]).getRepresentation());
        document.append(strings[569]);
        document.indent(strings[540]);
        document.append(getCountExpression(strings[557], strings[531]));
        document.append(strings[497]);
        document.indent(strings[575]);
        document.append(getPercentageExpression(strings[581], strings[519]));
        document.append(strings[558]);
        document.indent(strings[579]);

        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());

        document.indent(strings[498]);

        blueTableFooter(document);
        shadowTableFooter(document);

        document.indent(strings[517]);
        document.indent(settings.getCustomStringKey(strings[561]).getString());
        document.append(strings[526]);

        // The second table sits under this If. When the condition is false, the fixed intro, frame
        // and rows are omitted.
        document.append(new IfTagImpl(strings[493]).getStartRepresentation());

        document.append(new ThenTag().getStartRepresentation());

        document.indent(strings[516]);

        document.indent(strings[521]);
        document.append(new SSReportStringKey(strings[539]).getString());
        document.append(strings[583]);

        shadowTableHeader(document);

        // The define is written with indent, between the shadow header and the blue help header.
        document.indent(new DefineTag(strings[510], strings[486]).getRepresentation());

        blueHelpTableHeader(document, strings[495] + new SSReportStringKey(strings[535]).getString(new Object[]{new EchoTag(strings[546]).getRepresentation()}) + strings[487], strings[490]);

        document.indent(strings[556]);

        document.increaseIndent();
        document.indent(strings[529]);

        document.increaseIndent();
        document.indent(strings[489] + new SSReportStringKey(strings[547]).getString() + strings[582]);
        document.indent(strings[555] + new SSReportStringKey(strings[532]).getString() + strings[537]);
        document.decreaseIndent();
        document.indent(strings[570]);

        // Two-argument loop. Each row joins two echoes in one cell and adds a third echo.
        document.indent(new ForEachTagImpl(strings[502], strings[503]).getStartRepresentation());
        document.indent(strings[572]);

        document.increaseIndent();
        document.indent(strings[551]);

        document.append(strings[527]
                + new EchoTag(strings[524]).getRepresentation()
                + strings[530]
                + new EchoTag(strings[500]).getRepresentation()
                + strings[506]);

        document.append(strings[505]);
        document.indent(strings[548] + new EchoTag(strings[563]).getRepresentation() + strings[545]);
        document.decreaseIndent();

        document.indent(strings[491]);
        document.indent(new ForEachTagImpl().getEndRepresentation());

        document.indent(strings[501]);

        blueTableFooter(document);
        shadowTableFooter(document);

        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes one table with no conditions: two defines, a formatted help header, header cells, a
     * row per item, and a total row after the loop. includePage uses it for the
     * pages-with-biggest-number-of-links anchor.
     */
    private void writeSimpleTableSection(final TabbedStringBuffer document) throws TagException {
        insertSubHeading(document, new SSReportStringKey(strings[96]));

        document.indent(strings[114]);
        document.append(settings.getCustomStringKey(strings[100]).getString());
        document.append(strings[70]);

        shadowTableHeader(document);
        // The defines sit between shadowTableHeader and blueHelpTableHeader, the same placement
        // used in the matching summary sub-section.
        document.append(new DefineTag(strings[132], strings[83]).getRepresentation());
        document.append(new DefineTag(strings[131], strings[125]).getRepresentation());
        blueHelpTableHeader(document, strings[127] + new SSReportStringKey(strings[97]).getString(new Object[]{new EchoTag(strings[117]).getRepresentation()}) + strings[126], strings[102]);

        document.indent(strings[67]);
        document.increaseIndent();
        document.indent(strings[122]);
        document.increaseIndent();
        document.indent(strings[106] + new SSReportStringKey(strings[105]).getString() + strings[91]);
        document.indent(strings[90] + new SSReportStringKey(strings[133]).getString() + strings[104]);

        document.indent(strings[78] + new SSReportStringKey(strings[101]).getString() + strings[84]);
        document.decreaseIndent();

        document.indent(strings[87]);

        document.indent(new ForEachTagImpl(strings[94], strings[124], strings[76]).getStartRepresentation());
        document.indent(strings[129]);
        document.indent(strings[110]);
        // The second echo in the cell gets a width of 75 with CUT_SIDE.CENTER.
        document.append(strings[71]
                + new EchoTag(strings[86]).getRepresentation()
                + strings[128]
                + new EchoTag(strings[119], 75, CUT_SIDE.CENTER).getRepresentation()
                + strings[85]);

        document.append(strings[88]);
        document.indent(strings[79]);
        document.append(new EchoTag(strings[113]).getRepresentation());
        document.append(strings[118]);
        document.indent(strings[98]);

        document.append(getCountExpression(strings[120], strings[121]));
        document.append(strings[89]);
        document.indent(strings[72]);
        document.append(getPercentageExpression(strings[99], strings[115]));
        document.append(strings[80]);

        document.indent(strings[109]);

        document.indent(new ForEachTagImpl().getEndRepresentation());

        // After the loop, a single total row with a localized label, an echo, a count and a
        // percentage.
        document.indent(strings[108]);

        document.indent(strings[81]);
        document.append(strings[123] + new SSReportStringKey(strings[112]).getString() + strings[75]);
        document.append(strings[74]);
        document.indent(strings[92]);
        document.append(new EchoTag(strings[116]).getRepresentation());
        document.append(strings[111]);
        document.indent(strings[69]);

        document.append(getCountExpression(strings[82], strings[93]));
        document.append(strings[77]);

        document.indent(strings[103]);

        document.append(getPercentageExpression(strings[68], strings[73]));
        document.append(strings[130]);

        document.indent(strings[107]);
        document.indent(strings[95]);

        blueTableFooter(document);
        shadowTableFooter(document);
    }

    /**
     * Same shape as writeSimpleTableSection with its own fragment indices: two defines, a
     * formatted help header, a row per item and a total row. includePage uses it for the
     * popular-pages anchor.
     */
    private void writeBasicTableSection(final TabbedStringBuffer document) throws TagException {
        insertSubHeading(document, new SSReportStringKey(strings[44]));

        document.indent(strings[61]);
        document.append(settings.getCustomStringKey(strings[3]).getString());
        document.append(strings[62]);

        shadowTableHeader(document);
        document.append(new DefineTag(strings[46], strings[53]).getRepresentation());
        document.append(new DefineTag(strings[39], strings[47]).getRepresentation());
        blueHelpTableHeader(document, strings[24] + new SSReportStringKey(strings[22]).getString(new Object[]{new EchoTag(strings[48]).getRepresentation()}) + strings[56], strings[65]);

        document.indent(strings[11]);
        document.increaseIndent();
        document.indent(strings[21]);
        document.increaseIndent();
        document.indent(strings[32] + new SSReportStringKey(strings[17]).getString() + strings[1]);
        document.indent(strings[35] + new SSReportStringKey(strings[9]).getString() + strings[12]);
        document.indent(strings[41] + new SSReportStringKey(strings[4]).getString() + strings[20]);
        document.decreaseIndent();

        document.indent(strings[2]);
        // Row loop. Each item writes a joined link-style cell with a width-75 echo, another echo,
        // a count and a percentage.
        document.indent(new ForEachTagImpl(strings[51], strings[60], strings[0]).getStartRepresentation());

        document.indent(strings[55]);
        document.indent(strings[26]);
        document.append(strings[57]
                + new EchoTag(strings[33]).getRepresentation()
                + strings[27]
                + new EchoTag(strings[13], 75, CUT_SIDE.CENTER).getRepresentation()
                + strings[40]);

        document.append(strings[5]);
        document.indent(strings[42]);
        document.append(new EchoTag(strings[36]).getRepresentation());
        document.append(strings[63]);

        document.indent(strings[54]);
        document.append(getCountExpression(strings[16], strings[45]));
        document.append(strings[38]);

        document.indent(strings[28]);
        document.append(getPercentageExpression(strings[37], strings[25]));
        document.append(strings[50]);

        document.indent(strings[23]);
        document.indent(new ForEachTagImpl().getEndRepresentation());
        // A total row follows after the loop and is written once.
        document.indent(strings[14]);
        document.indent(strings[43]);
        document.append(strings[29] + new SSReportStringKey(strings[66]).getString() + strings[8]);
        document.append(strings[30]);
        document.indent(strings[15]);
        document.append(new EchoTag(strings[59]).getRepresentation());
        document.append(strings[6]);

        document.indent(strings[18]);
        document.append(getCountExpression(strings[64], strings[52]));
        document.append(strings[10]);

        document.indent(strings[34]);
        document.append(getPercentageExpression(strings[58], strings[7]));
        document.append(strings[31]);
        document.indent(strings[19]);
        document.indent(strings[49]);

        blueTableFooter(document);
        shadowTableFooter(document);
    }

	/**
	 * Writes two parts. The first is a table with an outer loop, an if per item and an inner loop
	 * of rows. The second, after a define and under an If, writes an intro per outer item and
	 * then, for each inner item, a labelled shadow table whose header comes from appendRowHeader.
	 */
	private void writeHttpResponseCodes(TabbedStringBuffer tabbedStringBuffer) throws TagException {

		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[204]));
		tabbedStringBuffer.indent(strings[236]);
		tabbedStringBuffer.append(this.settings.getCustomStringKey(strings[172]).getString());
		tabbedStringBuffer.append(strings[239]);

		shadowTableHeader(tabbedStringBuffer);
		blueHelpTableHeader(tabbedStringBuffer, strings[209] + new SSReportStringKey(strings[231]).getString() + strings[169], strings[180]);

		tabbedStringBuffer.indent(strings[253]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[233]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[192] + new SSReportStringKey(strings[203]).getString() + strings[197]);
		tabbedStringBuffer.indent(strings[237] + new SSReportStringKey(strings[162]).getString() + strings[187]);
		tabbedStringBuffer.indent(strings[198] + new SSReportStringKey(strings[256]).getString() + strings[234]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[250]);

		// The outer loop and the if/then per item close after the inner loop, in the order inner
		// loop, Then, If, outer loop.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[226], strings[153]).getStartRepresentation());

		tabbedStringBuffer.indent(new IfTagImpl(strings[242]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[185]);
		tabbedStringBuffer.indent(strings[173]);
		// The language ID is concatenated into the echo expression at generation time, like the
		// other language-dependent echoes.
		tabbedStringBuffer.append(new EchoTag(strings[166] + Localizations.getCurrent().getLanguage().getID() + strings[159]).getRepresentation());
		tabbedStringBuffer.append(strings[251]);
		tabbedStringBuffer.indent(strings[207] + new EchoTag(strings[193]).getRepresentation() + strings[245]);
		tabbedStringBuffer.indent(strings[156]);
		tabbedStringBuffer.append(new EchoTag(strings[181]).getRepresentation());
		tabbedStringBuffer.append(strings[152]);
		tabbedStringBuffer.indent(strings[224]);
		tabbedStringBuffer.append(getCountExpression(strings[168], strings[178]));
		tabbedStringBuffer.append(strings[163]);
		tabbedStringBuffer.indent(strings[200]);
		tabbedStringBuffer.append(getPercentageExpression(strings[174], strings[219]));
		tabbedStringBuffer.append(strings[190]);
		tabbedStringBuffer.indent(strings[217]);

		// Inner loop. Each row has a language-dependent echo, a linked value, a count and a
		// percentage.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[201], strings[208]).getStartRepresentation());
		tabbedStringBuffer.indent(strings[214]);
		tabbedStringBuffer.indent(strings[195]);
		tabbedStringBuffer.append(new EchoTag(strings[167] + Localizations.getCurrent().getLanguage().getID() + strings[246]).getRepresentation());
		tabbedStringBuffer.append(strings[151]);
		tabbedStringBuffer.indent(strings[177] + new EchoTag(strings[210]).getRepresentation() + strings[220]);
		tabbedStringBuffer.indent(strings[241]);
		tabbedStringBuffer.append(new EchoTag(strings[157]).getRepresentation());
		tabbedStringBuffer.append(strings[179]);
		tabbedStringBuffer.indent(strings[216]);
		tabbedStringBuffer.append(getCountExpression(strings[213], strings[259]));
		tabbedStringBuffer.append(strings[249]);
		tabbedStringBuffer.indent(strings[212]);
		tabbedStringBuffer.append(getPercentageExpression(strings[158], strings[188]));
		tabbedStringBuffer.append(strings[232]);
		tabbedStringBuffer.indent(strings[255]);
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[221]);

		blueTableFooter(tabbedStringBuffer);

		shadowTableFooter(tabbedStringBuffer);
		tabbedStringBuffer.indent(strings[222]);
		tabbedStringBuffer.indent(this.settings.getCustomStringKey(strings[240]).getString());
		tabbedStringBuffer.append(strings[202]);
		tabbedStringBuffer.append(new DefineTag(strings[171], strings[186]).getRepresentation());
		// The If here wraps the whole second part, so when its condition is false only the custom
		// intro and the define above it remain.
		tabbedStringBuffer.indent(new IfTagImpl(strings[247]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[258]));
		tabbedStringBuffer.indent(strings[150]);
		tabbedStringBuffer.append(new SSReportStringKey(strings[227]).getString());
		tabbedStringBuffer.append(strings[175]);
		// Outer loop. Each item writes an intro piece, with an echo embedding the language ID,
		// before the inner loop starts.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[254], strings[194]).getStartRepresentation());
		tabbedStringBuffer.indent(strings[225]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[205] + new EchoTag(strings[176] + Localizations.getCurrent().getLanguage().getID() + strings[229]).getRepresentation()
				+ strings[252]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[211]);

		// The inner loop opened here closes only after the shadow footer, so each inner item gets
		// its own label, shadow frame and table.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[218], strings[228]).getStartRepresentation());

		// internalLabel is given the same response-code anchor constant that the summary page's
		// internalURL calls use, with a fragment argument.
		tabbedStringBuffer.indent(strings[257]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES, strings[183]) + strings[160]);

		shadowTableHeader(tabbedStringBuffer);
		// The subHeader argument is one string. It combines a language-dependent echo, a fixed
		// fragment, another echo and an inline if/then/else that picks one of two localized
		// strings at render time. appendRowHeader then wraps it in more fragments.
		appendRowHeader(
				tabbedStringBuffer,
				new EchoTag(strings[243] + Localizations.getCurrent().getLanguage().getID() + strings[215]).getRepresentation() + strings[235]
						+ new EchoTag(strings[196]).getRepresentation() + " " + new IfTagImpl(strings[164]).getStartRepresentation()
						+ new ThenTag().getStartRepresentation() + (new SSReportStringKey(strings[244]).getString()) + new ThenTag().getEndRepresentation()
						+ new ElseTag().getStartRepresentation() + (new SSReportStringKey(strings[248]).getString()) + new ElseTag().getEndRepresentation()
						+ new IfTagImpl().getEndRepresentation(), strings[223]);
		tabbedStringBuffer.indent(strings[206]);
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[189], strings[184]).getStartRepresentation());
		tabbedStringBuffer.indent(strings[199]);
		tabbedStringBuffer.indent(strings[182]);
		tabbedStringBuffer.append(strings[170] + new EchoTag(strings[154]).getRepresentation() + strings[238]
				+ new EchoTag(strings[230], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[155]);
		tabbedStringBuffer.append(strings[161]);
		tabbedStringBuffer.indent(strings[165]);
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[191]);

		blueTableFooter(tabbedStringBuffer);
		shadowTableFooter(tabbedStringBuffer);

		// Closes the inner loop, the outer loop, the Then and the If, innermost first.
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the HTML validation page in two parts. The first is a table whose rows each have
	 * three independent if/then sections. The second, under a define and an If, writes a labelled
	 * shadow table per item, using appendRowHeader for the header row.
	 */
	private void writeHtmlValidation(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[340]));
		tabbedStringBuffer.indent(strings[309]);
		tabbedStringBuffer.append(this.settings.getCustomStringKey(strings[320]).getString());
		tabbedStringBuffer.append(strings[300]);

		shadowTableHeader(tabbedStringBuffer);
		blueHelpTableHeader(tabbedStringBuffer, strings[266] + new SSReportStringKey(strings[262]).getString() + strings[292], strings[342]);

		tabbedStringBuffer.indent(strings[330]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[305]);
		tabbedStringBuffer.increaseIndent();

		tabbedStringBuffer.indent(strings[263] + new SSReportStringKey(strings[331]).getString() + strings[339]);
		tabbedStringBuffer.indent(strings[273] + new SSReportStringKey(strings[302]).getString() + strings[329]);
		tabbedStringBuffer.indent(strings[335] + new SSReportStringKey(strings[280]).getString() + strings[321]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[287]);

		// Row loop. Each item can contribute up to three sections, one for each if below.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[303], strings[323]).getStartRepresentation());

		tabbedStringBuffer.indent(strings[291]);
		// First per-item section. It has no else, so a false condition adds nothing for that item.
		tabbedStringBuffer.append(new IfTagImpl(strings[332]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[336]);
		tabbedStringBuffer.append(new EchoTag(strings[308] + Localizations.getCurrent().getLanguage().getID() + strings[328]).getRepresentation());

		tabbedStringBuffer.append(strings[299]);

		tabbedStringBuffer.indent(strings[310] + new EchoTag(strings[343]).getRepresentation() + strings[284]);

		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
		// Second independent section, again with a language-dependent echo and no else.
		tabbedStringBuffer.append(new IfTagImpl(strings[296]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[337]);
		tabbedStringBuffer.append(new EchoTag(strings[279] + Localizations.getCurrent().getLanguage().getID() + strings[275]).getRepresentation());

		tabbedStringBuffer.append(strings[298]);

		tabbedStringBuffer.indent(strings[282]);

		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
		// Third section, holding the count and percentage expressions. Its If start is written
		// with indent and its end with append.
		tabbedStringBuffer.indent(new IfTagImpl(strings[319]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[301]);
		tabbedStringBuffer.append(new EchoTag(strings[318]).getRepresentation());

		tabbedStringBuffer.append(strings[324]);

		tabbedStringBuffer.indent(strings[289]);
		tabbedStringBuffer.append(getCountExpression(strings[313], strings[283]));

		tabbedStringBuffer.append(strings[327]);
		tabbedStringBuffer.indent(strings[264]);
		tabbedStringBuffer.append(getPercentageExpression(strings[265], strings[267]));
		tabbedStringBuffer.append(strings[290]);
		tabbedStringBuffer.indent(strings[270]);

		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(strings[269]);

		blueTableFooter(tabbedStringBuffer);
		shadowTableFooter(tabbedStringBuffer);

		// The define comes before the If, so it is written even when the second part is hidden.
		tabbedStringBuffer.append(new DefineTag(strings[285], strings[288]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[277]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[304]));
		tabbedStringBuffer.indent(strings[274]);
		tabbedStringBuffer.append(this.settings.getCustomStringKey(strings[260]).getString());
		tabbedStringBuffer.append(strings[322]);
		// The loop encloses the label and the shadow header, so each item gets its own frame and
		// table.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[338], strings[326]).getStartRepresentation());

		tabbedStringBuffer.indent(strings[272]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION, strings[307]) + strings[278]);

		shadowTableHeader(tabbedStringBuffer);

		// As in writeHttpResponseCodes, the row header combines language-dependent echoes and an
		// inline if/then/else over two localized strings.
		appendRowHeader(
				tabbedStringBuffer,
				new EchoTag(strings[271] + Localizations.getCurrent().getLanguage().getID() + strings[294]).getRepresentation() + strings[341]
						+ new EchoTag(strings[311]).getRepresentation() + " " + new IfTagImpl(strings[333]).getStartRepresentation()
						+ new ThenTag().getStartRepresentation() + (new SSReportStringKey(strings[261]).getString()) + new ThenTag().getEndRepresentation()
						+ new ElseTag().getStartRepresentation() + (new SSReportStringKey(strings[334]).getString()) + new ElseTag().getEndRepresentation()
						+ new IfTagImpl().getEndRepresentation(), strings[316]);

		tabbedStringBuffer.indent(strings[314]);
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[295], strings[293]).getStartRepresentation());
		tabbedStringBuffer.indent(strings[306]);
		tabbedStringBuffer.indent(strings[286]);
		tabbedStringBuffer.append(strings[312] + new EchoTag(strings[281]).getRepresentation() + strings[297]
				+ new EchoTag(strings[317], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[268]);
		tabbedStringBuffer.append(strings[325]);
		tabbedStringBuffer.indent(strings[276]);

		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[315]);

		blueTableFooter(tabbedStringBuffer);
		shadowTableFooter(tabbedStringBuffer);

		// Closes the per-item loop, then the Then and the If that wrap the second part.
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the titles page. Everything after the intro sits under an outer If with an Else of
	 * localized text. Inside are an overview table and a help table sharing one shadow frame, a
	 * section of looped tables, and a further If holding an optional message and two optional
	 * tables.
	 */
	private void appendTitlesSection(TabbedStringBuffer sb) throws TagException {
		insertSubHeading(sb, new SSReportStringKey(strings[1535]));
		sb.indent(strings[1496]);
		sb.append(settings.getCustomStringKey(strings[1555]).getString());
		sb.append(strings[1505]);
		// Three defines come before the outer If, so they are written whether or not the title
		// content is shown.
		sb.append(new DefineTag(strings[1550], strings[1521]).getRepresentation());
		sb.append(new DefineTag(strings[1540], strings[1566]).getRepresentation());
		sb.append(new DefineTag(strings[1569], strings[1579]).getRepresentation());
		sb.append(new IfTagImpl(strings[1537]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(strings[1506]);
		// The only multi-line insertion in this class. The title forewords from the settings go
		// through indentMultiLine instead of append.
		sb.indentMultiLine(settings.getTitleForewords(strings[1501]));
		sb.append(strings[1593]);
		shadowTableHeader(sb);
		blueHelpTableHeader(sb,
				strings[1575]
				+ new SSReportStringKey(strings[1610]).getString(new Object[]{new EchoTag(strings[1503]).getRepresentation()})
				+ strings[1573], strings[1507]);
		sb.indent(strings[1576]);
		sb.increaseIndent();
		sb.indent(strings[1534]);
		sb.increaseIndent();
		sb.indent(strings[1517] + new SSReportStringKey(strings[1577]).getString() + strings[1475]);
		sb.indent(strings[1589] + new SSReportStringKey(strings[1578]).getString() + strings[1571]);
		sb.decreaseIndent();
		sb.indent(strings[1585]);
		// Rows under an if. When it is false, the else writes a localized message in place of the
		// rows.
		sb.indent(new IfTagImpl(strings[1553]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(new ForEachTagImpl(strings[1597], strings[1510]).getStartRepresentation());
		sb.indent(strings[1567]);
		sb.increaseIndent();
		sb.indent(strings[1522]);
		sb.append(new EchoTag(strings[1494]).getRepresentation());
		sb.append(strings[1516]);
		sb.indent(strings[1478] + new EchoTag(strings[1477]).getRepresentation() + strings[1607]);
		sb.decreaseIndent();
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.append(new ThenTag().getEndRepresentation());
		sb.indent(new ElseTag().getStartRepresentation());
		sb.indent(strings[1470]);
		sb.indent(new SSReportStringKey(strings[1570]).getString());
		sb.indent(strings[1480]);
		sb.indent(new ElseTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
		blueTableFooter(sb);
		// A second blue help table opens inside the same shadow frame. Its rows hold localized
		// labels and echoes.
		blueHelpTableHeader(sb, strings[1587] + new SSReportStringKey(strings[1596]).getString() + strings[1549], strings[1572]);
		sb.indent(strings[1515]);
		sb.increaseIndent();
		sb.indent(strings[1591]);
		sb.append(new SSReportStringKey(strings[1558]).getString());
		sb.append(strings[1499]);
		sb.indent(strings[1488] + new EchoTag(strings[1546]).getRepresentation() + strings[1614]);
		sb.decreaseIndent();
		sb.indent(strings[1560]);
		sb.indent(strings[1552]);
		sb.increaseIndent();
		sb.indent(strings[1606]);
		sb.append(new SSReportStringKey(strings[1617]).getString());
		sb.append(strings[1568]);
		sb.append(strings[1471]);
		sb.indent(strings[1473] + new EchoTag(strings[1528]).getRepresentation() + strings[1484]);
		sb.decreaseIndent();
		sb.indent(strings[1602]);
		sb.decreaseIndent();
		sb.indent(strings[1551]);
		blueTableFooter(sb);
		shadowTableFooter(sb);
		sb.indent(strings[1495]);
		sb.indent(strings[1523]);
		sb.append(new SSReportStringKey(strings[1611]).getString());
		sb.append(strings[1479]);

		insertSubHeading(sb, new SSReportStringKey(strings[1608]));
		// A further conditional section whose table content repeats per item of the loop below.
		sb.indent(new IfTagImpl(strings[1492]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		sb.indent(strings[1533]);
		// Custom key formatted with an echo representation, so the intro carries a render-time
		// value.
		sb.append(settings.getCustomStringKey(strings[1526]).getString(new Object[]{new EchoTag(strings[1531]).getRepresentation()}));
		sb.append(strings[1486]);
		shadowTableHeader(sb);
		// The loop encloses both the label and the blue table, while the shadow frame stays
		// outside it. The footers therefore close the blue table, then the loop, then the shadow
		// frame.
		sb.indent(new ForEachTagImpl(strings[1616], strings[1541]).getStartRepresentation());
		sb.indent(strings[1603]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES, strings[1592])
				+ strings[1595]);
		blueHelpTableHeader(sb,
				strings[1483]
				+ new EchoTag(strings[1574] + Localizations.getCurrent().getLanguage().getID() + strings[1485]).getRepresentation()
				+ strings[1512], strings[1548]);
		sb.indent(strings[1529]);
		sb.indent(new ForEachTagImpl(strings[1542], strings[1581]).getStartRepresentation());
		sb.indent(strings[1472]);
		sb.indent(strings[1583]);
		sb.append(strings[1544] + new EchoTag(strings[1556]).getRepresentation() + strings[1561]
				+ new EchoTag(strings[1615], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1545]);
		sb.append(strings[1509]);
		sb.indent(strings[1525]);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.indent(strings[1497]);
		blueTableFooter(sb);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		shadowTableFooter(sb);
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());

		// A wrapper If containing an optional message if and two optional tables, each with its
		// own label, frame and loop.
		sb.append(new IfTagImpl(strings[1536]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(new IfTagImpl(strings[1476]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		sb.indent(strings[1563]);
		sb.append(new SSReportStringKey(strings[1489]).getString());
		sb.append(strings[1518]);
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());

		// The first optional table has one label, one frame and a row loop, and closes its Then
		// and If after the shadow footer.
		sb.append(new IfTagImpl(strings[1527]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(strings[1547]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES, strings[1539])
				+ strings[1594]);
		shadowTableHeader(sb);
		blueHelpTableHeader(sb,
				strings[1564]
				+ new EchoTag(strings[1598] + Localizations.getCurrent().getLanguage().getID() + strings[1588]).getRepresentation()
				+ strings[1590], strings[1514]);
		sb.indent(strings[1520]);
		sb.indent(new ForEachTagImpl(strings[1554], strings[1538]).getStartRepresentation());
		sb.indent(strings[1580]);
		sb.indent(strings[1565]);
		sb.append(strings[1612] + new EchoTag(strings[1491]).getRepresentation() + strings[1601]
				+ new EchoTag(strings[1605], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1482]);
		sb.append(strings[1532]);
		sb.indent(strings[1487]);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.indent(strings[1498]);
		blueTableFooter(sb);
		shadowTableFooter(sb);
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());

		// The second optional table has the same structure with its own condition and fragments.
		sb.append(new IfTagImpl(strings[1557]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(strings[1599]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES, strings[1586])
				+ strings[1609]);
		shadowTableHeader(sb);
		blueHelpTableHeader(sb,
				strings[1474]
				+ new EchoTag(strings[1543] + Localizations.getCurrent().getLanguage().getID() + strings[1519]).getRepresentation()
				+ strings[1504], strings[1604]);
		sb.indent(strings[1600]);
		sb.indent(new ForEachTagImpl(strings[1513], strings[1584]).getStartRepresentation());
		sb.indent(strings[1508]);
		sb.indent(strings[1613]);
		sb.append(strings[1524] + new EchoTag(strings[1530]).getRepresentation() + strings[1490]
				+ new EchoTag(strings[1582], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1481]);
		sb.append(strings[1559]);
		sb.indent(strings[1493]);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.indent(strings[1500]);
		blueTableFooter(sb);
		shadowTableFooter(sb);
		// Closing sequence: the second table's Then and If, then the wrapper's Then and If, then
		// the section's outer Then followed by its Else with localized text.
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new ElseTag().getStartRepresentation());
		sb.indent(strings[1502]);
		sb.append(new SSReportStringKey(strings[1511]).getString());
		sb.append(strings[1562]);
		sb.append(new ElseTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the meta-description page, shaped like appendTitlesSection. It has two defines, an
	 * outer If with a custom-text Else, an overview table and help table in one frame, a section
	 * of looped tables, and a single conditional table.
	 */
	private void appendMetaDescriptionSection(TabbedStringBuffer sb) throws TagException {
		insertSubHeading(sb, new SSReportStringKey(strings[391]));
		sb.indent(strings[413]);
		sb.append(settings.getCustomStringKey(strings[447]).getString());
		sb.append(strings[424]);
		// The defines precede the outer If, so they are written even when the content is hidden.
		sb.append(new DefineTag(strings[420], strings[429]).getRepresentation());
		sb.append(new DefineTag(strings[472], strings[379]).getRepresentation());
		sb.append(new IfTagImpl(strings[439]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(strings[470]);
		sb.append(settings.getCustomStringKey(strings[377]).getString());
		sb.append(strings[453]);
		shadowTableHeader(sb);
		blueHelpTableHeader(sb,
				strings[427] + new SSReportStringKey(strings[378]).getString(new Object[]{new EchoTag(strings[468]).getRepresentation()})
				+ strings[383], strings[437]);
		sb.indent(strings[432]);
		sb.increaseIndent();
		sb.indent(strings[410]);
		sb.increaseIndent();
		sb.indent(strings[425] + new SSReportStringKey(strings[461]).getString() + strings[412]);
		sb.indent(strings[462] + new SSReportStringKey(strings[393]).getString() + strings[398]);
		sb.decreaseIndent();
		sb.indent(strings[436]);
		// Rows under an if, with an else that writes a localized message instead.
		sb.indent(new IfTagImpl(strings[421]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(new ForEachTagImpl(strings[430], strings[463]).getStartRepresentation());
		sb.indent(strings[444]);
		sb.increaseIndent();
		sb.indent(strings[403]);
		sb.append(new EchoTag(strings[467]).getRepresentation());
		sb.append(strings[416]);
		sb.indent(strings[466] + new EchoTag(strings[451]).getRepresentation() + strings[419]);
		sb.decreaseIndent();
		sb.indent(strings[473]);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.append(new ThenTag().getEndRepresentation());
		sb.indent(new ElseTag().getStartRepresentation());
		sb.indent(strings[445]);
		sb.indent(new SSReportStringKey(strings[386]).getString());
		sb.indent(strings[385]);
		sb.indent(new ElseTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
		sb.indent(strings[415]);
		blueTableFooter(sb);
		// A second blue help table inside the same shadow frame, with localized labels and an
		// echo.
		blueHelpTableHeader(sb, strings[422] + new SSReportStringKey(strings[423]).getString() + strings[400], strings[459]);
		sb.indent(strings[418]);
		sb.indent(strings[428]);
		sb.increaseIndent();
		sb.indent(strings[389]);
		sb.append(new SSReportStringKey(strings[417]).getString());
		sb.append(strings[458]);
		sb.indent(strings[460] + new EchoTag(strings[401]).getRepresentation() + strings[434]);
		sb.decreaseIndent();
		sb.indent(strings[381]);
		sb.decreaseIndent();
		sb.indent(strings[374]);
		blueTableFooter(sb);
		shadowTableFooter(sb);

		insertSubHeading(sb, new SSReportStringKey(strings[388]));
		// Looped-table section. Each item gets a label and a blue table inside one shared shadow
		// frame.
		sb.indent(new IfTagImpl(strings[446]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		sb.indent(strings[390]);
		sb.append(settings.getCustomStringKey(strings[431]).getString());
		sb.append(strings[455]);
		shadowTableHeader(sb);
		// The loop encloses the label and blue table, so the footers close blue, loop and shadow
		// in that order.
		sb.indent(new ForEachTagImpl(strings[426], strings[452]).getStartRepresentation());
		sb.indent(strings[464]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION,
				strings[454]) + strings[456]);
		blueHelpTableHeader(sb,
				strings[369]
				+ new EchoTag(strings[404] + Localizations.getCurrent().getLanguage().getID() + strings[387]).getRepresentation()
				+ strings[395], strings[376]);
		sb.indent(strings[366]);
		sb.indent(new ForEachTagImpl(strings[441], strings[408]).getStartRepresentation());
		sb.indent(strings[402]);
		sb.indent(strings[469]);
		sb.append(strings[465] + new EchoTag(strings[371]).getRepresentation() + strings[440]
				+ new EchoTag(strings[457], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[392]);
		sb.append(strings[384]);
		sb.indent(strings[365]);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.indent(strings[406]);
		blueTableFooter(sb);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		shadowTableFooter(sb);
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());

		// A single conditional table with custom intro text, a label, a frame and a row loop.
		sb.append(new IfTagImpl(strings[450]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(strings[414]);
		sb.append(settings.getCustomStringKey(strings[449]).getString());
		sb.append(strings[435]);
		sb.indent(strings[394]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION,
				strings[405]) + strings[368]);
		shadowTableHeader(sb);
		blueHelpTableHeader(sb,
				strings[367]
				+ new EchoTag(strings[397] + Localizations.getCurrent().getLanguage().getID() + strings[433]).getRepresentation()
				+ strings[382], strings[380]);
		sb.indent(strings[364]);
		sb.indent(new ForEachTagImpl(strings[372], strings[370]).getStartRepresentation());
		sb.indent(strings[373]);
		sb.indent(strings[438]);
		sb.append(strings[407] + new EchoTag(strings[396]).getRepresentation() + strings[363]
				+ new EchoTag(strings[409], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[448]);
		sb.append(strings[471]);
		sb.indent(strings[399]);
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.indent(strings[443]);
		blueTableFooter(sb);
		shadowTableFooter(sb);
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
		// Ends the outer Then. The Else writes custom text when the meta-description condition is
		// false at render time.
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new ElseTag().getStartRepresentation());
		sb.indent(strings[442]);
		sb.append(settings.getCustomStringKey(strings[375]).getString());
		sb.append(strings[411]);
		sb.append(new ElseTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Declares no TagException, so the inherited insertSubHeading cannot throw it as a checked
	 * exception. The body of the page is delegated entirely to settings.includeFinalWords.
	 */
	private void appendFinalWordsSection(TabbedStringBuffer sb) {
		insertSubHeading(sb, new SSReportStringKey(strings[134]));
		settings.includeFinalWords(sb);
	}

	/**
	 * Static helper used in the summary introduction. It returns fixed fragments around two echo
	 * tags, the second given a width of 50 with CUT_SIDE.CENTER.
	 */
	private static String getSummaryTemplate() throws TagException {
		return strings[1620] + new EchoTag(strings[1621]).getRepresentation() + strings[1618]
				+ new EchoTag(strings[1619], 50, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1622];
	}

	// Conditional expression printing counter relative to target as a percentage, or 0 otherwise
	private static String getPercentageExpression(String counter, String target) throws TagException {
		// The result is built as a plain string rather than in a TabbedStringBuffer, so the whole
		// expression lands inline in the caller's cell.
		StringBuilder sb = new StringBuilder();
		// Guard condition: target followed by the fragment at index 1469. Example: target "t"
		// gives the condition "t" plus that fragment.
		sb.append((new IfTagImpl(target + strings[1469])).getStartRepresentation());
		sb.append((new ThenTag()).getStartRepresentation());
		// Echo expression joining counter and target. With counter "c" and target "t" it is the
		// fragment at 1468, "c", the fragment at 1467, "t" and a closing ")".
		sb.append((new EchoTag(strings[1468] + counter + strings[1467] + target + ")")).getRepresentation());
		sb.append((new ThenTag()).getEndRepresentation());
		sb.append((new ElseTag()).getStartRepresentation());
		// The else branch writes a literal 0 instead of evaluating anything.
		sb.append('0');
		sb.append((new ElseTag()).getEndRepresentation());
		sb.append((new IfTagImpl()).getEndRepresentation());
		// '%' comes after the If end, so it follows both branches; a failed guard renders as 0%.
		sb.append('%');
		return sb.toString();
	}

	/**
	 * Builds the count cell as one string in a local TabbedStringBuffer, using only append. It is
	 * protected and non-static, so a subclass can override it and every writer's call goes through
	 * dynamic dispatch.
	 */
	protected String getCountExpression(String total, String itemToCount) throws TagException {
		TabbedStringBuffer tsb = new TabbedStringBuffer();
		tsb.append(strings[345]);
		// This define is written unconditionally with the value "5", before any condition is
		// tested.
		tsb.append((new DefineTag(strings[361], "5")).getRepresentation());
		// The first guard uses only total. Inside it, a define with "0" is followed by an echo
		// that uses both arguments.
		tsb.append((new IfTagImpl(total + strings[351])).getStartRepresentation());
		tsb.append((new ThenTag()).getStartRepresentation());
		tsb.append((new DefineTag(strings[356], "0")).getRepresentation());
		tsb.append(strings[357]);
		// Expression built from total and itemToCount and closed with a literal ")". With "t" and
		// "n" it is the fragment at 354, "t", the fragment at 350, "n", ")".
		tsb.append(new EchoTag(strings[354] + total + strings[350] + itemToCount + ")").getRepresentation() + strings[352]);
		tsb.append((new ThenTag()).getEndRepresentation());
		tsb.append((new IfTagImpl()).getEndRepresentation());
		// The second guard uses both names and is independent of the first, so its Then can be
		// written whether or not the first one held.
		tsb.append((new IfTagImpl(strings[358] + total + strings[344] + itemToCount + strings[359])).getStartRepresentation());
		tsb.append((new ThenTag()).getStartRepresentation());
		// Two echoes are written here: one built from both arguments, and a second from the fixed
		// fragment at index 360.
		tsb.append(strings[349] + new EchoTag(strings[346] + total + strings[353] + itemToCount + strings[348]).getRepresentation() + strings[362]
				+ new EchoTag(strings[360]).getRepresentation() + strings[347]);
		tsb.append((new ThenTag()).getEndRepresentation());
		tsb.append((new IfTagImpl()).getEndRepresentation());
		tsb.append(strings[355]);
		return tsb.toString();
	}

	// Opens a table row with a sub-header and an echoed message, leaving the indentation raised
	private void appendRowHeader(TabbedStringBuffer sb, String subHeader, String message) throws TagException {
		// Indentation trace: +1, +1, -1, +1, +1, a net rise of three levels. Whatever the caller
		// writes next therefore starts three levels deeper than before the call.
		sb.indent(strings[596]);
		sb.increaseIndent();
		sb.indent(strings[588]);
		sb.increaseIndent();
		// The caller's subHeader, which may itself contain tags, is wrapped between two fixed
		// fragments without change.
		sb.indent(strings[594] + subHeader + strings[592]);
		// message is turned into an echo tag, so the caller passes the expression text and it is
		// evaluated at render time.
		sb.indent(strings[591] + new EchoTag(message).getRepresentation() + strings[590]);
		sb.decreaseIndent();
		sb.indent(strings[593]);
		sb.indent(strings[589]);
		sb.increaseIndent();
		sb.indent(strings[595]);
		sb.increaseIndent();
	}
}

/*
 * Builds the text of a report template for a site scan, section by section, by writing literal
 * markup fragments and dynamic tag markup into a TabbedStringBuffer. includePage is the entry
 * point for each page. It compares the page's anchor against a fixed set of anchor constants and
 * calls the one matching section writer. Each writer emits If/Then/Else, ForEach, Define, Echo,
 * Execute and chart tags around fragments taken by index from the shared static strings pool. The
 * writers also lean on small helpers here (conditional echo, named execute, choice condition,
 * anchor echo, page-list link) and on inherited ones such as includeSectionHeader and
 * insertStatusTable. Tags are written as start/end pairs that must nest strictly. Localized labels
 * are resolved with getString while generating, so their text, not their keys, ends up in the
 * template.
 */
package com.calnobex.sitescan.data;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageAnchor;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator.PageSettings;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.modules.report.dynatags.TrendsChartTag;
import com.calnobex.commons.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.util.StringUtil.CUT_SIDE;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.report.dynatags.PieChartTag;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.sitescan.util.SSNewReportStringKey;

/**
 * Supplies the site-scan sections on top of the new-style generator. Helpers that are called here
 * but not defined in this class, such as includeSectionHeader, insertStatusTable,
 * appendAnchorLink, appendEchoedValue and writeSubheading, are inherited, because there are no
 * static imports to supply them.
 */
public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {

	/**
	 * In this class, only writeAnchorIfVisible reads this field, calling isVisible on it twice per
	 * use. It must be non-null by then, or generation fails with a NullPointerException partway
	 * through a section.
	 */
	private SiteScanNewReportTemplateGeneratorSettings settings;
	
	/**
	 * Pool of literal markup fragments, tag expressions and localization keys that the writers
	 * read by fixed index. Each call site pins its own indices, so changing an entry changes every
	 * section that uses that index. An index outside the array throws
	 * ArrayIndexOutOfBoundsException during generation rather than at startup.
	 */
	private static final String strings[];

	/**
	 * Compares the page's anchor with each known constant by reference (==), so only those exact
	 * constant instances match. The first hit writes its section and returns. An anchor that
	 * matches none of them writes nothing at all. This pairing is the only link between an anchor
	 * and its writer, so go by the pairing rather than the names: for example, the social-activity
	 * anchor produces the output of insertPagesSection.
	 */
	protected void includePage(TabbedStringBuffer tsb, PageSettings pageSettings) throws TagException{
		// If getPageDescription() returns null, this line throws a NullPointerException before
		// anything is written for the page.
		PageAnchor anchor = pageSettings.getPageDescription().getPageAnchor();
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_DOMAIN_STATISTICS){
			insertSiteSummary(tsb);
			return;
		}
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_SOCIAL_ACTIVITY){
			insertPagesSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_CRAWL_STATISTICS){
			insertDetailsSection(tsb);
			return;
		}
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_CRAWL_AVAILABILITY){
			writeResponseCodesSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_CONTENT_AND_STRUCTURE_CRAWL_STATS){
			writePageIssuesSection(tsb);
			return;
		}		
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_HTML_CSS_VALIDATION){
			writeSummarySection(tsb);
			return;
		}			
	
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_GOOGLE_PR_DISTRIBUTION){
			writeIssuesSection(tsb);
			return;
		}			
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_LINK_STATISTICS){
			writeDetailsSection(tsb);
			return;
		}			
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_BROKEN_LINKS){
			appendStatusPieChartSection(tsb);
			return;
		}			

		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS){
			appendErrorPagesSection(tsb);
			return;
		}		
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_TITLE_TAG){
			appendPageListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_TITLE){
			appendLinkListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_TITLES){
			appendIssueSummarySection(tsb);
			return;
		}
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_META_DESCRIPTIONS){
			appendResourceListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_CANNONICAL_CODE){
			appendHeadingListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_META_DESCRIPTION_TAG){
			appendRedirectListSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_URL){
			appendDetailsSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_BIG_SIZE){
			appendTooBigSizeSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_CONFLICTING_CHARACTER_ENCODING){
			appendConflictingEncodingSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_FRAMES){
			appendFramesSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS){
			appendW3cErrorsSection(tsb);
			return;
		}	
		
		if (anchor == SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_BROKEN_LINKS){
			appendBrokenLinksSection(tsb);
			return;
		}
		
		// The summary and final anchors come from the shared settings class rather than the
		// site-scan one. They are tested only after every site-specific anchor has failed to
		// match.
		if (anchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_SUMMARY) {
			includeSummaryPage(tsb);
			return;
		}
		
		// This is the last case, so it needs no return: falling off the end of the method has the
		// same effect.
		if (anchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL) {
			includeFinalWords(tsb);
		}
	}

    /**
     * Writes the header block. It opens with a fragment, then at one deeper indent writes a
     * localized label with an echoed value, a line mixing a second label with two echoes, and a
     * third label with one echo, then closes at the original indent. Its labels come from the
     * shared report string keys, not from createApplicationStringKey, so they use the common
     * wording rather than the site-scan wording.
     */
    protected void insertReportHeader(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(strings[1239]);

        // Paired with the decreaseIndent just before the closing fragment, so the caller's indent
        // level is the same after the header as before it.
        buffer.increaseIndent();

        buffer.indent(strings[1242]);

        buffer.append(new ReportsCommonsStringKey(strings[1244]).getString() + " " +
                new EchoTag(strings[1236]).getRepresentation() +
                strings[1238]);

        // The second echo on this line passes 50 and CUT_SIDE.CENTER_DOMAIN. These bound how long
        // that echoed value may get and choose where it is cut.
        buffer.indent(new ReportsCommonsStringKey(strings[1241]).getString() +
                strings[1248] +
                new EchoTag(strings[1237]).getRepresentation() +
                strings[1246] + new EchoTag(strings[1235], 50, CUT_SIDE.CENTER_DOMAIN).getRepresentation() +
                strings[1249]);

        buffer.append(strings[1247]);

        buffer.append(new ReportsCommonsStringKey(strings[1240]).getString());
        buffer.append(" ");
        buffer.append(new EchoTag(strings[1243]).getRepresentation());

        buffer.decreaseIndent();
        buffer.indent(strings[1245]);
    }

    /**
     * Writes the site summary. First come three Defines, then one If whose Then holds everything
     * else, so when that first condition fails the section contributes only the three definitions.
     * Inside, nested Ifs choose between localized sentences. A second If then wraps a ForEach that
     * writes one block per item, with status tables, a trends chart and per-item Defines. The five
     * increaseIndent calls here are matched by five decreaseIndent calls.
     */
    private void insertSiteSummary(TabbedStringBuffer buffer) throws TagException{
        buffer.indent(new DefineTag(strings[312], strings[333]).getRepresentation());

        // These two Defines are written before the outer If is opened, so they are in place
        // whether or not that If's condition holds.
        buffer.append(new DefineTag(strings[350], strings[358]).getRepresentation());
        buffer.append(new DefineTag(strings[272], strings[293]).getRepresentation());

        buffer.indent(new IfTagImpl(strings[304]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        // The header sits inside the Then, so it is left out together with the body when the
        // strings[304] condition fails.
        includeSectionHeader(buffer, strings[282]);

        buffer.indent(strings[289]);

        buffer.increaseIndent();

        buffer.indent(strings[285]);

        // Worked case for the three Ifs that follow. When strings[335] and strings[351] both hold,
        // the first sentence is written, plus the strings[311] sentence if strings[321] also
        // holds. When strings[335] holds but strings[351] does not, the Else writes the
        // strings[286] sentence, and only if strings[290] holds. When strings[335] fails, none of
        // them is written.
        buffer.indent(new IfTagImpl(strings[335]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.indent(new IfTagImpl(strings[351]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.increaseIndent();

        // Each of the three arguments is a markup fragment that already contains echo tags. Once
        // getString formats the sentence, the localized text carries template tags inside it.
        buffer.indent(
                strings[346]+new ReportsCommonsStringKey(strings[361]).getString(new Object[]{
                        strings[287]+new EchoTag(strings[263]).getRepresentation()+strings[300]+
                                new EchoTag(strings[281]).getRepresentation()+strings[317],
                        strings[362]+ new EchoTag(strings[314]).getRepresentation()+strings[336],
                        strings[280]+new EchoTag(strings[341]).getRepresentation()+strings[278]+new
                                EchoTag(strings[301]).getRepresentation()+strings[258]+
                                strings[348]+new EchoTag(strings[305]).getRepresentation()+strings[276]})+
                        strings[262]);

        buffer.indent(new IfTagImpl(strings[321]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.indent(
                new ReportsCommonsStringKey(strings[311]).getString(new
                        Object[]{strings[349]+
                        new EchoTag(strings[359]).getRepresentation()+strings[325]})+".");

        buffer.indent(new ThenTag().getEndRepresentation());

        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[337]);

        buffer.decreaseIndent();
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());

        // This If sits in the Else of strings[351]. It is the only alternative to the first
        // sentence and has no Else of its own.
        buffer.indent(new IfTagImpl(strings[290]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.indent(strings[356]+
                new ReportsCommonsStringKey(
                        strings[286])
                        .getString(new Object[]{strings[363]+new EchoTag(strings[264]).getRepresentation()+
                                strings[327]+
                                new EchoTag(strings[354]).getRepresentation()+
                                strings[266],
                                strings[269]+new EchoTag(strings[315]).getRepresentation()+strings[307]})
                        +strings[303]);

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());



        // Still inside the outer If: this second guarded block holds the per-item loop. Its end
        // pair is written near the bottom of the method, just before the outer If's own end pair,
        // so the nesting reads If(304), then If(328), then ForEach.
        buffer.indent(new IfTagImpl(strings[328]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.indent(strings[329]);
        buffer.increaseIndent();
        // The loop tag is kept in a variable so that the end marker at the bottom comes from the
        // same instance that opened the loop. Most other loops in this class end with a fresh
        // no-argument ForEachTagImpl instead.
        ForEachTagImpl forEachTag = new ForEachTagImpl(strings[279], strings[316]);
        buffer.indent(forEachTag.getStartRepresentation());

        // Chooses, for each pass of the loop, between two literal fragments: exactly one of
        // strings[271] or strings[296] is written per item.
        buffer.indent(new IfTagImpl(strings[295]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[271]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[296]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new DefineTag(strings[342], strings[291]).getRepresentation());

        buffer.increaseIndent();

        // The third echo's expression is built here with the current language ID spliced between
        // two fragments. For a language ID L it reads strings[261] + L + strings[320], so the
        // template is fixed to whichever language is active during generation.
        buffer.indent(strings[343]+new EchoTag(strings[323]).getRepresentation() +
                strings[308] + new EchoTag(strings[353]).getRepresentation() + strings[340] +
                new EchoTag(strings[261] + Localizations.getCurrent().getLanguage().getID() + strings[320]).getRepresentation()+strings[322]);

        buffer.indent(strings[338]);
        // An optional fragment with one echo. There is no Else, so nothing replaces it when
        // strings[347] fails.
        buffer.indent(new IfTagImpl(strings[347]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[313] + new EchoTag(strings[334]).getRepresentation() + strings[357]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        // When this condition holds, the echoed value of strings[275] is shown; otherwise the
        // literal fallback strings[284] is. One of the two always appears.
        buffer.indent(
                new IfTagImpl(strings[360]).getStartRepresentation()
        );

        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new EchoTag(strings[275]).getRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[284]);
        buffer.indent(new ElseTag().getEndRepresentation());

        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[274]);

        buffer.indent(strings[297]);
        buffer.increaseIndent();

        // One If guards both status tables and the trailing echo, so the two tables appear
        // together or not at all.
        buffer.indent(new DefineTag(strings[288],strings[326]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[294]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());

        // Each call passes a key, a three-element key array and a final key. The two tables differ
        // only in those keys; the fragments written between them are fixed.
        insertStatusTable(buffer, strings[270],
                new String[]{strings[299], strings[268],
                        strings[331]
                }, strings[302]);

        buffer.append(strings[339]);

        buffer.indent(strings[330]);

        insertStatusTable(buffer, strings[260],
                new String[]{strings[355], strings[273],
                        strings[319]}, strings[298]);

        buffer.indent(strings[283] + new EchoTag(strings[259]).getRepresentation() + strings[332]);

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        buffer.append(strings[352]);

        buffer.indent(strings[306]);

        // This Define is written before the chart's If, so it is in place whether or not the chart
        // appears.
        buffer.indent(new DefineTag(strings[345],strings[310]).getRepresentation());

        buffer.indent(new IfTagImpl(strings[277]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());

        // Built with 155 and 20 and both boolean flags false. The other trends chart, in
        // insertIssueList, uses 155 and 25 and takes an extra seventh key.
        buffer.indent(
                new TrendsChartTag(155, 20,
                        strings[309], strings[267], false, false).getRepresentation());

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        buffer.decreaseIndent();
        buffer.append(strings[324]);

        buffer.decreaseIndent();
        buffer.indent(strings[292]);

        // Closes the loop from the kept instance. Everything between the loop's start and this end
        // is repeated once per item.
        buffer.indent(forEachTag.getEndRepresentation());

        buffer.decreaseIndent();
        buffer.indent(strings[265]);

        // These end pairs close the strings[328] block. The last two lines of the method close the
        // strings[304] block, so the closing order mirrors the order the blocks were opened.
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[318]);
        buffer.indent(strings[344]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes a Define, then an If whose Then holds the header and an issue table built by
     * insertIssueList from one list key. When the condition fails, only the Define is written.
     */
    private void insertPagesSection(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(new DefineTag(strings[998], strings[997]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[1001]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        includeSectionHeader(buffer, strings[1003]);

        // The increaseIndent below is undone right after insertIssueList returns, so the table's
        // lines sit one level deeper than the fragments around them.
        buffer.indent(strings[1000]);
        buffer.increaseIndent();

        insertIssueList(buffer, strings[1002]);

        buffer.decreaseIndent();
        buffer.indent(strings[996]);

        buffer.indent(strings[999]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes the status logic for one issue, with variable and key spliced into the tag
     * expressions. Under the outer If, an inner If picks between two routes. On one route, a
     * nested If writes either one literal or up to two independent optional fragments. On the
     * other route, in the Else, a further If on the key decides which echo appears. When the outer
     * If fails, a localized fallback label is written between two fragments. The method is static
     * and reads only its arguments and the strings pool.
     */
    private static void insertIssueStatus(TabbedStringBuffer buffer, String variable, String key) throws TagException {
        // The Define value is the caller's variable followed by a fixed suffix, so the value
        // depends on which variable the caller passes.
        buffer.indent(new DefineTag(strings[536], variable + strings[524]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[527]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new IfTagImpl(strings[516]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.append(new IfTagImpl(strings[518]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[513]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        // In this Else the two Ifs below are siblings, not alternatives: both of their fragments
        // can appear, or neither can.
        buffer.append(new IfTagImpl(strings[528]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[529]);
        buffer.append(new WebsiteAuditorStringKey(strings[515]).getString());
        buffer.append(strings[534]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        // The second sibling writes a fragment with an echo, a fixed fragment, then a fragment
        // with a second echo and a closing fragment, all under the strings[514] condition.
        buffer.indent(new IfTagImpl(strings[514]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[522] + new EchoTag(strings[533]).getRepresentation() + strings[523]);
        buffer.append(strings[531]);
        buffer.append(strings[519] + new EchoTag(strings[530]).getRepresentation());
        buffer.append(strings[521]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        // The key is closed with ')' in each expression. With key k this If reads strings[517] + k
        // + ')' and the echo below reads strings[532] + k + ')'.
        buffer.indent(new IfTagImpl(strings[517] + key + ")").getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new EchoTag(strings[532] + key + ")").getRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        // The two-argument form. For variable v and key k the echo expression is strings[525] + k
        // + ',' + v + ')', with the key first and the variable second.
        buffer.indent(new EchoTag(strings[525] + key + "," + variable + ")").getRepresentation());
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        // Closing order matters here. This pair ends the Else and then the If of strings[516];
        // only after that does the Then of strings[527] end and its Else begin.
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[526] + new WebsiteAuditorStringKey(strings[535]).getString() + strings[520]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes an issue table body, one row per element of the list named by listKey. Each row has a
     * name cell, a status cell and a details cell. The status cell delegates to insertIssueStatus
     * when its If holds and otherwise shows a fixed localized label. The details cell holds, under
     * two nested Ifs, a status table and a details block. After those, still inside the outer If,
     * it writes a trends chart.
     */
    private static void insertIssueList(TabbedStringBuffer buffer, String listKey) throws TagException {
        buffer.indent(strings[564]);
        buffer.increaseIndent();
        buffer.indent(new ForEachTagImpl(listKey, strings[574]).getStartRepresentation());
        // The per-row Define is written before the row opens, so it is in place for every cell of
        // that row.
        buffer.append(new DefineTag(strings[548], strings[566]).getRepresentation());
        indentTRWithClass(buffer, strings[546]);
        buffer.increaseIndent();
        buffer.indent(strings[581] + new EchoTag(strings[560]).getRepresentation() + strings[563]);
        // The language ID is spliced into the echo expression: for ID L it is strings[573] + L +
        // strings[555].
        buffer.append(new EchoTag(strings[573] + Localizations.getCurrent().getLanguage().getID() + strings[555])
                .getRepresentation());
        buffer.append(strings[562]);
        buffer.indent(strings[543]);
        buffer.append(new IfTagImpl(strings[578]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // The variable and key come from the pool, not from listKey, so every list passed to this
        // method uses the same status expressions.
        insertIssueStatus(buffer, strings[553], strings[551]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[550]);
        buffer.append(new WebsiteAuditorStringKey(strings[544]).getString());
        buffer.append(strings[545]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[567]);
        buffer.indent(strings[575]);
        // The outer If guards the details cell contents and the chart. The inner If on
        // strings[561] guards only the status table and details block.
        buffer.append(new IfTagImpl(strings[571]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(new DefineTag(strings[579], strings[557]).getRepresentation());
        buffer.append(new IfTagImpl(strings[561]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[576]);
        // Uses the same table helper as insertSiteSummary, with a three-key array of its own.
        insertStatusTable(buffer, strings[582], new String[]{strings[547], strings[569], strings[559]}, strings[565]);
        buffer.indent(strings[558]);
        insertDetailsBlock(buffer, strings[572], strings[549]);
        buffer.append(strings[542]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[580]);
        buffer.indent(strings[577]);
        // This chart sits after the inner If has closed, so it depends only on the strings[571]
        // condition.
        buffer.append(new TrendsChartTag(155, 25, strings[552], strings[556], false, false, strings[541]).getRepresentation());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[554]);
        buffer.decreaseIndent();
        buffer.indent(strings[570]);
        // A fresh no-argument ForEachTagImpl supplies the loop end. The two increaseIndent calls
        // above are undone by the two decreaseIndent calls on either side of this line.
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[568]);
    }

    /**
     * Writes an overview table guarded by one If. It has a header row of localized labels, then a
     * first loop that only sets values and is followed by a bar diagram. A second loop then writes
     * one row per item with a name, a status cell and an optional bar diagram. The four
     * increaseIndent calls match the four decreaseIndent calls written before the closing
     * fragments.
     */
    private void insertIssuesOverviewSection(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(new IfTagImpl(strings[463]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        includeSectionHeader(buffer, strings[498]);
        buffer.indent(strings[481]);
        buffer.indent(strings[487]);
        buffer.increaseIndent();
        buffer.indent(strings[488]);
        buffer.increaseIndent();
        buffer.indent(strings[454]);
        buffer.increaseIndent();
        // Both labels go through createApplicationStringKey; the second takes one echo as its
        // format argument.
        buffer.indent(strings[471] + createApplicationStringKey(strings[482]).getString() + strings[473]);
        buffer.indent(strings[467]
                + createApplicationStringKey(strings[512]).getString(new Object[]{new EchoTag(strings[453]).getRepresentation()})
                + strings[499]);
        buffer.indent(strings[468]);
        buffer.append(new DefineTag(strings[511], strings[509]).getRepresentation());
        // This loop writes only Define tags, one unconditional and one under an If, so it adds no
        // markup of its own. Its definitions are in place before insertBarPercentsDiagram runs on
        // the line after the loop ends.
        buffer.append(new ForEachTagImpl(strings[486], strings[466]).getStartRepresentation());
        buffer.append(new DefineTag(strings[465], strings[478]).getRepresentation());
        buffer.append(new IfTagImpl(strings[477]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(new DefineTag(strings[460], strings[476]).getRepresentation());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        insertBarPercentsDiagram(buffer, strings[472], strings[461]);
        buffer.append(strings[494]);
        buffer.decreaseIndent();
        buffer.indent(strings[470]);
        // The second loop writes the visible rows.
        buffer.indent(new ForEachTagImpl(strings[483], strings[479]).getStartRepresentation());
        buffer.append(new DefineTag(strings[501], strings[489]).getRepresentation());
        buffer.indent(strings[474]);
        // The fragment under this If is written before the literal '>', so when present it always
        // falls between strings[474] and that '>'.
        buffer.append(new IfTagImpl(strings[492]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[462]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(">");
        buffer.increaseIndent();
        buffer.indent(strings[510] + new EchoTag(strings[469]).getRepresentation() + strings[455]);
        buffer.append(createApplicationStringKey(strings[458])
                .getString(new Object[]{new EchoTag(strings[497]).getRepresentation()}));
        buffer.append(strings[456]);
        buffer.indent(strings[491]);
        buffer.append(new IfTagImpl(strings[464]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // The status logic is followed, in the same Then, by a localized label. The Else shows a
        // different localized label between two fragments instead.
        insertIssueStatus(buffer, strings[504], strings[496]);
        buffer.append(strings[503] + createApplicationStringKey(strings[495]).getString() + strings[500]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[459]);
        buffer.append(new WebsiteAuditorStringKey(strings[502]).getString());
        buffer.append(strings[508]);
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[507]);
        buffer.indent(strings[506]);
        // The per-row bar diagram appears only when strings[493] holds. There is no Else, so the
        // cell is otherwise left with just its surrounding fragments.
        buffer.append(new IfTagImpl(strings[493]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        insertBarPercentsDiagram(buffer, strings[484], strings[480]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[485]);
        buffer.decreaseIndent();
        buffer.indent(strings[475]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[457]);
        buffer.decreaseIndent();
        buffer.indent(strings[505]);
        buffer.indent(strings[490]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
    }
/**
 * Report template generator for the site scan report.
 */
	
	private void writeResponseCodesSection(TabbedStringBuffer buffer) throws TagException {
		// Writes the response-code section under one If: a pie chart beside a table of five rows.
		// Each row holds a value, a formatted value from appendEchoedValue and a localized label.
		// The three middle rows link their value to the redirects-and-errors page through
		// appendAnchoredValue, while the first and last rows print a plain echo. Six
		// increaseIndent calls are matched by six decreaseIndent calls before the closing
		// fragments.
		buffer.indent(new IfTagImpl(strings[1021]).getStartRepresentation());
		buffer.indent(new ThenTag().getStartRepresentation());
		this.includeSectionHeader(buffer, strings[1038]);
		
		buffer.indent(strings[1072]);
		buffer.indent(strings[1070]);
		buffer.increaseIndent();
		buffer.indent(strings[1051]);
		buffer.increaseIndent();
		buffer.indent(strings[1062]);
		buffer.increaseIndent();
		buffer.indent(strings[1031]);
		buffer.increaseIndent();
		// The two-key pie chart form, with 153 and 153. The summary, detail and status sections
		// use a three-key form instead.
		buffer.indent(new PieChartTag(153, 153, strings[1064], strings[1018]).getRepresentation());
		buffer.decreaseIndent();
		buffer.indent(strings[1029]);
		buffer.indent(strings[1037]);
		buffer.increaseIndent();
		buffer.indent(strings[1047]);
		buffer.increaseIndent();
		// The seven Defines are written before any row, so they are in place for every row below.
		buffer.indent(new DefineTag(strings[1055], strings[1044]).getRepresentation());
		buffer.indent(new DefineTag(strings[1026], strings[1040]).getRepresentation());
		buffer.indent(new DefineTag(strings[1074], strings[1042]).getRepresentation());
		buffer.indent(new DefineTag(strings[1060], strings[1028]).getRepresentation());
		buffer.indent(new DefineTag(strings[1063], strings[1036]).getRepresentation());
		buffer.indent(new DefineTag(strings[1015], strings[1056]).getRepresentation());
		buffer.indent(new DefineTag(strings[1013], strings[1061]).getRepresentation());
		
		buffer.indent(strings[1050]);
		
		buffer.append(new EchoTag(strings[1019]).getRepresentation());
		appendEchoedValue(buffer, strings[1012]);
		buffer.append(strings[1068] + createApplicationStringKey(strings[1010]).getString() + strings[1052]);
		
		buffer.indent(strings[1022]);
		// All three anchored rows point at the same anchor and differ only in the two keys passed.
		appendAnchoredValue(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS, strings[1053], strings[1041]);
		appendEchoedValue(buffer, strings[1046]);
		buffer.append(strings[1034] + createApplicationStringKey(strings[1073]).getString() + strings[1071]);
		
		buffer.indent(strings[1057]);
		appendAnchoredValue(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS, strings[1035], strings[1058]);
		appendEchoedValue(buffer, strings[1069]);
		buffer.append(strings[1066] + createApplicationStringKey(strings[1025]).getString() + strings[1043]);
		
		buffer.indent(strings[1014]);
		appendAnchoredValue(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_REDIRECTS_AND_ERRORS, strings[1067], strings[1027]);
		appendEchoedValue(buffer, strings[1054]);
		buffer.append(strings[1023] + createApplicationStringKey(strings[1032]).getString() + strings[1049]);
		
		buffer.indent(strings[1011]);
		buffer.append(new EchoTag(strings[1017]).getRepresentation());
		appendEchoedValue(buffer, strings[1024]);
		buffer.append(strings[1030] + createApplicationStringKey(strings[1045]).getString() + strings[1059]);

		buffer.decreaseIndent();
		buffer.indent(strings[1065]);
		buffer.decreaseIndent();
		buffer.indent(strings[1039]);
		buffer.decreaseIndent();
		buffer.indent(strings[1033]);
		buffer.decreaseIndent();
		buffer.indent(strings[1020]);
		buffer.decreaseIndent();
		buffer.indent(strings[1048]);
		buffer.indent(strings[1016]);
		
		buffer.indent(new ThenTag().getEndRepresentation());
		buffer.indent(new IfTagImpl().getEndRepresentation());
	}
	
	// The flag picks one of two wordings for the link text.
	private void appendPageListLink(TabbedStringBuffer buffer, boolean plural, String key, ReportTemplateGeneratorSettings.PageAnchor anchor) throws TagException {
		// The chosen wording is spliced twice into the link line: strings[10] when plural is true,
		// strings[9] otherwise. writePageIssuesSection passes true for every row of its first
		// group and false for every row of its second group.
		String page = plural ? strings[10] : strings[9];

		// When this If holds, the line with the page wording and an anchor link to the target
		// section is written. Otherwise the Else writes a fragment around an echo, so no link
		// appears.
		buffer.append(new IfTagImpl(strings[5]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
			buffer.append(strings[6] + page + strings[4] + page + strings[1]);
			appendAnchorLink(buffer, anchor, strings[3], key);
			buffer.append(strings[7]);
			
		buffer.append(new ThenTag().getEndRepresentation());
		
		buffer.append(new ElseTag().getStartRepresentation());
		
			buffer.append(strings[8] + new EchoTag(strings[0]).getStartRepresentation() + strings[2]);
			
		buffer.append(new ElseTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Emits an Execute tag, then an If/Else that writes one of two fragments. Nothing here depends
	 * on arguments, so every call writes identical markup. writePageIssuesSection and
	 * writeEchoCountRow call it once per row, so each row carries its own copy of the Execute tag
	 * and the branch after it.
	 */
	private void writeExecuteCondition(TabbedStringBuffer buffer) throws TagException {
		buffer.indent(new ExecuteTag(strings[452]).getRepresentation());
		
		buffer.indent(new IfTagImpl(strings[451]).getStartRepresentation());
		buffer.indent(new ThenTag().getStartRepresentation());
			
			buffer.indent(strings[449]);
		
		buffer.indent(new ThenTag().getEndRepresentation());
		buffer.indent(new ElseTag().getStartRepresentation());	
			
			buffer.indent(strings[450]);
		
		buffer.indent(new ElseTag().getEndRepresentation());
		buffer.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes the page-issues section as four groups of rows. Each group first sets a value to "0"
	 * through a Define, then writes rows that each begin with writeExecuteCondition. In the first
	 * two groups a row is a Define, a page-list link and a localized label. In the last two groups
	 * rows are written by writeEchoCountRow. Rows sit under Ifs that cover one or several rows, so
	 * a failed condition drops only its own rows. Eighteen increaseIndent calls are matched by
	 * eighteen decreaseIndent calls.
	 */
	private void writePageIssuesSection(TabbedStringBuffer buffer) throws TagException {
		buffer.append(new IfTagImpl(strings[1177]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		this.includeSectionHeader(buffer, strings[1110]);
		
		buffer.indent(strings[1094]);
		buffer.increaseIndent();
		buffer.indent(strings[1119]);
		buffer.increaseIndent();
		
		// Each of the four groups begins with its own Define to "0", using a different pool key:
		// strings[1151] here, then strings[1117], strings[1149] and strings[1203].
		buffer.indent(new DefineTag(strings[1151], "0").getRepresentation());
		buffer.indent(strings[1124]);
		buffer.increaseIndent();
		
		buffer.indent(strings[1176]);
		// This If covers two rows, the missing-title and duplicate-title links. The next two Ifs
		// cover one row each.
		buffer.append(new IfTagImpl(strings[1179]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());

		this.writeExecuteCondition(buffer);
		
			// The increase and decrease around each row shift only that row's lines. They balance
			// within the row, so the next row starts at the same level.
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1084], strings[1187]).getRepresentation());

				buffer.indent(strings[1180]);
				this.appendPageListLink(buffer, true, strings[1172], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_TITLE_TAG);
				
				buffer.append(createApplicationStringKey(strings[1125]).getString() + strings[1140]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1183]);

		this.writeExecuteCondition(buffer);

			buffer.increaseIndent();

				buffer.indent(new DefineTag(strings[1128], strings[1204]).getRepresentation());

				buffer.indent(strings[1093]);
				this.appendPageListLink(buffer, true, strings[1141], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_TITLES);
				
				buffer.append(createApplicationStringKey(strings[1153]).getString() + strings[1086]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1166]);

		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
		
		buffer.append(new IfTagImpl(strings[1101]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1182], strings[1091]).getRepresentation());
				
				buffer.indent(strings[1200]);
				this.appendPageListLink(buffer, true, strings[1162], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_META_DESCRIPTIONS);
				
				buffer.append(createApplicationStringKey(strings[1136]).getString());
				buffer.append(strings[1127]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1106]);
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());

		buffer.append(new IfTagImpl(strings[1130]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1188], strings[1089]).getRepresentation());
				
				buffer.indent(strings[1170]);
				this.appendPageListLink(buffer, true, strings[1120], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_DUPLICATE_CANNONICAL_CODE);
				
				buffer.append(createApplicationStringKey(strings[1158]).getString());
				buffer.append(strings[1152]);
				
			buffer.decreaseIndent();
		
		buffer.indent(strings[1102]);
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());

		buffer.decreaseIndent();
		
		buffer.indent(strings[1174]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1080]);
		
		buffer.indent(strings[1159]);
		buffer.increaseIndent();
		buffer.indent(new DefineTag(strings[1117], "0").getRepresentation());
		buffer.indent(strings[1173]);
		buffer.increaseIndent();
				
		buffer.indent(strings[1075]);
	
		// One If wraps four rows here. The too-long-URL row after its end pair is written whatever
		// the condition.
		buffer.append(new IfTagImpl(strings[1129]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1167], strings[1092]).getRepresentation());
				buffer.indent(strings[1085]);
				this.appendPageListLink(buffer, false, strings[1079], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_TITLE);
				
				buffer.append(createApplicationStringKey(strings[1160]).getString() + strings[1112]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1156]);
		
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1194], strings[1192]).getRepresentation());
				
				buffer.indent(strings[1134]);
				this.appendPageListLink(buffer, false, strings[1096], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_MISSING_OR_EMPTY_META_DESCRIPTION_TAG);
				
				buffer.append(createApplicationStringKey(strings[1164]).getString() + strings[1082]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1145]);
		
		this.writeExecuteCondition(buffer);

			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1077], strings[1107]).getRepresentation());
				
				buffer.indent(strings[1185]);
				this.appendPageListLink(buffer, false, strings[1118], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_FRAMES);
				buffer.append(createApplicationStringKey(strings[1178]).getString() + strings[1163]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1135]);

		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1081], strings[1155]).getRepresentation());
				
				buffer.indent(strings[1111]);
				
				// This row has a second, inner If around the link and label. The row's Define and
				// leading fragment are written even when only the link is left out, and
				// strings[1108] follows either way.
				buffer.append(new IfTagImpl(strings[1197]).getStartRepresentation());
				buffer.append(new ThenTag().getStartRepresentation());
				
					this.appendPageListLink(buffer, false, strings[1121], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_CONFLICTING_CHARACTER_ENCODING);
					
					buffer.append(createApplicationStringKey(strings[1148]).getString());
				
				buffer.append(new ThenTag().getEndRepresentation());
				buffer.append(new IfTagImpl().getEndRepresentation());
				
				buffer.append(strings[1108]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1113]);
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
		
		// The one row of the second group that no If guards.
		this.writeExecuteCondition(buffer);
		
			buffer.increaseIndent();
			
				buffer.indent(new DefineTag(strings[1171], strings[1184]).getRepresentation());
				
				buffer.indent(strings[1195]);
				this.appendPageListLink(buffer, false, strings[1095], SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_TOO_LONG_URL);
				buffer.append(createApplicationStringKey(strings[1098]).getString() + strings[1198]);
			
			buffer.decreaseIndent();
		
		buffer.indent(strings[1114]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1083]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1115]);
		
		buffer.indent(strings[1199]);
		
		buffer.indent(strings[1190]);
		buffer.indent(strings[1099]);
		buffer.increaseIndent();
		
		buffer.indent(new DefineTag(strings[1149], "0").getRepresentation());
		buffer.indent(strings[1109]);
		buffer.increaseIndent();
		
		buffer.indent(strings[1142]);
		
		// The first three count rows share this If, each preceded by its own Define. The fourth
		// count row in this group has a separate If.
		buffer.append(new IfTagImpl(strings[1137]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
		
			buffer.indent(new DefineTag(strings[1157], strings[1186]).getRepresentation());
			this.writeEchoCountRow(buffer, new EchoTag(strings[1097]), createApplicationStringKey(strings[1150]));
			
			buffer.indent(new DefineTag(strings[1193], strings[1105]).getRepresentation());
			this.writeEchoCountRow(buffer, new EchoTag(strings[1144]), createApplicationStringKey(strings[1116]));
			
			buffer.indent(new DefineTag(strings[1078], strings[1087]).getRepresentation());
			this.writeEchoCountRow(buffer, new EchoTag(strings[1202]), createApplicationStringKey(strings[1168]));
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
		
		buffer.append(new IfTagImpl(strings[1122]).getStartRepresentation());
		buffer.append(new ThenTag().getStartRepresentation());
			
			this.writeEchoCountRow(buffer, new EchoTag(strings[1132]), createApplicationStringKey(strings[1147]));
			
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
	
		buffer.decreaseIndent();
		buffer.indent(strings[1161]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1201]);
		
		buffer.indent(strings[1088]);
		buffer.increaseIndent();
		buffer.indent(new DefineTag(strings[1203], "0").getRepresentation());
		buffer.indent(strings[1191]);
		buffer.increaseIndent();
			
			buffer.indent(strings[1133]);
			
			// In the fourth group every count row has its own If; only the third also writes a
			// Define before its row.
			buffer.append(new IfTagImpl(strings[1196]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				this.writeEchoCountRow(buffer, new EchoTag(strings[1100]), createApplicationStringKey(strings[1175]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
			
			buffer.append(new IfTagImpl(strings[1169]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				this.writeEchoCountRow(buffer, new EchoTag(strings[1076]), createApplicationStringKey(strings[1123]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
			
			buffer.append(new IfTagImpl(strings[1103]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				buffer.indent(new DefineTag(strings[1090], strings[1139]).getRepresentation());
				this.writeEchoCountRow(buffer, new EchoTag(strings[1181]), createApplicationStringKey(strings[1165]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
			
			buffer.append(new IfTagImpl(strings[1143]).getStartRepresentation());
			buffer.append(new ThenTag().getStartRepresentation());
				
				this.writeEchoCountRow(buffer, new EchoTag(strings[1131]), createApplicationStringKey(strings[1104]));
				
			buffer.append(new ThenTag().getEndRepresentation());
			buffer.append(new IfTagImpl().getEndRepresentation());
		
		buffer.decreaseIndent();
		buffer.indent(strings[1189]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1146]);
		
		buffer.indent(strings[1126]);
		
		buffer.decreaseIndent();
		buffer.indent(strings[1138]);
		buffer.indent(strings[1154]);
		
		buffer.append(new ThenTag().getEndRepresentation());
		buffer.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes one count row: writeExecuteCondition's markup, two fixed fragments, the given echo,
	 * then the text of tagName between fragments. tagName is resolved with getString here, so the
	 * row stores the label text, not the key.
	 */
	private void writeEchoCountRow(TabbedStringBuffer buffer, EchoTag echo, StringKey tagName) throws TagException {
		this.writeExecuteCondition(buffer);
		buffer.append(strings[1212]);
		buffer.append(strings[1209]);
		
		buffer.append(echo.getRepresentation());
		buffer.append(strings[1211] + tagName.getString());
		buffer.append(strings[1210]);
	}
	
	/**
	 * Writes two parallel halves inside one If, with the same shape. Each half has three Defines
	 * and an If chain that picks one of four outputs. Then comes a pie chart with three keys, next
	 * to a block of six Defines, four subheadings, localized labels and two page-list links to the
	 * W3C errors-and-warnings anchor. The halves differ only in their indices into the strings
	 * pool. The braces group the source only and do not change the output.
	 */
	private void writeSummarySection(TabbedStringBuffer sb) throws TagException {
		sb.indent(new IfTagImpl(strings[731]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		{
			includeDoubleSectionHeader(sb, strings[655], strings[592]);
			sb.indent(new DefineTag(strings[598], strings[639]).getRepresentation());
			sb.indent(new DefineTag(strings[636], strings[703]).getRepresentation());
			sb.indent(new DefineTag(strings[686], strings[654]).getRepresentation());
			sb.indent(strings[714]);
			sb.indent(strings[628]);
			sb.indent(strings[641]);
			sb.indent(strings[594]);
			// Exactly one of four outputs appears. If strings[608] holds, it is the two-echo
			// message. Otherwise, if strings[651] holds, it is the one-echo message of
			// strings[673]. Otherwise, if strings[597] holds, it is the message of strings[587].
			// Otherwise it is the literal strings[631].
			sb.indent(new IfTagImpl(strings[608]).getStartRepresentation());
			sb.indent(new ThenTag().getStartRepresentation());
			{
				sb.append(createApplicationStringKey(strings[728]).getString(new Object[]{new EchoTag(strings[586]).getRepresentation(), new EchoTag(strings[593]).getRepresentation()}));
			}
			sb.indent(new ThenTag().getEndRepresentation());
			sb.indent(new ElseTag().getStartRepresentation());
			{
				sb.indent(new IfTagImpl(strings[651]).getStartRepresentation());
				sb.indent(new ThenTag().getStartRepresentation());
				{
					sb.append(createApplicationStringKey(strings[673]).getString(new Object[]{new EchoTag(strings[679]).getRepresentation()}));
				}
				sb.indent(new ThenTag().getEndRepresentation());
				sb.indent(new ElseTag().getStartRepresentation());
				{
					sb.indent(new IfTagImpl(strings[597]).getStartRepresentation());
					sb.indent(new ThenTag().getStartRepresentation());
					{
						sb.append(createApplicationStringKey(strings[587]).getString(new Object[]{new EchoTag(strings[637]).getRepresentation()}));
					}
					sb.indent(new ThenTag().getEndRepresentation());
					sb.indent(new ElseTag().getStartRepresentation());
					{
						sb.indent(strings[631]);
					}
					sb.indent(new ElseTag().getEndRepresentation());
					sb.indent(new IfTagImpl().getEndRepresentation());
				}
				sb.indent(new ElseTag().getEndRepresentation());
				sb.indent(new IfTagImpl().getEndRepresentation());
			}
			sb.indent(new ElseTag().getEndRepresentation());
			sb.indent(new IfTagImpl().getEndRepresentation());
			sb.append(strings[611]);
			sb.indent(strings[653]);
			sb.increaseIndent();
			{
				sb.indent(strings[662]);
				sb.increaseIndent();
				{
					sb.indent(strings[694]);
					sb.increaseIndent();
					{
						sb.indent(new PieChartTag(153, 153, strings[735], strings[625], strings[712]).getRepresentation());
					}
					sb.decreaseIndent();
					sb.indent(strings[627]);
				}
				sb.indent(strings[685]);
				sb.increaseIndent();
				{
					sb.indent(strings[621]);
					sb.increaseIndent();
					{
						sb.indent(new DefineTag(strings[624], strings[670]).getRepresentation());
						sb.indent(new DefineTag(strings[615], strings[691]).getRepresentation());
						sb.indent(new DefineTag(strings[736], strings[602]).getRepresentation());
						sb.indent(new DefineTag(strings[671], strings[669]).getRepresentation());
						sb.indent(new DefineTag(strings[634], strings[640]).getRepresentation());
						sb.indent(new DefineTag(strings[722], strings[678]).getRepresentation());
						sb.indent(strings[707] + new EchoTag(strings[645]).getRepresentation());
					}
					writeSubheading(sb, strings[635]);
					sb.append(strings[642] + createApplicationStringKey(strings[610]).getString() + strings[709]);
					sb.indent(strings[664]);
					// This call passes the anchor first and then two keys, which is a different
					// overload from the boolean-flag appendPageListLink defined in this class.
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[596], strings[629]);
					writeSubheading(sb, strings[599]);
					sb.indent(strings[658] + createApplicationStringKey(strings[656]).getString() + strings[730]);
					sb.indent(strings[705]);
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[687], strings[617]);
					writeSubheading(sb, strings[606]);
					sb.append(strings[700] + createApplicationStringKey(strings[672]).getString() + strings[643]);
					sb.indent(strings[632] + new EchoTag(strings[689]).getRepresentation());
					writeSubheading(sb, strings[734]);
					sb.append(strings[690] + createApplicationStringKey(strings[618]).getString() + strings[588]);
				}
				sb.decreaseIndent();
				sb.indent(strings[647]);
			}
			sb.decreaseIndent();
			sb.indent(strings[674]);
			sb.decreaseIndent();
			sb.indent(strings[603]);
			sb.decreaseIndent();
			sb.indent(strings[612]);
			
			sb.indent(strings[711]);
			sb.indent(strings[715]);
			sb.indent(strings[659]);
			sb.indent(strings[738]);
			sb.indent(new DefineTag(strings[584], strings[620]).getRepresentation());
			sb.indent(new DefineTag(strings[732], strings[695]).getRepresentation());
			sb.indent(new DefineTag(strings[720], strings[706]).getRepresentation());
			sb.indent(strings[737]);
			sb.indent(strings[600]);
			// The same four-way chain as in the first half, with its own keys; exactly one of the
			// strings[607], strings[609] and strings[591] messages or the literal strings[713]
			// appears.
			sb.indent(new IfTagImpl(strings[704]).getStartRepresentation());
			sb.indent(new ThenTag().getStartRepresentation());
			{
				sb.append(createApplicationStringKey(strings[607]).getString(new Object[]{new EchoTag(strings[708]).getRepresentation(), new EchoTag(strings[683]).getRepresentation()}));
			}
			sb.indent(new ThenTag().getEndRepresentation());
			sb.indent(new ElseTag().getStartRepresentation());
			{
				sb.indent(new IfTagImpl(strings[724]).getStartRepresentation());
				sb.indent(new ThenTag().getStartRepresentation());
				{
					sb.append(createApplicationStringKey(strings[609]).getString(new Object[]{new EchoTag(strings[696]).getRepresentation()}));
				}
				sb.indent(new ThenTag().getEndRepresentation());
				sb.indent(new ElseTag().getStartRepresentation());
				{
					sb.indent(new IfTagImpl(strings[684]).getStartRepresentation());
					sb.indent(new ThenTag().getStartRepresentation());
					{
						sb.append(createApplicationStringKey(strings[591]).getString(new Object[]{new EchoTag(strings[604]).getRepresentation()}));
					}
					sb.indent(new ThenTag().getEndRepresentation());
					sb.indent(new ElseTag().getStartRepresentation());
					{
						sb.indent(strings[713]);
					}
					sb.indent(new ElseTag().getEndRepresentation());
					sb.indent(new IfTagImpl().getEndRepresentation());
				}
				sb.indent(new ElseTag().getEndRepresentation());
				sb.indent(new IfTagImpl().getEndRepresentation());
			}
			sb.indent(new ElseTag().getEndRepresentation());
			sb.indent(new IfTagImpl().getEndRepresentation());
			sb.append(strings[719]);
			sb.indent(strings[650]);
			sb.increaseIndent();
			{
				sb.indent(strings[718]);
				sb.increaseIndent();
				{
					sb.indent(strings[601]);
					sb.increaseIndent();
					{
						sb.indent(new PieChartTag(153, 153, strings[667], strings[660], strings[666]).getRepresentation());
					}
					sb.decreaseIndent();
					sb.indent(strings[699]);
				}
				sb.indent(strings[716]);
				sb.increaseIndent();
				{
					sb.indent(strings[649]);
					sb.increaseIndent();
					{
						sb.indent(new DefineTag(strings[644], strings[614]).getRepresentation());
						sb.indent(new DefineTag(strings[680], strings[657]).getRepresentation());
						sb.indent(new DefineTag(strings[693], strings[633]).getRepresentation());
						sb.indent(new DefineTag(strings[630], strings[623]).getRepresentation());
						sb.indent(new DefineTag(strings[676], strings[733]).getRepresentation());
						sb.indent(new DefineTag(strings[652], strings[717]).getRepresentation());
						sb.indent(strings[702] + new EchoTag(strings[721]).getRepresentation());
					}
					writeSubheading(sb, strings[646]);
					sb.append(strings[692] + createApplicationStringKey(strings[727]).getString() + strings[698]);
					sb.indent(strings[616]);
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[661], strings[726]);
					writeSubheading(sb, strings[682]);
					sb.indent(strings[697] + createApplicationStringKey(strings[626]).getString() + strings[675]);
					sb.indent(strings[725]);
					appendPageListLink(sb, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_W3C_ERRORS_AND_WARNINGS, strings[638], strings[622]);
					writeSubheading(sb, strings[590]);
					sb.append(strings[619] + createApplicationStringKey(strings[663]).getString() + strings[681]);
					sb.indent(strings[688] + new EchoTag(strings[589]).getRepresentation());
					writeSubheading(sb, strings[701]);
					sb.append(strings[665] + createApplicationStringKey(strings[668]).getString() + strings[648]);
				}
				sb.decreaseIndent();
				sb.indent(strings[595]);
			}
			sb.decreaseIndent();
			sb.indent(strings[583]);
			sb.decreaseIndent();
			sb.indent(strings[605]);
			sb.decreaseIndent();
			sb.indent(strings[585]);
			
			sb.indent(strings[723]);
			sb.indent(strings[710]);
			sb.indent(strings[729]);
			sb.indent(strings[613]);
			sb.indent(strings[677]);
		}
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes an issue table under one If. A three-argument ForEach writes one row per item. Each
	 * row has a name cell, a cell choosing among three texts and an optional localized note. It
	 * ends with a cell holding an echo, cell text, a label and a bar diagram.
	 */
	private void writeIssuesSection(TabbedStringBuffer sb) throws TagException {
		sb.append(new IfTagImpl(strings[779]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		includeSectionHeader(sb, strings[783]);
		sb.indent(strings[788]);
		
		sb.indent(strings[790]);
		sb.increaseIndent();
		{
			sb.indent(strings[810]);
			sb.increaseIndent();
			{
				sb.indent(new ForEachTagImpl(strings[785], strings[797], strings[811]).getStartRepresentation());
				{
					sb.append(new DefineTag(strings[816], strings[776]).getRepresentation());
					// The row is opened through indentTRWithClass after the per-row Define, so
					// that Define is already written when the row's cells are.
					indentTRWithClass(sb, strings[813]);
					sb.increaseIndent();
					{
						sb.indent(strings[780]);
						{
							// When this If holds, the echo wrapped in fragments is written;
							// otherwise the literal strings[800] takes its place.
							sb.indent(new IfTagImpl(strings[796]).getStartRepresentation());
							sb.append(new ThenTag().getStartRepresentation());
							{
								sb.append(strings[806] +new EchoTag(strings[775]).getRepresentation() + strings[791]);
							}
							sb.append(new ThenTag().getEndRepresentation());
							sb.append(new ElseTag().getStartRepresentation());
							{
								sb.append(strings[800]);
							}
							sb.append(new ElseTag().getEndRepresentation());
							sb.append(new IfTagImpl().getEndRepresentation());
						}
						sb.indent(strings[798]);
						{
							// A three-way choice. It writes the shared commons label when
							// strings[799] holds, else a fixed localized label when strings[781]
							// holds, else a fragment with an echo.
							sb.append(new IfTagImpl(strings[799]).getStartRepresentation());
							sb.append(new ThenTag().getStartRepresentation());
							{
								sb.append(strings[787] +new CommonsStringKey(strings[814]).getString());
							}
							sb.append(new ThenTag().getEndRepresentation());
							sb.append(new ElseTag().getStartRepresentation());
							{
								sb.append(new IfTagImpl(strings[781]).getStartRepresentation());
								sb.append(new ThenTag().getStartRepresentation());
								{
									sb.append(new WebsiteAuditorStringKey(strings[805]).getString());
								}
								sb.append(new ThenTag().getEndRepresentation());
								sb.append(new ElseTag().getStartRepresentation());
								{
									sb.append(strings[801] +new EchoTag(strings[789]).getRepresentation());
								}
								sb.append(new ElseTag().getEndRepresentation());
								sb.append(new IfTagImpl().getEndRepresentation());
							}
							sb.append(new ElseTag().getEndRepresentation());
							sb.append(new IfTagImpl().getEndRepresentation());
						}
						sb.append(strings[794]);
						// The localized note is optional and has no Else; strings[808] follows
						// either way.
						sb.append(new IfTagImpl(strings[803]).getStartRepresentation());
						sb.append(new ThenTag().getStartRepresentation());
						{
							sb.append(createApplicationStringKey(strings[784]).getString());
						}
						sb.append(new ThenTag().getEndRepresentation());
						sb.append(new IfTagImpl().getEndRepresentation());
						sb.append(strings[808]);
						sb.indent(strings[812]);
						{
							sb.append(new EchoTag(strings[793]).getRepresentation());
							writeCellText(sb, strings[809]);
							sb.append(strings[807] + createApplicationStringKey(strings[795]).getString() + strings[802]);
							sb.indent(strings[804]);
							
							insertBarPercentsDiagram(sb, strings[782], strings[777]);
						}
						sb.append(strings[792]);
					}
					sb.decreaseIndent();
					sb.indent(strings[786]);
				}
				sb.indent(new ForEachTagImpl().getEndRepresentation());
			}
			sb.decreaseIndent();
			sb.indent(strings[815]);
		}
		sb.decreaseIndent();
		sb.indent(strings[778]);
		sb.indent(strings[774]);
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes a details section under one If. After the header and a Define, a further If chooses
	 * between a block with a pie chart and labelled values, and a single localized message in its
	 * Else. The seven increaseIndent calls are undone by seven decreaseIndent calls, the last one
	 * after the Else has closed.
	 */
	private void writeDetailsSection(TabbedStringBuffer sb) throws TagException {
		sb.indent(new IfTagImpl(strings[973]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		includeSectionHeader(sb, strings[981]);
		sb.indent(strings[971]);
		sb.indent(strings[936]);
		sb.indent(new DefineTag(strings[978], strings[982]).getRepresentation());
		sb.indent(new IfTagImpl(strings[957]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		{
			sb.increaseIndent();
			{
				// Six Defines are written inside the Then, before the chart, so they exist only
				// when the strings[957] branch is taken.
				sb.indent(new DefineTag(strings[987], strings[949]).getRepresentation());
				sb.indent(new DefineTag(strings[964], strings[963]).getRepresentation());
				sb.indent(new DefineTag(strings[989], strings[941]).getRepresentation());
				sb.indent(new DefineTag(strings[984], strings[986]).getRepresentation());
				sb.indent(new DefineTag(strings[955], strings[965]).getRepresentation());
				sb.indent(new DefineTag(strings[991], strings[945]).getRepresentation());
				
				sb.indent(strings[939]);
				sb.increaseIndent();
				{
					sb.indent(strings[977]);
					sb.increaseIndent();
					{
						sb.indent(strings[961]);
						sb.increaseIndent();
						{
							// The three-key pie chart form, with 153 and 153, as in
							// writeSummarySection.
							sb.indent(new PieChartTag(153, 153, strings[992], strings[958], strings[938]).getRepresentation());
						}
						sb.decreaseIndent();
						sb.indent(strings[988]);
					}
					sb.indent(strings[974]);
					sb.increaseIndent();
					{
						sb.indent(strings[990]);
						sb.increaseIndent();
						{
							sb.indent(strings[959]);
							sb.append(new EchoTag(strings[953]).getRepresentation());
						}
						writeSubheading(sb, strings[946]);
						sb.append(strings[962] + createApplicationStringKey(strings[979]).getString() + strings[993]);
						sb.indent(strings[937]);
						sb.append(new EchoTag(strings[994]).getRepresentation());
						writeSubheading(sb, strings[940]);
						sb.append(strings[980] + createApplicationStringKey(strings[950]).getString());
						
						sb.indent(strings[934]);
						sb.increaseIndent();
						{
							sb.indent(strings[975] + new EchoTag(strings[954]).getRepresentation());
							writeSubheading(sb, strings[995]);
							
							sb.append(strings[943]+ createApplicationStringKey(strings[951]).getString() + strings[952]);
							
							sb.indent(strings[976] + new EchoTag(strings[983]).getRepresentation());
							writeSubheading(sb, strings[968]);
							
							sb.append(strings[935]+ createApplicationStringKey(strings[966]).getString() + strings[942]);
						}
						sb.decreaseIndent();
						sb.indent(strings[960]);
					}
					sb.indent(strings[948]);
					
					sb.decreaseIndent();
					sb.indent(strings[985]);
				}
				sb.decreaseIndent();
				sb.indent(strings[947]);
			}
			sb.decreaseIndent();
			sb.indent(strings[956]);
		}
		sb.decreaseIndent();
		sb.indent(strings[972]);
		
		sb.indent(new ThenTag().getEndRepresentation());
		// When strings[957] fails, this message and strings[944] stand in for the whole chart
		// block.
		sb.indent(new ElseTag().getStartRepresentation());
		{
			sb.indent(createApplicationStringKey(strings[967]).getString());
		}
		sb.indent(strings[944]);
		sb.indent(new ElseTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
		
		sb.decreaseIndent();
		sb.indent(strings[970]);
		sb.indent(strings[969]);
		
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
	}

    /**
     * Writes a status section with three outcomes inside one If. When strings[49] holds it writes
     * a localized message. Otherwise, when strings[72] holds, it writes the pie chart with rows of
     * values. Otherwise it writes a second localized message. Inside the chart block, a line
     * linking to the broken-links anchor appears only under its own If. Eight increaseIndent calls
     * match eight decreaseIndent calls.
     */
    private void appendStatusPieChartSection(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(new IfTagImpl(strings[35]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        this.includeSectionHeader(buffer, strings[44]);
        buffer.indent(strings[40]);
        buffer.indent(strings[64]);
        buffer.indent((new DefineTag(strings[39], strings[75])).getRepresentation());
        buffer.indent((new IfTagImpl(strings[49])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[69]).getString());
        buffer.indent(strings[22]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        buffer.indent((new IfTagImpl(strings[72])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        // This Define is written only on the chart route, inside the Then of strings[72].
        buffer.indent((new DefineTag(strings[70], strings[27])).getRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[25]);
        buffer.increaseIndent();
        buffer.indent(strings[24]);
        buffer.increaseIndent();
        buffer.indent(strings[45]);
        buffer.increaseIndent();
        buffer.indent((new PieChartTag(153, 153, strings[32], strings[56], strings[61])).getRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[14]);
        buffer.indent(strings[81]);
        buffer.increaseIndent();
        buffer.indent(strings[52]);
        buffer.increaseIndent();
        buffer.indent((new DefineTag(strings[46], strings[63])).getRepresentation());
        buffer.indent((new DefineTag(strings[26], strings[33])).getRepresentation());
        buffer.indent((new DefineTag(strings[36], strings[51])).getRepresentation());
        buffer.indent((new DefineTag(strings[54], strings[37])).getRepresentation());
        // Each value row pairs an echo with appendFormattedValue on a second key and then a
        // localized label, so a row reads two keys.
        buffer.indent(strings[79] + (new EchoTag(strings[42])).getRepresentation());
        this.appendFormattedValue(buffer, strings[34]);
        buffer.append(strings[20] + this.createApplicationStringKey(strings[78]).getString() + strings[65]);
        buffer.indent(strings[57] + (new EchoTag(strings[71])).getRepresentation());
        this.appendFormattedValue(buffer, strings[43]);
        buffer.append(strings[28] + this.createApplicationStringKey(strings[23]).getString());
        // The Define precedes its If, so it is written even when the link line is left out.
        buffer.indent((new DefineTag(strings[11], strings[60])).getRepresentation());
        buffer.indent((new IfTagImpl(strings[73])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.append(strings[41]);
        this.appendAnchorLink(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_BROKEN_LINKS, strings[68], strings[74]);
        // The link line ends with a literal ')' character appended after the localized label.
        buffer.append(strings[18] + this.createApplicationStringKey(strings[12]).getString() + ')');
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[55]);
        buffer.increaseIndent();
        buffer.indent(strings[21] + (new EchoTag(strings[77])).getRepresentation());
        this.appendFormattedValue(buffer, strings[47]);
        buffer.append(strings[38] + this.createApplicationStringKey(strings[19]).getString() + strings[59]);
        buffer.indent(strings[13] + (new EchoTag(strings[30])).getRepresentation());
        this.appendFormattedValue(buffer, strings[76]);
        buffer.append(strings[58] + this.createApplicationStringKey(strings[16]).getString() + strings[29]);
        buffer.decreaseIndent();
        buffer.indent(strings[67]);
        buffer.decreaseIndent();
        buffer.indent(strings[66]);
        buffer.decreaseIndent();
        buffer.indent(strings[80]);
        buffer.decreaseIndent();
        buffer.indent(strings[62]);
        buffer.decreaseIndent();
        buffer.indent(strings[50]);
        buffer.decreaseIndent();
        buffer.indent(strings[15]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        // The third outcome: neither strings[49] nor strings[72] holds.
        buffer.indent(this.createApplicationStringKey(strings[31]).getString());
        buffer.indent(strings[48]);
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[53]);
        buffer.indent(strings[17]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * Writes the error-pages list under one If. When strings[824] holds, two nested ForEach loops
     * walk the items. For each inner item that passes its If, it writes a row holding an echo, a
     * localized sentence with two echoes, and a third loop listing entries. Otherwise the Else
     * writes a localized message. The loops end from fresh no-argument ForEachTagImpl instances in
     * reverse order of opening.
     */
    private void appendErrorPagesSection(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(new IfTagImpl(strings[841]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        this.includeSectionHeader(buffer, strings[826]);
        buffer.indent(strings[828]);
        buffer.indent(new IfTagImpl(strings[824]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[834]);
        buffer.increaseIndent();
        buffer.indent(new ForEachTagImpl(strings[830], strings[843]).getStartRepresentation());
        // The Define sits between the outer and inner loop, so it is rewritten once per outer
        // item.
        buffer.indent(new DefineTag(strings[839], strings[831]).getRepresentation());
        buffer.indent(new ForEachTagImpl(strings[821], strings[847]).getStartRepresentation());
        buffer.indent(new IfTagImpl(strings[855]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[836]);
        buffer.increaseIndent();
        buffer.indent(strings[838] + (new EchoTag(strings[845])).getRepresentation() + strings[837]);
        // Both format arguments are echo markup. The second expression has the current language ID
        // spliced in, so with ID L it is strings[823] + L + strings[829].
        buffer.indent(this.createApplicationStringKey(strings[853]).getString(new Object[]{(new EchoTag(strings[822])).getRepresentation(), (new EchoTag(strings[823] + Localizations.getCurrent().getLanguage().getID() + strings[829])).getRepresentation()}));
        buffer.indent(new ForEachTagImpl(strings[840], strings[818]).getStartRepresentation());
        buffer.append(strings[844]);
        buffer.indent(strings[817] + (new EchoTag(strings[835])).getRepresentation() + strings[827] + (new EchoTag(strings[820])).getRepresentation() + strings[819]);
        // This echo likewise embeds the language ID: strings[846] + L + strings[833].
        buffer.append((new EchoTag(strings[846] + Localizations.getCurrent().getLanguage().getID() + strings[833])).getRepresentation());
        // Ends the third loop, which sits inside the If of strings[855]. The If's end pair
        // follows, then the two outer loop ends, matching the order they were opened.
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        // An optional fragment written after the entry list, only when strings[832] holds.
        buffer.indent(new IfTagImpl(strings[832]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[851]);
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[825]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[849]);
        buffer.decreaseIndent();
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[852] + this.createApplicationStringKey(strings[848]).getString() + strings[842]);
        buffer.indent(strings[854]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[850]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes a page list under one If. After a leading fragment and the header come a Define and a
     * localized intro with one echo. Then one row per item is written, each with two echoes and
     * one of two localized labels picked by an If.
     */
    private void appendPageListSection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[1224])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[1233]);
        this.includeSectionHeader(buffer, strings[1227]);
        buffer.indent(strings[1221]);
        buffer.increaseIndent();
        buffer.append((new DefineTag(strings[1217], strings[1223])).getRepresentation());
        buffer.indent(strings[1213]);
        buffer.increaseIndent();
        buffer.indent(this.createApplicationStringKey(strings[1215]).getString(new Object[]{(new EchoTag(strings[1222])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl(strings[1214], strings[1216])).getStartRepresentation());
        buffer.indent(strings[1231]);
        buffer.indent(strings[1234] + (new EchoTag(strings[1229])).getRepresentation() + strings[1219] + (new EchoTag(strings[1226])).getRepresentation() + strings[1220]);
        // Each row gets exactly one label: strings[1230] when strings[1218] holds, strings[1232]
        // otherwise.
        buffer.append((new IfTagImpl(strings[1218])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[1230]).getString());
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[1232]).getString());
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[1228]);
        buffer.decreaseIndent();
        buffer.indent(strings[1225]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * The same shape as appendPageListSection, except each row ends with one localized label and
     * no If, so every row gets the same text.
     */
    private void appendLinkListSection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[433])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[429]);
        this.includeSectionHeader(buffer, strings[447]);
        buffer.indent(strings[443]);
        buffer.increaseIndent();
        buffer.append((new DefineTag(strings[448], strings[435])).getRepresentation());
        buffer.indent(strings[441]);
        buffer.increaseIndent();
        buffer.indent(this.createApplicationStringKey(strings[438]).getString(new Object[]{(new EchoTag(strings[442])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl(strings[444], strings[432])).getStartRepresentation());
        buffer.indent(strings[446]);
        buffer.indent(strings[431] + (new EchoTag(strings[440])).getRepresentation() + strings[437] + (new EchoTag(strings[430])).getRepresentation() + strings[445]);
        buffer.indent(this.createApplicationStringKey(strings[436]).getString());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[439]);
        buffer.decreaseIndent();
        buffer.indent(strings[434]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * Writes an issue summary under one If. When strings[769] holds, an outer loop writes a block
     * per item containing a localized sentence with two echoes, an inner loop of two-echo rows and
     * an optional trailing fragment. Otherwise a localized message between fragments is written.
     */
    private void appendIssueSummarySection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[761])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[765]);
        this.includeSectionHeader(buffer, strings[770]);
        buffer.indent(strings[772]);
        // The Define comes before the If that tests strings[769].
        buffer.append((new DefineTag(strings[744], strings[754])).getRepresentation());
        buffer.append((new IfTagImpl(strings[769])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[740]);
        buffer.increaseIndent();
        buffer.indent((new ForEachTagImpl(strings[748], strings[766])).getStartRepresentation());
        buffer.indent(strings[750]);
        buffer.increaseIndent();
        buffer.indent(strings[739]);
        buffer.indent(this.createApplicationStringKey(strings[773]).getString(new Object[]{(new EchoTag(strings[749])).getRepresentation(), (new EchoTag(strings[760])).getRepresentation()}));
        buffer.indent(strings[752]);
        buffer.indent((new ForEachTagImpl(strings[771], strings[753])).getStartRepresentation());
        buffer.indent(strings[767]);
        buffer.indent(strings[768] + (new EchoTag(strings[764])).getRepresentation() + strings[762] + (new EchoTag(strings[741])).getRepresentation() + strings[763]);
        buffer.append((new IfTagImpl(strings[743])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        // The trailing fragment is written after the inner loop has ended, once per outer item,
        // only when strings[756] holds.
        buffer.append((new IfTagImpl(strings[756])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent(strings[742]);
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[751]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[747]);
        buffer.decreaseIndent();
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        buffer.indent(strings[757]);
        buffer.indent(strings[755] + this.createApplicationStringKey(strings[746]).getString() + strings[759]);
        buffer.indent(strings[758]);
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent(strings[745]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * The same structure as appendIssueSummarySection with its own keys: an outer loop, a
     * localized sentence, an inner loop of two-echo rows, an optional fragment after the inner
     * loop, and a localized message in the Else.
     */
    private void appendResourceListSection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[371])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[389]);
        this.includeSectionHeader(buffer, strings[375]);
        buffer.indent(strings[386]);
        buffer.append((new DefineTag(strings[378], strings[391])).getRepresentation());
        buffer.append((new IfTagImpl(strings[380])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[366]);
        buffer.increaseIndent();
        buffer.indent((new ForEachTagImpl(strings[387], strings[381])).getStartRepresentation());
        buffer.indent(strings[390]);
        buffer.increaseIndent();
        buffer.indent(strings[385]);
        buffer.indent(this.createApplicationStringKey(strings[373]).getString(new Object[]{(new EchoTag(strings[376])).getRepresentation(), (new EchoTag(strings[374])).getRepresentation()}));
        buffer.indent(strings[365]);
        buffer.indent((new ForEachTagImpl(strings[394], strings[382])).getStartRepresentation());
        buffer.indent(strings[364]);
        buffer.indent(strings[367] + (new EchoTag(strings[388])).getRepresentation() + strings[377] + (new EchoTag(strings[395])).getRepresentation() + strings[384]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        // Written after the inner loop ends, so it appears at most once per outer item.
        buffer.append((new IfTagImpl(strings[379])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent(strings[369]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[372]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[370]);
        buffer.decreaseIndent();
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[392] + this.createApplicationStringKey(strings[383]).getString() + strings[368]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[393]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes a heading list under one If. The Define comes first inside the Then, before the
     * header. Each row holds two echoes and a localized sentence with one echo argument. There is
     * no Else, so a failed condition writes nothing.
     */
    private void appendHeadingListSection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[416])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent((new DefineTag(strings[408], strings[414])).getRepresentation());
        buffer.append(strings[404]);
        this.includeSectionHeader(buffer, strings[399]);
        buffer.indent(strings[412]);
        buffer.increaseIndent();
        buffer.indent(strings[402]);
        buffer.increaseIndent();
        buffer.indent(this.createApplicationStringKey(strings[415]).getString(new Object[]{(new EchoTag(strings[406])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl(strings[405], strings[397])).getStartRepresentation());
        buffer.indent(strings[411]);
        buffer.indent(strings[407] + (new EchoTag(strings[410])).getRepresentation() + strings[396] + (new EchoTag(strings[400])).getRepresentation() + strings[398]);
        buffer.indent(this.createApplicationStringKey(strings[413]).getString(new Object[]{(new EchoTag(strings[409])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[403]);
        buffer.decreaseIndent();
        buffer.indent(strings[401]);
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * The same shape as appendPageListSection with its own keys: each row picks strings[1264] or
     * strings[1269] by the If on strings[1263].
     */
    private void appendRedirectListSection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[1255])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[1271]);
        this.includeSectionHeader(buffer, strings[1265]);
        buffer.indent(strings[1257]);
        buffer.increaseIndent();
        buffer.append((new DefineTag(strings[1262], strings[1250])).getRepresentation());
        buffer.indent(strings[1251]);
        buffer.increaseIndent();
        buffer.indent(this.createApplicationStringKey(strings[1256]).getString(new Object[]{(new EchoTag(strings[1268])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl(strings[1260], strings[1253])).getStartRepresentation());
        buffer.indent(strings[1258]);
        buffer.indent(strings[1259] + (new EchoTag(strings[1270])).getRepresentation() + strings[1254] + (new EchoTag(strings[1252])).getRepresentation() + strings[1266]);
        buffer.append((new IfTagImpl(strings[1263])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[1264]).getString());
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[1269]).getString());
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[1267]);
        buffer.decreaseIndent();
        buffer.indent(strings[1261]);
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * Unlike the other section writers that includePage dispatches to, this one opens no If. Its
     * header, Define, intro and one row per item are written whenever the anchor is reached. Each
     * row holds two echoes on one line, then a third echo followed by a fragment on the next.
     */
    private void appendDetailsSection(TabbedStringBuffer buffer) throws TagException {
        this.includeSectionHeader(buffer, strings[97]);
        buffer.indent(strings[100]);
        buffer.append(strings[102]);
        buffer.increaseIndent();
        buffer.append((new DefineTag(strings[85], strings[83])).getRepresentation());
        buffer.indent(strings[92]);
        buffer.increaseIndent();
        buffer.indent(this.createApplicationStringKey(strings[90]).getString(new Object[]{(new EchoTag(strings[91])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl(strings[93], strings[84])).getStartRepresentation());
        buffer.indent(strings[86]);
        buffer.indent(strings[88] + (new EchoTag(strings[96])).getRepresentation() + strings[89] + (new EchoTag(strings[101])).getRepresentation() + strings[99]);
        buffer.indent((new EchoTag(strings[95])).getRepresentation() + strings[87]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[98]);
        buffer.decreaseIndent();
        buffer.indent(strings[94]);
    }
	
	/**
	 * Resolves site-scan wording. The section writers use it for most labels, while the header,
	 * issue status and some cells use other key classes. Callers depend only on the returned
	 * StringKey, so this is the one method that decides which key class resolves their labels.
	 */
	protected StringKey createApplicationStringKey(String key) {
		return new SSNewReportStringKey(key);
	}
	
	/**
	 * Writes an errors list under one If. It writes a leading fragment, the header, a Define and a
	 * localized intro with one echo. Then it writes one row per item with two echoes, and a third
	 * echo after a fragment.
	 */
	private void insertErrorsSection(TabbedStringBuffer ts) throws TagException {
		ts.append(new IfTagImpl(strings[256]).getStartRepresentation());
		
		ts.append(new ThenTag().getStartRepresentation());
		
			ts.append(strings[238]);
			
			includeSectionHeader(ts, strings[247]);
			
			ts.indent(strings[237]);
			ts.increaseIndent();
			
			ts.append(new DefineTag(strings[248], strings[245]).getRepresentation());
			
			ts.indent(strings[254]);
			ts.increaseIndent();
			
			ts.indent(createApplicationStringKey(strings[249]).getString(new Object[] {new EchoTag(strings[250]).getRepresentation()}));
			ts.indent(new ForEachTagImpl(strings[255], strings[244]).getStartRepresentation());
			
				ts.indent(strings[241]);
				
				ts.indent(strings[240] + new EchoTag(strings[243]).getRepresentation() + strings[242]
						+ new EchoTag(strings[239]).getRepresentation() + strings[246]);
				
				ts.indent(strings[253] + new EchoTag(strings[251]).getRepresentation());
			
			ts.indent(new ForEachTagImpl().getEndRepresentation());
			ts.decreaseIndent();
			ts.indent(strings[252]);
			ts.decreaseIndent();
			
			ts.indent(strings[257]);
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * The same layout as insertErrorsSection, except the Define comes first inside the Then, and
	 * each row ends with a localized sentence taking two echo arguments instead of a plain echo.
	 */
	private void insertWarningsSection(TabbedStringBuffer ts) throws TagException {
		ts.append(new IfTagImpl(strings[211]).getStartRepresentation());
		
		ts.append(new ThenTag().getStartRepresentation());
		
			ts.indent(new DefineTag(strings[220], strings[222]).getRepresentation());
			
			ts.append(strings[228]);
			
			includeSectionHeader(ts, strings[214]);
			
			ts.indent(strings[230]);
			ts.increaseIndent();
			
			ts.indent(strings[223]);
			ts.increaseIndent();
			
			ts.indent(createApplicationStringKey(strings[229]).getString(new Object[] {new EchoTag(strings[218]).getRepresentation()}));
			
			ts.indent(new ForEachTagImpl(strings[232], strings[224]).getStartRepresentation());
									
				ts.indent(strings[226]);
				
				ts.indent(strings[219] + new EchoTag(strings[227]).getRepresentation() + strings[231]
						+ new EchoTag(strings[213]).getRepresentation() + strings[217]);
				
				ts.indent(createApplicationStringKey(strings[216]).getString(new Object[] {new EchoTag(strings[225]).getRepresentation(), new EchoTag(strings[215]).getRepresentation()}));
			
			ts.indent(new ForEachTagImpl().getEndRepresentation());
			
			ts.decreaseIndent();
			ts.indent(strings[221]);
			ts.decreaseIndent();
			ts.indent(strings[212]);
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * The same layout as insertWarningsSection, with each row ending in a localized sentence that
	 * takes one echo argument.
	 */
	private void insertNoticesSection(TabbedStringBuffer ts) throws TagException {
		ts.append(new IfTagImpl(strings[194]).getStartRepresentation());
		
		ts.append(new ThenTag().getStartRepresentation());
		
		ts.indent(new DefineTag(strings[205], strings[203]).getRepresentation());
		
		ts.append(strings[209]);
		
		includeSectionHeader(ts, strings[204]);
		
		ts.indent(strings[192]);
		ts.increaseIndent();
		
		ts.indent(strings[210]);
		ts.increaseIndent();
		
		ts.indent(createApplicationStringKey(strings[206]).getString(new Object[] {new EchoTag(strings[208]).getRepresentation()}));
		
		ts.indent(new ForEachTagImpl(strings[190], strings[195]).getStartRepresentation());
			
			ts.indent(strings[201]);
			
			ts.indent(strings[202] + new EchoTag(strings[198]).getRepresentation() + strings[191]
					+ new EchoTag(strings[197]).getRepresentation() + strings[196]);
			
			ts.indent(createApplicationStringKey(strings[200]).getString(new Object[] {new EchoTag(strings[207]).getRepresentation()}));
		
		ts.indent(new ForEachTagImpl().getEndRepresentation());
		
		ts.decreaseIndent();
		ts.indent(strings[193]);
		ts.decreaseIndent();
		
		ts.indent(strings[199]);
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes an issue overview under one If. It writes a header and an intro whose sentences are
	 * joined by writeConditionalEcho calls. A row of five localized column labels and four Defines
	 * follow. Then a loop writes one row per item, with a name cell and four value cells. Each
	 * value cell runs writeNamedExecute and then writeConditionalEcho with a class attribute, with
	 * isCorrectValue going true, false, true, false across the four cells.
	 */
	private void insertIssueOverview(TabbedStringBuffer ts) throws TagException {

		ts.indent(new DefineTag(strings[115], strings[131]).getRepresentation());
		
		ts.indent(new IfTagImpl(strings[122]).getStartRepresentation());
		ts.indent(new ThenTag().getStartRepresentation());
		
			includeSectionHeader(ts, strings[114]);
			
			ts.indent(strings[127]);
			
			ts.indent(strings[103]);
			ts.increaseIndent();
			
			ts.decreaseIndent();
			
			// This sentence and the next are each followed by a space. The writeConditionalEcho
			// between them has no class attribute, so its branches write only fixed fragments.
			ts.indent(strings[129] + createApplicationStringKey(strings[160]).getString(new Object[] {new EchoTag(strings[124]).getRepresentation()}) + " ");
			
				writeConditionalEcho(ts, strings[153], true);
			
			ts.append(createApplicationStringKey(strings[144]).getString(new Object[] {new EchoTag(strings[179]).getRepresentation()}) + " ");
			
			ts.indent(strings[126]);
			
			writeConditionalEcho(ts, strings[128], false);
			
			ts.append(new EchoTag(strings[183]).getRepresentation());
				
			ts.indent(strings[159]);
			
			ts.append(" " + createApplicationStringKey(strings[166]).getString() + strings[119]);
			
			ts.indent(strings[132]);
			ts.indent(strings[187]);
			ts.increaseIndent();
			
				ts.indent(strings[156] + createApplicationStringKey(strings[123]).getString() + strings[168]);
				ts.indent(strings[112] + createApplicationStringKey(strings[146]).getString() + strings[113]);
				ts.indent(strings[162] + createApplicationStringKey(strings[177]).getString() + strings[174]);
				ts.indent(strings[140] + createApplicationStringKey(strings[175]).getString() + strings[154]);
				ts.indent(strings[135] + createApplicationStringKey(strings[182]).getString() + strings[136]);
				
			ts.decreaseIndent();
			
			ts.indent(strings[176]);
			
			// The four Defines come after the column labels and before the loop, so they are in
			// place for every row.
			ts.indent(new DefineTag(strings[178], strings[117]).getRepresentation());
			
			ts.indent(new DefineTag(strings[105], strings[181]).getRepresentation());
			
			ts.indent(new DefineTag(strings[104], strings[164]).getRepresentation());
			
			ts.indent(new DefineTag(strings[171], strings[107]).getRepresentation());
			
			ForEachTagImpl forEach = new ForEachTagImpl(strings[157], strings[108]);
			ts.indent(forEach.getStartRepresentation());
				
				ts.indent(strings[172]);
				
				// The fragment under this If is written before the literal '>', so when present it
				// falls between strings[172] and that '>'.
				ts.indent(new IfTagImpl(strings[118]).getStartRepresentation());
				ts.indent(new ThenTag().getStartRepresentation());
				ts.append(strings[149]);
				ts.indent(new ThenTag().getEndRepresentation());
				ts.indent(new IfTagImpl().getEndRepresentation());
				ts.append(">");
				ts.increaseIndent();
				
				// The second echo passes 80 and CUT_SIDE.CENTER, bounding that value's length and
				// choosing where it is cut; the header uses 50 with CENTER_DOMAIN.
				ts.indent(strings[180] + new EchoTag(strings[110]).getRepresentation() + strings[148]
						+ new EchoTag(strings[142], 80, CUT_SIDE.CENTER).getRepresentation() + strings[158]);
				
					ts.indent(strings[184]);
					
						// Within each cell, the named Execute is written before the conditional
						// echo. Both are wrapped by the cell's opening and closing fragments.
						writeNamedExecute(ts, strings[173], strings[109], strings[130]);
						writeConditionalEcho(ts, strings[145], new EchoTag(strings[170]).getRepresentation(), true);
					
					ts.append(strings[120]);
					
					ts.indent(strings[134]);
						
						writeNamedExecute(ts, strings[111], strings[151], strings[139]);
						writeConditionalEcho(ts, strings[169], new EchoTag(strings[163]).getRepresentation(), false);
					
					ts.append(strings[133]);
					
					ts.indent(strings[165]);
						
						writeNamedExecute(ts, strings[125], strings[152], strings[121]);
						writeConditionalEcho(ts, strings[141], new EchoTag(strings[161]).getRepresentation(), true);
					
					ts.append(strings[155]);
					
					ts.indent(strings[143]);
						
						writeNamedExecute(ts, strings[138], strings[186], strings[167]);
						writeConditionalEcho(ts, strings[150], new EchoTag(strings[106]).getRepresentation(), false);
					
					ts.append(strings[147]);
					
				ts.decreaseIndent();
				ts.indent(strings[116]);
			
			ts.indent(forEach.getEndRepresentation());
			
			ts.indent(strings[185]);
			ts.indent(strings[137]);
			ts.indent(new ThenTag().getEndRepresentation());
			
		ts.indent(new IfTagImpl().getEndRepresentation());
		
	}
	
	/**
	 * Writes the page-issues list under one If. An intro sentence is split by conditional echoes.
	 * Then one block per item holds two sub-lists. Each sub-list is introduced by a conditional
	 * echo and an If choosing between two localized texts, followed by its own loop of rows. The
	 * two inner loops are kept in variables, so their end markers come from the instances that
	 * opened them.
	 */
	private void insertPageIssues(TabbedStringBuffer ts) throws TagException {
		ts.indent(new DefineTag(strings[858], strings[875]).getRepresentation());
		
		ts.indent(new IfTagImpl(strings[884]).getStartRepresentation());
		ts.indent(new ThenTag().getStartRepresentation());
		
			includeSectionHeader(ts, strings[857]);
			
			ts.indent(strings[886]);
			
			ts.indent(strings[882]);
			
			// Three localized sentences with one echo each are joined by two writeConditionalEcho
			// calls, both with isCorrectValue true and no class attribute.
			ts.indent(strings[874] + createApplicationStringKey(strings[928]).getString(new Object[] {new EchoTag(strings[896]).getRepresentation()}));
			
				writeConditionalEcho(ts, strings[899], true);
			
			ts.append(createApplicationStringKey(strings[888]).getString(new Object[] {new EchoTag(strings[931]).getRepresentation()}));	
			
				writeConditionalEcho(ts, strings[869], true);
		
			ts.append(createApplicationStringKey(strings[862]).getString(new Object[] {new EchoTag(strings[872]).getRepresentation()}));
			
			ts.indent(new ForEachTagImpl(strings[907], strings[885]).getStartRepresentation());
				
				ts.indent(strings[880]);
				
				ts.indent(strings[894]);
				
				ts.indent(strings[914]);
				
				ts.indent(strings[903] + createApplicationStringKey(strings[921]).getString() + strings[878] + new EchoTag(strings[861]).getRepresentation() +
							strings[887] + new EchoTag(strings[897]).getRepresentation() + strings[866]);
				
				ts.indent(strings[891]);
				
				ts.indent(strings[929]);
				
				ts.indent(strings[923]);
					
					ts.indent(strings[933]);
				
				ts.append(strings[868]);
				
					writeConditionalEcho(ts, strings[900], true);
				
				// Exactly one text follows the conditional echo: the sentence with an echo
				// argument when strings[893] holds, the plain strings[924] text otherwise.
				ts.append(new IfTagImpl(strings[893]).getStartRepresentation());
				ts.append(new ThenTag().getStartRepresentation());
				ts.append(createApplicationStringKey(strings[890]).getString(new Object[] {new EchoTag(strings[898]).getRepresentation()}));
				ts.append(new ThenTag().getEndRepresentation());
				ts.append(new ElseTag().getStartRepresentation());
				ts.append(createApplicationStringKey(strings[924]).getString());
				ts.append(new ElseTag().getEndRepresentation());
				ts.append(new IfTagImpl().getEndRepresentation());
				
				ts.append(strings[917]);
				
					ts.indent(strings[895]);
					
					ForEachTagImpl innerLoop = new ForEachTagImpl(strings[915], strings[911]);
					ts.indent(innerLoop.getStartRepresentation());
					
						// Each inner row holds an echo and a second echo bounded by 80 with
						// CUT_SIDE.CENTER, then a localized sentence with two echo arguments.
						ts.indent(strings[918] + new EchoTag(strings[905]).getRepresentation() + strings[870] + new EchoTag(strings[892], 80, CUT_SIDE.CENTER).getRepresentation() + strings[925]);
						ts.indent(createApplicationStringKey(strings[919]).getString(new Object[] {new EchoTag(strings[920]).getRepresentation(), new EchoTag(strings[879]).getRepresentation()}));
						ts.indent(strings[910]);
					ts.indent(innerLoop.getEndRepresentation());
					
				ts.indent(strings[864]);
				
				ts.indent(strings[873]);
				
				ts.append(strings[865]);
				
					writeConditionalEcho(ts, strings[913], true);
				
					// The same two-way choice as in the first sub-list, using strings[904],
					// strings[901] and strings[860].
					ts.append(new IfTagImpl(strings[904]).getStartRepresentation());
					ts.append(new ThenTag().getStartRepresentation());
					ts.append(createApplicationStringKey(strings[901]).getString(new Object[] {new EchoTag(strings[927]).getRepresentation()}));
					ts.append(new ThenTag().getEndRepresentation());
					ts.append(new ElseTag().getStartRepresentation());
					ts.append(createApplicationStringKey(strings[860]).getString());
					ts.append(new ElseTag().getEndRepresentation());
					ts.append(new IfTagImpl().getEndRepresentation());
				
				ts.append(strings[926]);
				
				ts.indent(strings[867]);
					
					ForEachTagImpl innerLoop2 = new ForEachTagImpl(strings[909], strings[856]);
					ts.indent(innerLoop2.getStartRepresentation());
						
							ts.indent(strings[932] + new EchoTag(strings[883]).getRepresentation() + strings[863] + new EchoTag(strings[889], 80, CUT_SIDE.CENTER).getRepresentation() + strings[859]);
							ts.indent(createApplicationStringKey(strings[902]).getString(new Object[] {new EchoTag(strings[877]).getRepresentation(), new EchoTag(strings[916]).getRepresentation()}));
							ts.indent(strings[876]);
							
					ts.indent(innerLoop2.getEndRepresentation());
					
				ts.indent(strings[906]);
				
				ts.indent(strings[922]);
				ts.indent(strings[930]);
				
				ts.indent(strings[912]);
				
				ts.indent(strings[871]);
				ts.indent(innerLoop2.getEndRepresentation());
				
				ts.indent(strings[908]);
			
			ts.indent(strings[881]);
			
		ts.indent(new ThenTag().getEndRepresentation());
		ts.indent(new IfTagImpl().getEndRepresentation());
		
	}
	
	/**
	 * Shorthand with no class attribute. The branches then write only their fixed fragments and
	 * never echo the condition's value.
	 */
	private void writeConditionalEcho(TabbedStringBuffer ts, String condition, boolean isCorrectValue) throws TagException {
		writeConditionalEcho(ts, condition, null, isCorrectValue);
	}
	
	/**
	 * Writes a three-way choice on one condition expression. If condition + strings[420] holds, it
	 * writes a fragment picked by isCorrectValue. Else, if condition + strings[417] holds, it
	 * writes strings[419]. Else it writes strings[423]. For example, (ts, c, null, true) writes
	 * If(c + strings[420]) Then strings[428] Else If(c + strings[417]) Then strings[419] Else
	 * strings[423].
	 */
	private void writeConditionalEcho(TabbedStringBuffer ts, String condition, String classAttribute, boolean isCorrectValue) throws TagException {
		ts.append(new IfTagImpl(condition + strings[420]).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());
		
		if (isCorrectValue) {
			
			// isCorrectValue swaps only the first branch's fragments: strings[428], [425], [427]
			// and [422] for true, strings[418], [424], [426] and [421] for false. A non-null
			// classAttribute adds its text and an echo of the condition to that branch.
			ts.append(strings[428] + (classAttribute != null ? (strings[425] + classAttribute + strings[427] + new EchoTag(condition).getRepresentation() + strings[422]) : ""));
			
		} else {
			
			ts.append(strings[418] + (classAttribute != null ? (strings[424] + classAttribute + strings[426] + new EchoTag(condition).getRepresentation() + strings[421]) : ""));
			
		}
		
		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new ElseTag().getStartRepresentation());
		// The second test reuses the same condition prefix with a different suffix from the pool.
		ts.append(new IfTagImpl(condition + strings[417]).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());
		// classAttribute is only tested for null here. Its text is not written in this branch,
		// only the echo of the condition.
		ts.append(strings[419] + (classAttribute != null ? (new EchoTag(condition).getRepresentation()) : ""));

		ts.append(new ThenTag().getEndRepresentation());
		
		ts.append(new ElseTag().getStartRepresentation());
		ts.append(strings[423]);
		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
		
		// Ends the outer Else and then the outer If, closing the nesting opened at the top of the
		// method.
		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	private void writeNamedExecute(TabbedStringBuffer ts, String executeName, String executeValue, String executeKey) throws TagException {
		// With name n, value v and key k, the condition reads n + strings[538] + k. Only when it
		// holds are a fragment around v and an Execute of k + strings[537] written; there is no
		// Else, so nothing is written otherwise.
		ts.append(new IfTagImpl(executeName + strings[538] + executeKey).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());
		ts.append(strings[539] + executeValue + strings[540]);
		ts.append(new ExecuteTag(executeKey + strings[537]).getRepresentation());
		ts.append(new ThenTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Inserts percentage line with given string
	 * @param ts Tabbed string buffer
	 * @param percentValue Percent value string
	 */
	private static void insertPercentLine(TabbedStringBuffer ts, String percentValue) throws TagException {
		// Passes a fixed third argument from the pool, so every percent line goes through
		// insertPercents with the same context.
		insertPercents(ts, percentValue, strings[1205]);
	}

	/**
	 * This method writes an echo of the given key inside a condition on that key
	 * @param ts tabbed string buffer
	 * @param key key on which an echo should be written
	 */
	private static void writeEchoIfPresent (TabbedStringBuffer ts, String key) throws TagException {

		// For key k the condition is k + strings[234] and the echo expression is strings[235] + k
		// + ')'. The echo sits between two fixed fragments, and nothing is written when the
		// condition fails.
		ts.append(new IfTagImpl(key + strings[234]).getStartRepresentation());
		ts.append(new ThenTag().getStartRepresentation());

		ts.append(strings[236]);
		ts.append(new EchoTag(strings[235] + key + ')').getRepresentation());
		ts.append(strings[233]);

		ts.append(new ThenTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes the value of keyExists as a possible link. When keyExists + strings[82] holds,
	 * writeAnchorIfVisible echoes it, wrapped in fragments built around value if the anchor is
	 * visible. Otherwise a bare echo of keyExists is written. keyExists is passed on as the page
	 * URL key and value as the content key.
	 */
	private void writeAnchorEcho(TabbedStringBuffer sb, PageAnchor anchor, String keyExists, String value) throws TagException {
		sb.append(new IfTagImpl(keyExists + strings[82]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		writeAnchorIfVisible(sb, anchor, keyExists, value);
		sb.append(new ThenTag().getEndRepresentation());
		
		sb.append(new ElseTag().getStartRepresentation());
		sb.append(new EchoTag(keyExists).getRepresentation());
		sb.append(new ElseTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}
	
	private void writeAnchorIfVisible(TabbedStringBuffer sb, PageAnchor anchor, String pageUrlKey, String contentKey) throws TagException {
		// Both checks ask the same settings about the same anchor, so the opening fragment and
		// closing fragment appear together or not at all. With the anchor hidden, only the bare
		// echo is written.
		if (settings.isVisible(anchor)) {
			sb.append(strings[1208] + contentKey + strings[1206]);
		}
		sb.append(new EchoTag(pageUrlKey).getRepresentation());
		if (settings.isVisible(anchor)) {
			sb.append(strings[1207]);
		}
	}

	/**
	 * This method will insert percent value with choice
	 * @param ts result string buffer
	 * @param val percentage value
	 * @param contextCode context to take strings by
	 */
	private static void insertPercentWithChoices(TabbedStringBuffer ts, String val, String contextCode) throws TagException {
		// Builds the three alternatives for writeChoiceCondition. Entries 0 and 1 each wrap an
		// echo of an expression in which val sits between a pool prefix and ')'; entry 2 is a
		// plain fragment. For val v, entry 0 echoes strings[1278] + v + ')' and entry 1 echoes
		// strings[1274] + v + ')'.
		String[] result = new String[] {
			strings[1277] + new EchoTag(strings[1278] + val + ")").getRepresentation() + strings[1276],
			strings[1275] + new EchoTag(strings[1274] + val + ")").getRepresentation() + strings[1273],
			strings[1272]
		};
		writeChoiceCondition(ts, val, result, contextCode);
	}

	/**
	 * This method chooses one of three resulting strings by two nested conditions on the key
	 * @param ts tabbed string buffer
	 * @param key key for condition
	 * @param result array of resulting strings
	 * @param categoryCountKey category count key
	 */
	private static void writeChoiceCondition(TabbedStringBuffer ts, String key, String[] result, String categoryCountKey) throws TagException {
		// Picks result[2] when key + strings[189] holds, else result[1] when '(' + key +
		// strings[188] + categoryCountKey holds, else result[0]. The array therefore needs at
		// least three entries, or ArrayIndexOutOfBoundsException is thrown while writing. With key
		// v and count key c, the inner condition reads '(' + v + strings[188] + c.
		ts.append(new IfTagImpl(key + strings[189]).getStartRepresentation());

		ts.append(new ThenTag().getStartRepresentation());
		ts.append(result[2]);
		ts.append(new ThenTag().getEndRepresentation());

		ts.append(new ElseTag().getStartRepresentation());
		ts.append(new IfTagImpl("(" + key + strings[188] + categoryCountKey).getStartRepresentation());

		ts.append(new ThenTag().getStartRepresentation());
		ts.append(result[1]);
		ts.append(new ThenTag().getEndRepresentation());

		ts.append(new ElseTag().getStartRepresentation());
		ts.append(result[0]);
		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());

		ts.append(new ElseTag().getEndRepresentation());
		ts.append(new IfTagImpl().getEndRepresentation());
	}	
}

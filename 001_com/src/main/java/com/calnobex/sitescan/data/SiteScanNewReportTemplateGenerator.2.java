package com.calnobex.sitescan.data;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.modules.report.dynatags.TrendsChartTag;
import com.calnobex.commons.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.util.StringUtil.CUT_SIDE;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Builds the report template as text: literal markup plus the textual form of dynamic tags. Every
 * If/Then/Else start written here has a matching end, emitted in reverse order of opening, so the
 * tags must stay properly nested when steps are moved.
 */
public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator{
    private SiteScanNewReportTemplateGeneratorSettings settings;
    private static final String[] strings;

    /**
     * Writes the report title block. The increaseIndent at the start and the decreaseIndent before
     * the last line cancel out, so the buffer leaves with the same indent it had on entry.
     */
    protected void insertReportHeader(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(strings[1239]);

        buffer.increaseIndent();

        buffer.indent(strings[1242]);

        buffer.append(new ReportsCommonsStringKey(strings[1244]).getString() + " " +
                new EchoTag(strings[1236]).getRepresentation() +
                strings[1238]);

        // The third echo is limited to 50 characters and cut using CUT_SIDE.CENTER_DOMAIN, so a
        // long value cannot widen the header line.
        buffer.indent(new ReportsCommonsStringKey(strings[1241]).getString() +
                strings[1248] +
                new EchoTag(strings[1237]).getRepresentation() +
                strings[1246] + new EchoTag(strings[1235], 50, CUT_SIDE.CENTER_DOMAIN).getRepresentation() +
                strings[1249]);

        // append continues the current line rather than starting a new indented one, so this text
        // and the next three calls join onto the same line.
        buffer.append(strings[1247]);

        buffer.append(new ReportsCommonsStringKey(strings[1240]).getString());
        buffer.append(" ");
        buffer.append(new EchoTag(strings[1243]).getRepresentation());

        buffer.decreaseIndent();
        buffer.indent(strings[1245]);
    }

    /**
     * Writes the site summary section, which is wrapped in one outer conditional. Indent changes
     * here balance out: two increases, one decrease before the list, then three more increases
     * that the four decreases near the end undo.
     */
    private void insertSiteSummary(TabbedStringBuffer buffer) throws TagException{
        // The two defines come before the first condition, so the variables they set exist when
        // that condition and the later ones are evaluated.
        buffer.indent(new DefineTag(strings[312], strings[333]).getRepresentation());

        buffer.append(new DefineTag(strings[350], strings[358]).getRepresentation());
        buffer.append(new DefineTag(strings[272], strings[293]).getRepresentation());

        buffer.indent(new IfTagImpl(strings[304]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        includeSectionHeader(buffer, strings[282]);

        buffer.indent(strings[289]);

        buffer.increaseIndent();

        buffer.indent(strings[285]);

        // Three conditionals are nested here: the one opened at 67, the one opened at 70, and,
        // inside both, the one opened at 85. The ends at 93 to 122 close them innermost first.
        buffer.indent(new IfTagImpl(strings[335]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.indent(new IfTagImpl(strings[351]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.increaseIndent();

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

        // Undoes the increase made at 73 before the then-branch closes, so the else-branch starts
        // at the outer indent.
        buffer.decreaseIndent();
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());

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



        buffer.indent(new IfTagImpl(strings[328]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        buffer.indent(strings[329]);
        buffer.increaseIndent();
        // The tag is kept in a variable, not created anew, so that its end at 218 is written from
        // the same loop tag that opened it.
        ForEachTagImpl forEachTag = new ForEachTagImpl(strings[279], strings[316]);
        buffer.indent(forEachTag.getStartRepresentation());

        buffer.indent(new IfTagImpl(strings[295]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[271]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[296]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new DefineTag(strings[342], strings[291]).getRepresentation());

        // This is the second of three extra indent levels inside the loop. They are undone at 212,
        // 215 and 220.
        buffer.increaseIndent();

        buffer.indent(strings[343]+new EchoTag(strings[323]).getRepresentation() +
                strings[308] + new EchoTag(strings[353]).getRepresentation() + strings[340] +
                new EchoTag(strings[261] + Localizations.getCurrent().getLanguage().getID() + strings[320]).getRepresentation()+strings[322]);

        buffer.indent(strings[338]);
        buffer.indent(new IfTagImpl(strings[347]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[313] + new EchoTag(strings[334]).getRepresentation() + strings[357]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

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

        // The define is written just before the condition that follows it. Keep it ahead of that
        // condition so the condition sees the defined value.
        buffer.indent(new DefineTag(strings[288],strings[326]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[294]).getStartRepresentation());
        // append keeps the then-start on the same line as the if-start, so the status table is not
        // preceded by a blank indented line.
        buffer.append(new ThenTag().getStartRepresentation());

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

        buffer.indent(new DefineTag(strings[345],strings[310]).getRepresentation());

        buffer.indent(new IfTagImpl(strings[277]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());

        // The summary trends chart is built with 155 and 20. The per-issue chart at 336 uses 155
        // and 25, so the two charts differ on the second value.
        buffer.indent(
                new TrendsChartTag(155, 20,
                        strings[309], strings[267], false, false).getRepresentation());

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        buffer.decreaseIndent();
        buffer.append(strings[324]);

        buffer.decreaseIndent();
        buffer.indent(strings[292]);

        buffer.indent(forEachTag.getEndRepresentation());

        buffer.decreaseIndent();
        buffer.indent(strings[265]);

        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        // Undoes the increase made at 63, returning to the indent the method started with before
        // the closing markup and the two ends of the outer conditional.
        buffer.decreaseIndent();
        buffer.indent(strings[318]);
        buffer.indent(strings[344]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes the pages section only when its condition holds. It brackets the issue list with one
     * indent level, which is removed at 243.
     */
    private void insertPagesSection(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(new DefineTag(strings[998], strings[997]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[1001]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        includeSectionHeader(buffer, strings[1003]);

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
     * Writes the status cell for one issue as three nested conditionals. key is spliced between a
     * fixed prefix and ")", and variable is passed as a second argument after a comma. Both must
     * therefore be bare tokens that fit inside a tag expression; a comma or parenthesis in them
     * would change that expression.
     */
    private static void insertIssueStatus(TabbedStringBuffer buffer, String variable, String key) throws TagException {
        // The status variable is built by appending a suffix to the caller's variable name. Each
        // caller gets its own status value from the same code.
        buffer.indent(new DefineTag(strings[536], variable + strings[524]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[527]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new IfTagImpl(strings[516]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        // append keeps this inner conditional and its literal on the current line, so the status
        // text is written without line breaks between tags.
        buffer.append(new IfTagImpl(strings[518]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[513]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(new IfTagImpl(strings[528]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[529]);
        buffer.append(new WebsiteAuditorStringKey(strings[515]).getString());
        buffer.append(strings[534]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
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
        // When the outer condition is false, the second branch echoes a value looked up by key. If
        // that lookup fails, it falls back to an echo that takes both key and variable.
        buffer.indent(new IfTagImpl(strings[517] + key + ")").getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new EchoTag(strings[532] + key + ")").getRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(new EchoTag(strings[525] + key + "," + variable + ")").getRepresentation());
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[526] + new WebsiteAuditorStringKey(strings[535]).getString() + strings[520]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes one table row per element of listKey. Indent is raised twice and lowered twice, at
     * 340 and 343, so the caller's indent is unchanged afterward.
     */
    private static void insertIssueList(TabbedStringBuffer buffer, String listKey) throws TagException {
        buffer.indent(strings[564]);
        buffer.increaseIndent();
        // The loop end at 342 comes from a new ForEachTagImpl with no arguments. The matching is
        // done by position, so this start and that end must stay paired.
        buffer.indent(new ForEachTagImpl(listKey, strings[574]).getStartRepresentation());
        buffer.append(new DefineTag(strings[548], strings[566]).getRepresentation());
        indentTRWithClass(buffer, strings[546]);
        buffer.increaseIndent();
        buffer.indent(strings[581] + new EchoTag(strings[560]).getRepresentation() + strings[563]);
        // As in the summary, the current language ID is embedded in the echo expression at
        // generation time.
        buffer.append(new EchoTag(strings[573] + Localizations.getCurrent().getLanguage().getID() + strings[555])
                .getRepresentation());
        buffer.append(strings[562]);
        buffer.indent(strings[543]);
        buffer.append(new IfTagImpl(strings[578]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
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
        buffer.append(new IfTagImpl(strings[571]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(new DefineTag(strings[579], strings[557]).getRepresentation());
        buffer.append(new IfTagImpl(strings[561]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[576]);
        // The status table and the details block are both written only inside the condition opened
        // at 325. Both are closed together at 332 and 333.
        insertStatusTable(buffer, strings[582], new String[]{strings[547], strings[569], strings[559]}, strings[565]);
        buffer.indent(strings[558]);
        insertDetailsBlock(buffer, strings[572], strings[549]);
        buffer.append(strings[542]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[580]);
        buffer.indent(strings[577]);
        buffer.append(new TrendsChartTag(155, 25, strings[552], strings[556], false, false, strings[541]).getRepresentation());
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(strings[554]);
        buffer.decreaseIndent();
        buffer.indent(strings[570]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[568]);
    }

    /**
     * Writes the issues overview. There are three indent increases near the top; the first is
     * undone at 374 and the other two at 413 and 415, in reverse order.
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
        buffer.indent(strings[471] + createApplicationStringKey(strings[482]).getString() + strings[473]);
        buffer.indent(strings[467]
                + createApplicationStringKey(strings[512]).getString(new Object[]{new EchoTag(strings[453]).getRepresentation()})
                + strings[499]);
        buffer.indent(strings[468]);
        buffer.append(new DefineTag(strings[511], strings[509]).getRepresentation());
        // This loop only defines variables, one always and one conditionally, and writes no rows.
        // The bar diagram right after the loop reads them.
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
        buffer.indent(new ForEachTagImpl(strings[483], strings[479]).getStartRepresentation());
        buffer.append(new DefineTag(strings[501], strings[489]).getRepresentation());
        buffer.indent(strings[474]);
        // The conditional literal is appended onto the line opened at 378. The ">" written at 384
        // then ends that line's opening markup, so the optional text lands before it.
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
        // Passes the overview's own variable and key, so the status cell reads this loop's item
        // rather than the issue list's.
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
        buffer.append(new IfTagImpl(strings[493]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // The per-row bar diagram is written only when the condition opened at 404 holds.
        // Otherwise the cell keeps only the surrounding literals.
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
}

package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.util.SSReportStringKey;

/**
 * Builds the text of the report's website-analysis template. The output mixes literal markup,
 * localized captions and dynatag representations (if/then/else, for-each, define and echo). Every
 * start representation must be matched by its end representation later in the same method, in
 * reverse order. Otherwise the template engine sees unbalanced tags.
 */
public class SiteScanReportTemplateGenerator extends ShadowTableTemplateGenerator {
    /**
     * Caption written into the else branch of several row templates. It is shared with other code
     * through its public visibility, so changing its text changes every place that prints it.
     */
    public static final StringKey NOT_YET_CHECKED_STRING_KEY;

    private SiteScanReportTemplateGeneratorSettings settings;
    private static final String[] strings;

    /**
     * Writes the whole website-analysis chapter into the buffer in one pass. Section order here is
     * the order in the rendered report. Each section follows the same shape: heading, custom
     * description text, shadow table header, blue help table header, column header row, row loop,
     * blue footer, shadow footer. Indentation raised with increaseIndent is always lowered again
     * before the section closes, so the buffer's indent level at exit equals its level at entry.
     */
    private void writeWebsiteAnalysis(TabbedStringBuffer buffer) throws TagException {
        // Read once into a local, so every labeled block below tests the same value during this
        // call.
        int controlFlag = SiteScanReportData.controlFlag;

        buffer.indent(strings[1287]);
        // Joins the custom caption and the summary template with a single space. An empty custom
        // string therefore still leaves a leading space before the summary.
        buffer.append(settings.getCustomStringKey(strings[1170]).getString() + " " + getSummaryTemplate());
        buffer.append(strings[613] + settings.getCustomStringKey(strings[771]).getString());
        buffer.append(strings[787]);

        // Opens a conditional whose then branch spans the whole first table. It is closed only
        // after both table footers, so the header, rows and footers appear or vanish together.
        buffer.append(new IfTagImpl(strings[826]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());

        // The heading is emitted inside the then branch. When the condition is false, the heading
        // is omitted along with the table.
        insertHeading(buffer, new SSReportStringKey(strings[677]));

        buffer.indent(strings[635]);
        buffer.append(settings.getCustomStringKey(strings[1064]).getString());
        buffer.append(strings[1033]);
        // The shadow table header has to come before the blue header, and the footers close in the
        // opposite order: blue footer first, then shadow footer.
        shadowTableHeader(buffer);

        blueHelpTableHeader(buffer, strings[1462] + new SSReportStringKey(strings[792]).getString() + strings[828], strings[671]);

        buffer.indent(strings[1194]);
        // Indentation levels here only shape the generated text. They must still be balanced; this
        // one is undone by the decreaseIndent just before the table's closing markup.
        buffer.increaseIndent();

        buffer.indent(strings[1142]);
        buffer.increaseIndent();
        buffer.indent(strings[612] + new SSReportStringKey(strings[917]).getString() + strings[1308]);
        buffer.indent(strings[1323] + new SSReportStringKey(strings[937]).getString() + strings[697]);
        // Closes the inner level opened for the column header cells. The outer level stays open
        // until after the row loop ends.
        buffer.decreaseIndent();
        buffer.indent(strings[1352]);

        // Row loop: its body is emitted once into the template, and the template engine repeats it
        // per item. Everything up to the matching ForEachTagImpl end belongs to one row.
        buffer.indent(new ForEachTagImpl(strings[1159], strings[707]).getStartRepresentation());
        // The define is written at the top of the loop body, so the value it binds is set again
        // for each row before the echoes below read it.
        buffer.append(new DefineTag(strings[607], strings[859]).getRepresentation());
        buffer.indent(strings[664]);
        buffer.increaseIndent();
        buffer.indent(strings[1103]);
        // The echoed expression has the current UI language ID spliced into it. Template output
        // therefore depends on the locale active while this method runs, not on the locale in use
        // when the report is rendered.
        buffer.append(new EchoTag(strings[620] + Localizations.getCurrent().getLanguage().getID() + strings[1027])
                .getRepresentation());
        buffer.append(strings[1158]);
        // Per-row branch: the then part shows the value, and the else part shows the
        // not-yet-checked caption. Both branches close before the row's closing markup, so each
        // row yields exactly one of the two.
        buffer.append(new IfTagImpl(strings[1074]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // The second EchoTag argument, true, changes how the echo is represented compared with the
        // plain echoes elsewhere. It is the only place in this method that passes it.
        buffer.indent(strings[1149] + new EchoTag(strings[640] + Localizations.getCurrent().getLanguage().getID() + strings[1426],
                true).getRepresentation() + strings[1058]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[857] + NOT_YET_CHECKED_STRING_KEY.getString() + strings[1298] + strings[1332]);
        buffer.append(new ElseTag().getEndRepresentation());
        // Closes the row-level if opened above. Then, else and if end tags are written in this
        // fixed order throughout the method.
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[1167]);
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        // Balances the increaseIndent made right after the table's opening markup.
        buffer.decreaseIndent();
        buffer.indent(strings[1118]);

        blueTableFooter(buffer);
        shadowTableFooter(buffer);

        // Ends the then branch opened at the start of the section. The if has no else, so nothing
        // is written when the condition is false.
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());

        // Second conditional table. Same structure as the first, but introduced with a subheading
        // instead of a heading.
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
        // Two echoes sit in one cell, separated by literal text. Both read values of the current
        // loop item.
        buffer.append(strings[920] + new EchoTag(strings[965]).getRepresentation() + strings[1388]
                + new EchoTag(strings[1313]).getRepresentation() + strings[1430]);
        buffer.append(strings[1348]);
        buffer.append(new IfTagImpl(strings[1036]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // Nested conditional inside the then branch. It only appends an extra localized word,
        // preceded by a space, after the echoed value.
        buffer.indent(strings[1015] + new EchoTag(strings[1087]).getRepresentation());
        buffer.append(new IfTagImpl(strings[1230]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // Prefixing a char to a String concatenates, so the result is a space followed by the
        // caption, not a numeric sum.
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

        // This table is written unconditionally: no if tag wraps it, so it appears even when the
        // sections above are suppressed.
        insertSubHeading(buffer, new SSReportStringKey(strings[978]));

        buffer.indent(strings[797]);
        // The custom caption gets a fixed extension that binds a name to an echo representation.
        // The placeholder in the caption is therefore filled at render time by the template
        // engine, not here.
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

        // This loop has no define at the top. Its cells echo item fields directly.
        buffer.indent(new ForEachTagImpl(strings[1422], strings[680]).getStartRepresentation());

        buffer.indent(strings[1072]);
        buffer.increaseIndent();
        buffer.indent(strings[1054] + new EchoTag(strings[1391]).getRepresentation() + strings[1094]);
        buffer.indent(strings[895]);
        buffer.append(new EchoTag(strings[784]).getRepresentation());
        buffer.append(strings[841]);
        // The else branch below prints the not-yet-checked caption in place of the second and
        // later cells of the row.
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

        // Starts a new top-level heading. The subsections that follow are its children, with
        // subheadings only.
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
        // Three-argument for-each, unlike the two-argument loops above.
        buffer.indent(new ForEachTagImpl(strings[1286], strings[1038], strings[1334]).getStartRepresentation());
        buffer.append(new DefineTag(strings[1219], strings[1445]).getRepresentation());
        // The whole row is inside this if, which has no else. Items failing the condition produce
        // no row at all, rather than a placeholder row.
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
        // Count and percentage cells come from inherited helpers. Each takes the same pair of
        // names; keep the pairs in step if a column is renamed.
        buffer.append(getCountExpression(strings[668], strings[983]));
        buffer.append(strings[880]);
        buffer.indent(strings[1405]);
        buffer.append(getPercentageExpression(strings[648], strings[1289]));
        buffer.append(strings[1253]);
        buffer.indent(strings[996]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        // The loop ends after the conditional row, so the if/then pair is fully closed inside each
        // iteration.
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[704]);
        buffer.indent(strings[1173]);

        // A "more" link to the detailed page is written only when that anchor page is visible in
        // the settings. The surrounding footer markup is written either way.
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
        // Row loop without a per-row condition: every item yields a row with echo, count and
        // percentage cells.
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
        // An extra row after the loop, for the not-yet-checked items, shown only when this
        // condition holds. It reuses the same count and percentage columns.
        buffer.append(new IfTagImpl(strings[1210]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.indent(strings[947]);
        buffer.indent(strings[1367]);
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

        // The same visibility-gated link pattern, for the link-value page.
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
        // These defines are written before the table body and outside any loop. They hold for
        // every row in this table, and for anything later in the template that reads the same
        // names.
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
        // This table has fixed rows, not a loop. Each row pairs a localized label with an echo, a
        // count and a percentage.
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
        // Defines placed between the shadow header and the blue header. They must come before the
        // blue header, because its help caption embeds an echo that can read them.
        buffer.append(new DefineTag(strings[839], strings[691]).getRepresentation());
        buffer.append(new DefineTag(strings[1378], strings[1429]).getRepresentation());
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
        // A summary row after the loop, built from a localized label and the same count and
        // percentage helpers.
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

        // Visibility-gated link to the popular-pages detail page.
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
        // Same layout as the popular-pages table, with its own defines and the same 75-character
        // centered cut.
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
        // Same 75-character middle cut as the previous table.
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

        // Visibility-gated link to the page listing pages with the most links.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_WITH_BIGGEST_NUMBER_LINKS)) {
            buffer.append(strings[922]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_PAGES_WITH_BIGGEST_NUMBER_LINKS)
                    + strings[1318] + new SSReportStringKey(strings[1245]).getString() + strings[687]);
        }

        // In each of the labeled blocks below the trailing fallback text is written
        // unless the link was written and the control flag is zero.
        responseCodesLink: {
            // The markup from here to the link below closes the previous table and then builds the
            // whole response-codes table. It sits inside the labeled block so that the break at
            // the end skips only the fallback echo.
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
            // New top-level heading. Note that this custom string is written with indent, not
            // append, which places it on its own line.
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
            // Outer loop over groups, with a conditional body. The group header row and the inner
            // loop below are emitted only when the condition holds.
            buffer.indent(new ForEachTagImpl(strings[1293], strings[770]).getStartRepresentation());
            buffer.indent(new IfTagImpl(strings[1304]).getStartRepresentation());
            buffer.indent(new ThenTag().getStartRepresentation());
            buffer.indent(strings[683]);
            buffer.indent(strings[1104]);
            // Per-group label: the then branch wraps a language-specific echo in extra markup, and
            // the else branch prints a different language-specific echo bare.
            buffer.indent(new IfTagImpl(strings[1425]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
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
            // Inner loop, nested in the outer loop. Its end tag comes before the outer loop's
            // then, if and for-each ends.
            buffer.indent(new ForEachTagImpl(strings[906], strings[753]).getStartRepresentation());
            buffer.indent(strings[1041]);
            buffer.indent(strings[1114]);
            // Link cell: when the detail page is visible, a link with an extra argument is
            // written. Otherwise only the plain echo below is written.
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES)) {
                buffer.append(strings[830]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES,
                        strings[904]) + strings[941] + new EchoTag(strings[636] + Localizations.getCurrent().getLanguage().getID()
                        + strings[1448]).getRepresentation() + strings[818]);
                // With the link written and the flag at zero, leaves the block so the plain echo
                // is not added after the link. With any other flag value, both the link and the
                // echo are written.
                if (controlFlag == 0) {
                    break responseCodesLink;
                }
            }
            // Plain label written when no link was produced, or when the flag is non-zero.
            buffer.append(new EchoTag(strings[1441] + Localizations.getCurrent().getLanguage().getID() + strings[875])
                    .getRepresentation());
        }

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
        // Closing order: inner loop, then, if, outer loop. This mirrors the opening order above
        // and must be kept.
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[819]);
        buffer.indent(strings[1305]);
        // Footer "more" link for the response-codes page, separate from the per-row links inside
        // the loop.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES)) {
            buffer.append(strings[936]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES)
                    + strings[666] + new SSReportStringKey(strings[1463]).getString() + strings[1449]);
        }

        // Closes the response-codes table and builds the HTML-validation table. The block has the
        // same link-or-fallback ending as above.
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
            // Loop body opens a conditional whose then part is closed after the row cells below,
            // outside the labeled block.
            buffer.indent(new ForEachTagImpl(strings[1283], strings[843]).getStartRepresentation());
            buffer.indent(strings[1181]);
            buffer.append(new IfTagImpl(strings[791]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[1315]);
            if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION)) {
                // Both the link argument and the echoed caption carry the current language ID, so
                // the link target and its text follow the same locale.
                buffer.append(strings[1351]
                        + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION,
                        strings[900] + Localizations.getCurrent().getLanguage().getID() + strings[1356]) + strings[798]
                        + new EchoTag(strings[1385] + Localizations.getCurrent().getLanguage().getID() + strings[1408])
                        .getRepresentation() + strings[1401]);
                if (controlFlag == 0) {
                    break htmlValidationLink;
                }
            }
            // Fallback label, using the same language-specific key pattern as the link text above.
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
        // Closes the then/if opened inside the loop before the labeled block. It is written after
        // the block regardless of which way the block exited.
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        // A second conditional in the same loop iteration. It adds a row with a language-specific
        // caption for its own condition.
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
        // Ends the HTML-validation row loop. Both conditionals opened in the loop body are closed
        // above it.
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[1189]);
        buffer.indent(strings[962]);
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION)) {
            buffer.append(strings[897]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION)
                    + strings[1000] + new SSReportStringKey(strings[1078]).getString() + strings[754]);
        }

        // Closes the validation table and opens the titles section. A chain of labeled blocks
        // follows, each ending with a link-or-fallback choice. The tag nesting runs across the
        // blocks, so they must stay in this order.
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
            // Section-wide defines, written before the if that decides whether the titles table or
            // the alternate text is shown.
            buffer.append(new DefineTag(strings[1143], strings[1107]).getRepresentation());
            buffer.append(new DefineTag(strings[907], strings[1195]).getRepresentation());
            buffer.append(new DefineTag(strings[1086], strings[833]).getRepresentation());
            // This if stays open through the next three blocks. Its then branch holds the tables,
            // and its else branch is written after them.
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
            // Nested if around the row loop. Its else, written in the next block, prints a
            // localized caption instead of rows.
            buffer.indent(new IfTagImpl(strings[881]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(new ForEachTagImpl(strings[1199], strings[949]).getStartRepresentation());
            buffer.indent(strings[1081]);
            buffer.increaseIndent();
            buffer.indent(strings[1434]);
            // Entry cell: a link to the titles page carrying an extra argument, or the plain echo
            // below.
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

        // Closes the row loop and its then branch, writes the else text for the empty case, and
        // then starts a second help table for titles. The nesting opened in the previous block is
        // closed here, so this block must follow it directly.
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
            blueTableFooter(buffer);
            // A blue table header with no shadow header before it. The matching close is the
            // single blueTableFooter at the end of the section, before the shadow footer.
            blueHelpTableHeader(buffer, strings[861] + new SSReportStringKey(strings[1163]).getString() + strings[1172], strings[1175]);
            buffer.indent(strings[1300]);
            buffer.indent(strings[1050]);
            buffer.increaseIndent();
            buffer.indent(strings[1132]);
            // Help link to the titles page, with its own argument. When it is not written, or when
            // the flag is non-zero, the localized caption is written instead.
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

        // A second help row with the same link-or-fallback rule, using a different argument and
        // caption.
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

        buffer.append(strings[1358]);
        buffer.indent(strings[928] + new EchoTag(strings[1424]).getRepresentation() + strings[781]);
        buffer.decreaseIndent();
        buffer.indent(strings[1131]);
        buffer.indent(strings[1431]);
        buffer.indent(strings[619]);
        // Footer "more" link for the titles page, written outside any labeled block.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)) {
            buffer.append(strings[1436]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_TITLES)
                    + strings[1263] + new SSReportStringKey(strings[673]).getString() + strings[1184]);
        }

        // Closes the titles tables and the then branch opened earlier. The else branch then shows
        // the custom text in place of the tables, and the meta-description section begins. The
        // closing tags here pair with the if opened in the titles entry block.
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
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new ElseTag().getStartRepresentation());
            buffer.indent(strings[661]);
            buffer.append(settings.getCustomStringKey(strings[735]).getString());
            buffer.append(strings[1393]);
            buffer.indent(strings[762]);
            buffer.append(new SSReportStringKey(strings[825]).getString());
            buffer.append(strings[643]);
            buffer.append(new ElseTag().getEndRepresentation());
            // Ends the titles-section if, so the meta-description subheading below is always
            // written.
            buffer.append(new IfTagImpl().getEndRepresentation());
            insertSubHeading(buffer, new SSReportStringKey(strings[1201]));
            buffer.indent(strings[1145]);
            buffer.append(settings.getCustomStringKey(strings[1439]).getString());
            buffer.append(strings[1275]);
            // Meta-description defines mirror the titles defines. This section repeats the titles
            // layout: an if around the tables, a nested if around the rows, entry and help links.
            buffer.append(new DefineTag(strings[1450], strings[1265]).getRepresentation());
            buffer.append(new DefineTag(strings[1252], strings[1231]).getRepresentation());
            buffer.append(new DefineTag(strings[1168], strings[1280]).getRepresentation());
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
            // Entry cell link to the meta-description page, or the plain echo fallback.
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

        // Closes the meta-description row loop and its then branch, writes the empty-case caption,
        // and opens the help table. It depends on the nesting left open by the previous block.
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
            // Help link to the meta-description page, or the localized caption fallback.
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
        // Footer "more" link for the meta-description page.
        if (settings.isVisible(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)) {
            buffer.append(strings[803]
                    + internalURL(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_META_DESCRIPTION)
                    + strings[1295] + new SSReportStringKey(strings[1062]).getString() + strings[1294]);
        }

        buffer.append(strings[633]);
        buffer.indent(strings[933]);
        buffer.decreaseIndent();
        buffer.indent(strings[1137]);
        blueTableFooter(buffer);
        shadowTableFooter(buffer);
        // Closes the meta-description if opened before the tables. The else writes only the custom
        // text, so when the condition fails the section is just its subheading and that text.
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.indent(strings[1140]);
        buffer.append(settings.getCustomStringKey(strings[1327]).getString());
        buffer.append(strings[1028]);
        buffer.append(new ElseTag().getEndRepresentation());
        // Last tag of the method. Every tag opened in this method is closed by this point.
        buffer.append(new IfTagImpl().getEndRepresentation());
    }
}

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
import com.calnobex.commons.modules.report.dynatags.PieChartTag;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.data.templates.SiteScanNewReportTemplateGeneratorSettings;

/**
 * Emits report-template fragments as text: each section is a nest of If/Then/Else, ForEach, Define
 * and Echo tag markup written into a TabbedStringBuffer. Every start representation written here
 * needs its matching end representation later in the same method, in reverse order, or the
 * template will not nest correctly when it is evaluated.
 */
public class SiteScanNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {
    /**
     * Every literal the template uses is looked up by index into this shared array, so an index
     * must stay matched to its text. Each section draws on its own block of indices.
     */
    private static final String[] strings;

    /**
     * Writes the status pie chart section. The outer If wraps the whole section, and an inner
     * If/Else picks a message for that case or goes on to a second If that either draws the chart
     * with its legend or shows a fallback message.
     */
    private void appendStatusPieChartSection(TabbedStringBuffer buffer) throws TagException {
        // Everything up to the final two tag ends in this method belongs to this If's Then branch,
        // so the section produces no output when the condition is false.
        buffer.indent(new IfTagImpl(strings[35]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        this.includeSectionHeader(buffer, strings[44]);
        buffer.indent(strings[40]);
        buffer.indent(strings[64]);
        // The Define runs before the inner If so that the condition and the chart below can both
        // use the variable it sets.
        buffer.indent((new DefineTag(strings[39], strings[75])).getRepresentation());
        buffer.indent((new IfTagImpl(strings[49])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[69]).getString());
        buffer.indent(strings[22]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        buffer.indent((new IfTagImpl(strings[72])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        // Defined inside the Then branch, so this variable exists only when the chart is drawn.
        buffer.indent((new DefineTag(strings[70], strings[27])).getRepresentation());
        // Each increaseIndent here is paired with a decreaseIndent further down. The pairs only
        // shape the whitespace of the generated text, and an unbalanced pair would leave the
        // indentation of later sections shifted.
        buffer.increaseIndent();
        buffer.indent(strings[25]);
        buffer.increaseIndent();
        buffer.indent(strings[24]);
        buffer.increaseIndent();
        buffer.indent(strings[45]);
        buffer.increaseIndent();
        // The two 153 values are passed as the chart's size arguments; changing them resizes only
        // this chart.
        buffer.indent((new PieChartTag(153, 153, strings[32], strings[56], strings[61])).getRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[14]);
        buffer.indent(strings[81]);
        buffer.increaseIndent();
        buffer.indent(strings[52]);
        buffer.increaseIndent();
        // These four Defines run before the Echo tags and formatted values below that may read
        // them, so they must stay ahead of those lines.
        buffer.indent((new DefineTag(strings[46], strings[63])).getRepresentation());
        buffer.indent((new DefineTag(strings[26], strings[33])).getRepresentation());
        buffer.indent((new DefineTag(strings[36], strings[51])).getRepresentation());
        buffer.indent((new DefineTag(strings[54], strings[37])).getRepresentation());
        buffer.indent(strings[79] + (new EchoTag(strings[42])).getRepresentation());
        this.appendFormattedValue(buffer, strings[34]);
        // append rather than indent keeps the localized label on the same output line as the value
        // just written.
        buffer.append(strings[20] + this.createApplicationStringKey(strings[78]).getString() + strings[65]);
        buffer.indent(strings[57] + (new EchoTag(strings[71])).getRepresentation());
        this.appendFormattedValue(buffer, strings[43]);
        buffer.append(strings[28] + this.createApplicationStringKey(strings[23]).getString());
        buffer.indent((new DefineTag(strings[11], strings[60])).getRepresentation());
        // This nested If only controls whether the anchor link to the broken-links pages section
        // is written; it is closed before the next block starts.
        buffer.indent((new IfTagImpl(strings[73])).getStartRepresentation());
        buffer.indent((new ThenTag()).getStartRepresentation());
        buffer.append(strings[41]);
        // The anchor constant must match the anchor set on the target section or the link will
        // lead nowhere.
        this.appendAnchorLink(buffer, SiteScanNewReportTemplateGeneratorSettings.ANCHOR_PAGES_WITH_BROKEN_LINKS, strings[68], strings[74]);
        // The literal ')' closes the parenthesis that the appended text opens around the link.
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
        // Closes the chart branch of the second If. Its Else then writes the fallback message.
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new ElseTag()).getStartRepresentation());
        buffer.indent(this.createApplicationStringKey(strings[31]).getString());
        buffer.indent(strings[48]);
        // From here the tags close innermost first: the second If's Else and If, then the outer
        // Else and If that hold the second If.
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ElseTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[53]);
        buffer.indent(strings[17]);
        // Closes the Then and If opened at the start of the method.
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
    }

    /**
     * Writes the error pages section. A nested pair of ForEach loops walks the groups and their
     * entries; an inner If decides per item whether its row is written. An Else branch shows a
     * message instead of the table.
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
        // Outer loop. The Define right after it runs again on every pass, so the variable it sets
        // is fresh for each item of the outer collection.
        buffer.indent(new ForEachTagImpl(strings[830], strings[843]).getStartRepresentation());
        buffer.indent(new DefineTag(strings[839], strings[831]).getRepresentation());
        buffer.indent(new ForEachTagImpl(strings[821], strings[847]).getStartRepresentation());
        buffer.indent(new IfTagImpl(strings[855]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[836]);
        buffer.increaseIndent();
        buffer.indent(strings[838] + (new EchoTag(strings[845])).getRepresentation() + strings[837]);
        // The text's placeholders are filled with Echo markup, so the values are resolved when the
        // template runs, not while it is generated. The current language ID becomes part of the
        // echoed expression, so the generated template is tied to the locale active at generation
        // time.
        buffer.indent(this.createApplicationStringKey(strings[853]).getString(new Object[]{(new EchoTag(strings[822])).getRepresentation(), (new EchoTag(strings[823] + Localizations.getCurrent().getLanguage().getID() + strings[829])).getRepresentation()}));
        buffer.indent(new ForEachTagImpl(strings[840], strings[818]).getStartRepresentation());
        buffer.append(strings[844]);
        buffer.indent(strings[817] + (new EchoTag(strings[835])).getRepresentation() + strings[827] + (new EchoTag(strings[820])).getRepresentation() + strings[819]);
        // The same language ID is put into this expression too, so the choice of language is fixed
        // in the output here as well.
        buffer.append((new EchoTag(strings[846] + Localizations.getCurrent().getLanguage().getID() + strings[833])).getRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.indent(new IfTagImpl(strings[832]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[851]);
        // append keeps the end tags on the same line as the text just before them, with no line
        // break between.
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[825]);
        buffer.indent((new ThenTag()).getEndRepresentation());
        buffer.indent((new IfTagImpl()).getEndRepresentation());
        // The two ForEach ends close the inner loop first and then the outer loop, matching the
        // order they were opened.
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[849]);
        buffer.decreaseIndent();
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        // Shown instead of the table when the If at the top of this block is false.
        buffer.indent(strings[852] + this.createApplicationStringKey(strings[848]).getString() + strings[842]);
        buffer.indent(strings[854]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[850]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes the page list section: one row per item, with a conditional localized text chosen per
     * row.
     */
    private void appendPageListSection(TabbedStringBuffer buffer) throws TagException {
        // Opening tags are written with append, so they follow the preceding output directly
        // rather than on a new line.
        buffer.append((new IfTagImpl(strings[1224])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[1233]);
        this.includeSectionHeader(buffer, strings[1227]);
        buffer.indent(strings[1221]);
        buffer.increaseIndent();
        buffer.append((new DefineTag(strings[1217], strings[1223])).getRepresentation());
        buffer.indent(strings[1213]);
        buffer.increaseIndent();
        // The count is placed through Echo markup, so the template fills it in at render time.
        buffer.indent(this.createApplicationStringKey(strings[1215]).getString(new Object[]{(new EchoTag(strings[1222])).getRepresentation()}));
        buffer.indent((new ForEachTagImpl(strings[1214], strings[1216])).getStartRepresentation());
        buffer.indent(strings[1231]);
        buffer.indent(strings[1234] + (new EchoTag(strings[1229])).getRepresentation() + strings[1219] + (new EchoTag(strings[1226])).getRepresentation() + strings[1220]);
        // A per-row If/Else picks one of two localized texts; both branches close before the loop
        // ends.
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
     * Writes the link list section. It has the same layout as the page list section, but every row
     * gets the same localized text with no condition.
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
     * Writes the issue summary section: a nested loop per group and its entries, with a table
     * inside the If branch and a message in the Else branch.
     */
    private void appendIssueSummarySection(TabbedStringBuffer buffer) throws TagException {
        buffer.append((new IfTagImpl(strings[761])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append(strings[765]);
        this.includeSectionHeader(buffer, strings[770]);
        buffer.indent(strings[772]);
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
        // This If wraps an empty Then branch, so it adds nothing to the output whatever the
        // condition.
        buffer.append((new IfTagImpl(strings[743])).getStartRepresentation());
        buffer.append((new ThenTag()).getStartRepresentation());
        buffer.append((new ThenTag()).getEndRepresentation());
        buffer.append((new IfTagImpl()).getEndRepresentation());
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        // Evaluated after the inner loop closes, once for each outer item.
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
     * Writes the resource list section. Its layout matches the issue summary: grouped rows with an
     * optional trailing part per group, or a message in the Else branch.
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
        // Checked once per outer item after its inner rows, so the extra text comes after that
        // group's list.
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
     * Writes the heading list section. Unlike the sibling sections, its Define is written before
     * the section header, so the variable exists before the header is added.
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
        // This text takes one Echo argument that is resolved for each row.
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
     * Writes the redirect list section. Each row shows one of two localized texts picked by its
     * own If/Else.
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
     * Writes the details section. It has no outer If, so it is always produced, and the loop
     * writes one row per item.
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
        // The Echo value is written at the start of the line, with the literal after it.
        buffer.indent((new EchoTag(strings[95])).getRepresentation() + strings[87]);
        buffer.indent((new ForEachTagImpl()).getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[98]);
        buffer.decreaseIndent();
        buffer.indent(strings[94]);
    }
}

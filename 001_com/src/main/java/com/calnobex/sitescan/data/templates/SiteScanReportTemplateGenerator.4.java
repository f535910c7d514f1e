package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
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
 * Builds report template markup for the HTTP response code and HTML validation sections. Each
 * opening dynatag representation has to be matched by its end representation, in reverse order, or
 * the template will not nest correctly.
 */
public class SiteScanReportTemplateGenerator extends ShadowTableTemplateGenerator {

	private static final String[] strings;
	private SiteScanReportTemplateGeneratorSettings settings;

	/**
	 * Writes a summary table of response codes with one row per item. Then, if the guard at line
	 * 94 holds, it writes a detail table for each group listing its entries. Tags opened here are
	 * closed at lines 79 to 84 and 136 to 139.
	 */
	private void writeHttpResponseCodes(TabbedStringBuffer tabbedStringBuffer) throws TagException {

		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[204]));
		tabbedStringBuffer.indent(strings[236]);
		// The intro text comes from the settings' custom string keys, so each report can override
		// it. The following append closes the markup opened by the previous indent.
		tabbedStringBuffer.append(this.settings.getCustomStringKey(strings[172]).getString());
		tabbedStringBuffer.append(strings[239]);

		shadowTableHeader(tabbedStringBuffer);
		// The help header text is put together when the template is generated, with the localized
		// caption placed between two fixed fragments.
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

		// This outer loop is closed at line 84, after the nested If/Then (lines 44 to 45) has been
		// closed at lines 81 to 82.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[226], strings[153]).getStartRepresentation());

		tabbedStringBuffer.indent(new IfTagImpl(strings[242]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[185]);
		tabbedStringBuffer.indent(strings[173]);
		// The current language ID is spliced into the echo expression when the template is
		// generated. The template therefore reflects the locale that was active then, not the
		// locale at render time.
		tabbedStringBuffer.append(new EchoTag(strings[166] + Localizations.getCurrent().getLanguage().getID() + strings[159]).getRepresentation());
		tabbedStringBuffer.append(strings[251]);
		tabbedStringBuffer.indent(strings[207] + new EchoTag(strings[193]).getRepresentation() + strings[245]);
		tabbedStringBuffer.indent(strings[156]);
		tabbedStringBuffer.append(new EchoTag(strings[181]).getRepresentation());
		tabbedStringBuffer.append(strings[152]);
		tabbedStringBuffer.indent(strings[224]);
		// The count and percentage cells use the base class expression helpers, so this table's
		// numbers are formatted the same way as in other report tables.
		tabbedStringBuffer.append(getCountExpression(strings[168], strings[178]));
		tabbedStringBuffer.append(strings[163]);
		tabbedStringBuffer.indent(strings[200]);
		tabbedStringBuffer.append(getPercentageExpression(strings[174], strings[219]));
		tabbedStringBuffer.append(strings[190]);
		tabbedStringBuffer.indent(strings[217]);

		// The inner loop renders sub-rows inside the Then branch. Its end tag at line 79 must come
		// before the Then and If ends at lines 81 to 82.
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
		// The define must be emitted before the If at line 94 so that the condition can refer to
		// the defined value.
		tabbedStringBuffer.append(new DefineTag(strings[171], strings[186]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[247]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[258]));
		tabbedStringBuffer.indent(strings[150]);
		tabbedStringBuffer.append(new SSReportStringKey(strings[227]).getString());
		tabbedStringBuffer.append(strings[175]);
		// This per-group loop stays open across the whole detail table. Line 137 closes it after
		// the inner loop from line 109 is closed at line 136.
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[254], strings[194]).getStartRepresentation());
		tabbedStringBuffer.indent(strings[225]);
		// The indent increase and decrease are paired so the lines that follow return to the
		// enclosing level.
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[205] + new EchoTag(strings[176] + Localizations.getCurrent().getLanguage().getID() + strings[229]).getRepresentation()
				+ strings[252]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[211]);

		tabbedStringBuffer.indent(new ForEachTagImpl(strings[218], strings[228]).getStartRepresentation());

		// The internal label uses the HTTP response codes anchor constant, so links elsewhere in
		// the report that target that anchor land on this table.
		tabbedStringBuffer.indent(strings[257]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTTP_RESPONSE_CODES, strings[183]) + strings[160]);

		shadowTableHeader(tabbedStringBuffer);
		// The row header holds a nested If/Then/Else chosen at render time. Its Then, Else and If
		// tags are closed inside the same string so it stays self-contained and does not affect
		// the outer nesting.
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
		// The second echo passes a limit of 100 with a CENTER cut side. Changing either value
		// changes how long values are shortened in this column.
		tabbedStringBuffer.append(strings[170] + new EchoTag(strings[154]).getRepresentation() + strings[238]
				+ new EchoTag(strings[230], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[155]);
		tabbedStringBuffer.append(strings[161]);
		tabbedStringBuffer.indent(strings[165]);
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[191]);

		// The blue and shadow footers are written in the reverse order of their headers
		// (shadowTableHeader, then the blue header inside it).
		blueTableFooter(tabbedStringBuffer);
		shadowTableFooter(tabbedStringBuffer);

		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the HTML validation summary, then a guarded detail table per group. It follows the
	 * same layout as writeHttpResponseCodes, but each summary row is split into three conditional
	 * fragments.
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

		tabbedStringBuffer.indent(new ForEachTagImpl(strings[303], strings[323]).getStartRepresentation());

		tabbedStringBuffer.indent(strings[291]);
		// The If/Then tags are appended rather than indented, so they share a line with the
		// preceding markup. Lines 175 to 176 close them before the next conditional opens.
		tabbedStringBuffer.append(new IfTagImpl(strings[332]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[336]);
		tabbedStringBuffer.append(new EchoTag(strings[308] + Localizations.getCurrent().getLanguage().getID() + strings[328]).getRepresentation());

		tabbedStringBuffer.append(strings[299]);

		tabbedStringBuffer.indent(strings[310] + new EchoTag(strings[343]).getRepresentation() + strings[284]);

		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
		// This second conditional is independent of the first. Both can output content for the
		// same row, and each is closed before the next one starts.
		tabbedStringBuffer.append(new IfTagImpl(strings[296]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[337]);
		tabbedStringBuffer.append(new EchoTag(strings[279] + Localizations.getCurrent().getLanguage().getID() + strings[275]).getRepresentation());

		tabbedStringBuffer.append(strings[298]);

		tabbedStringBuffer.indent(strings[282]);

		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
		// The third conditional wraps the description, count and percentage cells. Lines 206 to
		// 207 close it before the loop end at line 209.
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

		// The define comes before the If at line 217, which reads it to decide whether to write
		// the detail section.
		tabbedStringBuffer.append(new DefineTag(strings[285], strings[288]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[277]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		insertSubHeading(tabbedStringBuffer, new SSReportStringKey(strings[304]));
		tabbedStringBuffer.indent(strings[274]);
		tabbedStringBuffer.append(this.settings.getCustomStringKey(strings[260]).getString());
		tabbedStringBuffer.append(strings[322]);
		tabbedStringBuffer.indent(new ForEachTagImpl(strings[338], strings[326]).getStartRepresentation());

		// This label uses the HTML validation anchor constant, which keeps the detail table's
		// links separate from those of the response code section.
		tabbedStringBuffer.indent(strings[272]
				+ internalLabel(SiteScanReportTemplateGeneratorSettings.ANCHOR_PAGE_WEBSITE_ANALYSIS_HTML_VALIDATION, strings[307]) + strings[278]);

		shadowTableHeader(tabbedStringBuffer);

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
		// This uses the same 100 limit and CENTER cut side as the response code details, so both
		// tables shorten values the same way.
		tabbedStringBuffer.append(strings[312] + new EchoTag(strings[281]).getRepresentation() + strings[297]
				+ new EchoTag(strings[317], 100, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[268]);
		tabbedStringBuffer.append(strings[325]);
		tabbedStringBuffer.indent(strings[276]);

		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[315]);

		blueTableFooter(tabbedStringBuffer);
		shadowTableFooter(tabbedStringBuffer);

		// Closes the per-group loop from line 224, then the Then/If from lines 217 to 218. Unlike
		// the first method, there is only one loop level to close here.
		tabbedStringBuffer.indent(new ForEachTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}
}

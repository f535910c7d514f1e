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

public class SiteScanReportTemplateGenerator extends ShadowTableTemplateGenerator {
	private SiteScanReportTemplateGeneratorSettings settings;
	private static final String[] strings;

	/**
	 * Writes the titles part of the report as tag markup. Every IfTagImpl, ThenTag, ElseTag and
	 * ForEachTagImpl start written here is closed later in this method in reverse order, and each
	 * increaseIndent is paired with a decreaseIndent, so the template stays balanced when steps
	 * are moved.
	 */
	private void appendTitlesSection(TabbedStringBuffer sb) throws TagException {
		insertSubHeading(sb, new SSReportStringKey(strings[1535]));
		sb.indent(strings[1496]);
		sb.append(settings.getCustomStringKey(strings[1555]).getString());
		sb.append(strings[1505]);
		// These definitions come before the first conditional so the variables exist in both its
		// then- and else-branches.
		sb.append(new DefineTag(strings[1550], strings[1521]).getRepresentation());
		sb.append(new DefineTag(strings[1540], strings[1566]).getRepresentation());
		sb.append(new DefineTag(strings[1569], strings[1579]).getRepresentation());
		sb.append(new IfTagImpl(strings[1537]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(strings[1506]);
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
		// The then-branch lists one row per loop item; the else-branch below prints a single
		// localized message in place of the rows.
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
		// The loop end comes before the then end because tags must close in the reverse order they
		// opened.
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		sb.append(new ThenTag().getEndRepresentation());
		sb.indent(new ElseTag().getStartRepresentation());
		sb.indent(strings[1470]);
		sb.indent(new SSReportStringKey(strings[1570]).getString());
		sb.indent(strings[1480]);
		sb.indent(new ElseTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());
		blueTableFooter(sb);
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
		// The shadow table opened before the first help table is closed only after both help
		// tables are written, so both share one shadow frame.
		shadowTableFooter(sb);
		sb.indent(strings[1495]);
		sb.indent(strings[1523]);
		sb.append(new SSReportStringKey(strings[1611]).getString());
		sb.append(strings[1479]);

		insertSubHeading(sb, new SSReportStringKey(strings[1608]));
		sb.indent(new IfTagImpl(strings[1492]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		sb.indent(strings[1533]);
		sb.append(settings.getCustomStringKey(strings[1526]).getString(new Object[]{new EchoTag(strings[1531]).getRepresentation()}));
		sb.append(strings[1486]);
		shadowTableHeader(sb);
		// The anchor label is written inside the loop, so the same internal anchor is emitted once
		// per item.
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
		// The second echo is cut to 100 characters from the center, keeping both the start and the
		// end of long values.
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

		// From here three more sections are nested inside this outer conditional; the two inner
		// conditionals close first, then the nested one, then the outer then-branch, before its
		// else-branch is written.
		sb.append(new IfTagImpl(strings[1536]).getStartRepresentation());
		sb.append(new ThenTag().getStartRepresentation());
		sb.indent(new IfTagImpl(strings[1476]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		sb.indent(strings[1563]);
		sb.append(new SSReportStringKey(strings[1489]).getString());
		sb.append(strings[1518]);
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());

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
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
		// These four closing tags end the conditional opened at the inner "then" and the one
		// opened before it; removing or reordering any of them unbalances the rest of the report.
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
		sb.append(new ThenTag().getEndRepresentation());
		// The else-branch of the outer conditional prints a single localized message, so none of
		// the tables above appear when its condition fails.
		sb.append(new ElseTag().getStartRepresentation());
		sb.indent(strings[1502]);
		sb.append(new SSReportStringKey(strings[1511]).getString());
		sb.append(strings[1562]);
		sb.append(new ElseTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Same layout as the titles section but with the meta description anchor; the start and end
	 * tags must stay balanced in the same way.
	 */
	private void appendMetaDescriptionSection(TabbedStringBuffer sb) throws TagException {
		insertSubHeading(sb, new SSReportStringKey(strings[391]));
		sb.indent(strings[413]);
		sb.append(settings.getCustomStringKey(strings[447]).getString());
		sb.append(strings[424]);
		// Defined before the conditional so both of its branches can read them.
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
		sb.indent(new IfTagImpl(strings[446]).getStartRepresentation());
		sb.indent(new ThenTag().getStartRepresentation());
		sb.indent(strings[390]);
		sb.append(settings.getCustomStringKey(strings[431]).getString());
		sb.append(strings[455]);
		shadowTableHeader(sb);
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
		// This second loop end closes the outer loop, whose start is written before the anchor
		// label above; the inner loop was closed a few steps earlier.
		sb.indent(new ForEachTagImpl().getEndRepresentation());
		shadowTableFooter(sb);
		sb.indent(new ThenTag().getEndRepresentation());
		sb.indent(new IfTagImpl().getEndRepresentation());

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
		// Closes the then-branch of the outer conditional before its else-branch, which prints a
		// custom message in place of all the tables.
		sb.append(new ThenTag().getEndRepresentation());
		sb.append(new ElseTag().getStartRepresentation());
		sb.indent(strings[442]);
		sb.append(settings.getCustomStringKey(strings[375]).getString());
		sb.append(strings[411]);
		sb.append(new ElseTag().getEndRepresentation());
		sb.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * The heading is written before the final words so they appear under it; the body comes
	 * entirely from the settings.
	 */
	private void appendFinalWordsSection(TabbedStringBuffer sb) {
		insertSubHeading(sb, new SSReportStringKey(strings[134]));
		settings.includeFinalWords(sb);
	}

	/**
	 * Static and built from fixed strings, so it returns the same markup on every call; the second
	 * echo is cut to 50 characters from the center, where the section tables below cut to 100.
	 */
	private static String getSummaryTemplate() throws TagException {
		return strings[1620] + new EchoTag(strings[1621]).getRepresentation() + strings[1618]
				+ new EchoTag(strings[1619], 50, StringUtil.CUT_SIDE.CENTER).getRepresentation() + strings[1622];
	}

	// Conditional expression printing counter relative to target as a percentage, or 0 otherwise
	private static String getPercentageExpression(String counter, String target) throws TagException {
		// The output is a single unindented fragment, so it can be inlined into a table cell or
		// sentence without adding line breaks.
		StringBuilder sb = new StringBuilder();
		// The division sits in the then-branch so the template never divides by the target when
		// the guard fails; the else-branch prints a literal 0 instead.
		sb.append((new IfTagImpl(target + strings[1469])).getStartRepresentation());
		sb.append((new ThenTag()).getStartRepresentation());
		sb.append((new EchoTag(strings[1468] + counter + strings[1467] + target + ")")).getRepresentation());
		sb.append((new ThenTag()).getEndRepresentation());
		sb.append((new ElseTag()).getStartRepresentation());
		sb.append('0');
		sb.append((new ElseTag()).getEndRepresentation());
		sb.append((new IfTagImpl()).getEndRepresentation());
		// The percent sign is appended after the conditional closes, so it follows both branches:
		// the output reads like "40%" when the guard holds and "0%" otherwise.
		sb.append('%');
		return sb.toString();
	}

	/**
	 * Builds template markup that defines two template variables and then prints a count of
	 * itemToCount against total. Both arguments are pasted into tag expressions unchanged, so they
	 * must already be valid expressions in the tag language.
	 */
	protected String getCountExpression(String total, String itemToCount) throws TagException {
		TabbedStringBuffer tsb = new TabbedStringBuffer();
		tsb.append(strings[345]);
		// This variable is defined with the value 5 before either conditional runs, so it is set
		// whichever branch is taken later.
		tsb.append((new DefineTag(strings[361], "5")).getRepresentation());
		tsb.append((new IfTagImpl(total + strings[351])).getStartRepresentation());
		tsb.append((new ThenTag()).getStartRepresentation());
		// Reset to 0 inside the guarded branch only; when the guard on total fails, the earlier
		// value of this variable is left as it was.
		tsb.append((new DefineTag(strings[356], "0")).getRepresentation());
		tsb.append(strings[357]);
		tsb.append(new EchoTag(strings[354] + total + strings[350] + itemToCount + ")").getRepresentation() + strings[352]);
		tsb.append((new ThenTag()).getEndRepresentation());
		tsb.append((new IfTagImpl()).getEndRepresentation());
		// The second conditional is independent of the first and closes before the trailing text,
		// so the closing markup appended last is written whichever branches were taken.
		tsb.append((new IfTagImpl(strings[358] + total + strings[344] + itemToCount + strings[359])).getStartRepresentation());
		tsb.append((new ThenTag()).getStartRepresentation());
		tsb.append(strings[349] + new EchoTag(strings[346] + total + strings[353] + itemToCount + strings[348]).getRepresentation() + strings[362]
				+ new EchoTag(strings[360]).getRepresentation() + strings[347]);
		tsb.append((new ThenTag()).getEndRepresentation());
		tsb.append((new IfTagImpl()).getEndRepresentation());
		tsb.append(strings[355]);
		return tsb.toString();
	}

	// Opens a table row with a sub-header and an echoed message, leaving the indentation raised
	private void appendRowHeader(TabbedStringBuffer sb, String subHeader, String message) throws TagException {
		sb.indent(strings[596]);
		sb.increaseIndent();
		sb.indent(strings[588]);
		sb.increaseIndent();
		sb.indent(strings[594] + subHeader + strings[592]);
		sb.indent(strings[591] + new EchoTag(message).getRepresentation() + strings[590]);
		// Only the inner sub-header block is closed here; the outer block opened above stays open
		// across the decrease and is closed by the caller.
		sb.decreaseIndent();
		sb.indent(strings[593]);
		sb.indent(strings[589]);
		sb.increaseIndent();
		sb.indent(strings[595]);
		sb.increaseIndent();
	}
}

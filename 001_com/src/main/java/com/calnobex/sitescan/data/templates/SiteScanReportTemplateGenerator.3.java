package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.util.ShadowTableTemplateGenerator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.StringUtil.CUT_SIDE;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.sitescan.util.SSReportStringKey;

/**
 * Builds the report template text by appending markup pieces and template tags to a
 * TabbedStringBuffer. Each section's output is only well formed if every start representation is
 * later matched by its end representation, in reverse order.
 */
public class SiteScanReportTemplateGenerator extends ShadowTableTemplateGenerator {
    public static final StringKey NOT_YET_CHECKED_STRING_KEY;
    private SiteScanReportTemplateGeneratorSettings settings;
    private static final String[] strings;

    /**
     * Writes the extended table, then a second table that is emitted only when the IfTag opened at
     * the end of the first table holds. The nesting is ForEach, If/Then, then an inner If with
     * Then/Else. Reordering any start or end tag changes what the template engine treats as the
     * loop or branch body.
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

        // Everything up to the matching ForEach end tag is repeated once per item, so row markup
        // belongs inside this span.
        document.indent(new ForEachTagImpl(strings[1727], strings[1707], strings[1644]).getStartRepresentation());
        // The DefineTag is emitted inside the loop, so it is re-evaluated for each item before the
        // IfTag that follows.
        document.append(new DefineTag(strings[1648], strings[1639]).getRepresentation());
        // This outer condition wraps the whole row. The Then is closed only after the count and
        // percentage cells, so items that fail it produce no row at all.
        document.append(new IfTagImpl(strings[1645]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());
        document.indent(strings[1717]);
        document.indent(strings[1649]);
        // This inner condition chooses between the echoed values and the
        // NOT_YET_CHECKED_STRING_KEY text. Both branches must stay inside the same cell markup.
        document.append(new IfTagImpl(strings[1653]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());
        document.append(strings[1637]
                + new EchoTag(strings[1679]).getRepresentation()
                + strings[1690]
                + new EchoTag(strings[1709]).getRepresentation()
                + strings[1702]);
        // The closing order is fixed: Then end, Else start, Else body, Else end, If end. Swapping
        // them breaks the pairing of the inner If.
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
        // This closes the outer Then and If from the row start, then the loop. The order must
        // mirror how they were opened.
        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
        document.indent(new ForEachTagImpl().getEndRepresentation());
        document.indent(strings[1714]);
        blueTableFooter(document);
        shadowTableFooter(document);

        // This definition is emitted after the first table's footers and before the IfTag. The
        // condition on the next line can therefore depend on it, and the second table is produced
        // only when it holds.
        document.append(new DefineTag(strings[1646], strings[1697]).getRepresentation());
        document.append(new IfTagImpl(strings[1652]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());

        document.append(strings[1641]);

        document.indent(strings[1694]);
        document.append(new SSReportStringKey(strings[1657]).getString());
        document.append(strings[1659]);

        shadowTableHeader(document);
        // The localized text receives an EchoTag representation as a format argument. The value is
        // filled in when the template runs, not when this method runs.
        blueHelpTableHeader(document, strings[1647] + new SSReportStringKey(strings[1674]).getString(new Object[]{new EchoTag(strings[1725]).getRepresentation()}) + strings[1718], strings[1723]);

        document.indent(strings[1722]);
        document.increaseIndent();
        document.indent(strings[1658]);
        document.increaseIndent();
        document.indent(strings[1635] + new SSReportStringKey(strings[1656]).getString() + strings[1724]);
        document.indent(strings[1661] + new SSReportStringKey(strings[1676]).getString() + strings[1677]);
        document.decreaseIndent();
        document.indent(strings[1682]);

        // This is the second loop. Its end tag comes after the row markup and before the table
        // footers, so the footers are written once.
        document.indent(new ForEachTagImpl(strings[1678], strings[1711], strings[1651]).getStartRepresentation());

        document.indent(strings[1684]);
        document.increaseIndent();
        document.indent(strings[1666]);
        document.append(strings[1636]
                + new EchoTag(strings[1699]).getRepresentation()
                + strings[1681]
                + new EchoTag(strings[1713], 80, true).getRepresentation()
                + strings[1664]);

        document.append(strings[1663]);
        document.indent(strings[1640]);
        // The Then/Else pair here uses indent() rather than append(), so each tag starts on its
        // own line. Only the layout differs; the branch logic is the same as in the first table.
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

        // These closing tags match the IfTag/ThenTag opened just after the first table. All of the
        // second table must stay before them.
        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes the list table with one looped row per item. An optional summary row follows, guarded
     * by its own IfTag. A second table comes after it, emitted only under another IfTag.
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

        // Row cells between here and the ForEach end tag repeat per item. The summary row below
        // sits outside the loop, so it is written at most once.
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

        // This guards the summary row. It is closed before the footers so that the table stays
        // closed whether or not the condition holds.
        document.append(new IfTagImpl(strings[520]).getStartRepresentation());
        document.append(new ThenTag().getStartRepresentation());

        document.indent(strings[504]);

        document.indent(strings[511]);

        // The summary row's label comes from NOT_YET_CHECKED_STRING_KEY, placed between the two
        // fixed markup pieces.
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

        // The second list table is wrapped in this IfTag. Its Then is closed only at the end of
        // the method, after both footers.
        document.append(new IfTagImpl(strings[493]).getStartRepresentation());

        document.append(new ThenTag().getStartRepresentation());

        document.indent(strings[516]);

        document.indent(strings[521]);
        document.append(new SSReportStringKey(strings[539]).getString());
        document.append(strings[583]);

        shadowTableHeader(document);

        // This is defined after shadowTableHeader and before blueHelpTableHeader. The header text
        // echoes a value, and the definition must already exist when that happens.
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

        // This ForEach takes two arguments, unlike the three-argument loops elsewhere in this
        // class.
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

        // These tags close the Then/If opened for the second list table and must remain the last
        // output of the method.
        document.append(new ThenTag().getEndRepresentation());
        document.append(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Writes a single table with looped item rows and one fixed total row after the loop. No part
     * of it is conditional.
     */
    private void writeSimpleTableSection(final TabbedStringBuffer document) throws TagException {
        insertSubHeading(document, new SSReportStringKey(strings[96]));

        document.indent(strings[114]);
        document.append(settings.getCustomStringKey(strings[100]).getString());
        document.append(strings[70]);

        shadowTableHeader(document);
        // Both definitions come before blueHelpTableHeader, because the header text echoes one of
        // them.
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
        // The second echo passes 75 with CUT_SIDE.CENTER, so overlong values are shortened by
        // cutting in the middle rather than at an end.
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

        // From here on the row lies outside the loop, so the total line is written exactly once.
        // Its count and percentage come from their own argument pairs.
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
     * This method has the same layout as writeSimpleTableSection: definitions, a help header, a
     * looped item row, then one total row. Only the string entries differ.
     */
    private void writeBasicTableSection(final TabbedStringBuffer document) throws TagException {
        insertSubHeading(document, new SSReportStringKey(strings[44]));

        document.indent(strings[61]);
        document.append(settings.getCustomStringKey(strings[3]).getString());
        document.append(strings[62]);

        shadowTableHeader(document);
        // Both definitions must come before the help header that echoes one of them.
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
        document.indent(new ForEachTagImpl(strings[51], strings[60], strings[0]).getStartRepresentation());

        document.indent(strings[55]);
        document.indent(strings[26]);
        // This is the same middle truncation to 75 as in the simple table, so long values keep
        // both their start and their end.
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
        // The loop closes before the total row, so the total is emitted once after all items.
        document.indent(new ForEachTagImpl().getEndRepresentation());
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
}

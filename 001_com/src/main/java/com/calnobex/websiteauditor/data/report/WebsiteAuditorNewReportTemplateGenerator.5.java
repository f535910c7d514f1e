package com.calnobex.websiteauditor.data.report;

import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.util.WANewReportStringKey;

public class WebsiteAuditorNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {

    private WebsiteAuditorReportTemplateGeneratorSettings settings;

    private static final String blockStart;
    private static final String blockEnd;

    public static boolean compactMode;

    /**
     * Writes one report entry as nested template tags. The tags open in a fixed order and close in
     * the reverse order, so every start representation written here needs its matching end written
     * later in this method. Moving, adding or dropping a line breaks the tag nesting in the
     * generated template.
     */
    private static void writeFormattedEntry(TabbedStringBuffer buffer, String entryKey, String masterKey, StringKey description,
                                            ReportValueFormatter formatter) throws TagException {
        buffer.indent(new DefineTag(strings[333], strings[348] + entryKey + strings[351]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[332]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new IfTagImpl(strings[353]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[338]);
        // These pieces are appended to the line opened just above instead of being indented, so
        // the conditional text lands inside that line before the closing ">".
        buffer.append(new IfTagImpl(strings[335]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[331]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(">");
        buffer.indent(new ExecuteTag(strings[336]).getRepresentation());
        // The indent increased here is given back by the decreaseIndent call further down, after
        // the else branch, so the lines in between are written one level deeper.
        buffer.increaseIndent();
        buffer.indent(new ExecuteTag(strings[352]).getRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ExecuteTag(strings[355]).getRepresentation());
        // Exactly one if-start is expected before the shared then/else below. The two guards can
        // both be true only when masterKey is null and compact mode is on, and then the opening
        // tags no longer match the single closing tag at the end of the branch.
        if (masterKey == null)
            buffer.indent(new IfTagImpl(strings[334]).getStartRepresentation());
        // With a null master key this is false unless compact mode is on. In compact mode a second
        // if-start is written after the one above, and the text "null" is concatenated into its
        // condition.
        if (masterKey != null || compactMode)
            buffer.indent(new IfTagImpl(strings[329] + masterKey + strings[342]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(new DefineTag(strings[337], strings[346]).getRepresentation());
        buffer.indent(strings[356] + description.getString() + strings[340]);
        buffer.indent(strings[341]);
        // The formatter writes the value markup between the two fragments passed to it. The
        // closing string is appended directly afterwards, so it continues the formatter's last
        // line rather than starting a new one.
        formatter.format(buffer, strings[343], strings[354]);
        buffer.append(strings[344]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.indent(strings[330] + description.getString() + strings[349]);
        buffer.indent(strings[347]);
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new IfTagImpl(strings[339]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[345]);
        buffer.indent(new ExecuteTag(strings[350]).getRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * Wraps the whole list section in a define plus an if/then, so nothing inside is rendered
     * unless the template condition holds. Both increaseIndent calls are matched by decreaseIndent
     * calls before the closing tags.
     */
    private void writeListSection(TabbedStringBuffer buffer) throws TagException {
        buffer.indent(new DefineTag(strings[267], strings[302]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[265]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());

        includeSectionHeader(buffer, strings[297]);
        buffer.indent(strings[287]);
        buffer.indent(strings[298]);
        buffer.indent(strings[257]);
        buffer.increaseIndent();
        buffer.indent(strings[271]);
        buffer.indent(createReportStringKey(strings[269]).getString(
                new EchoTag(strings[274]).getRepresentation(),
                new EchoTag(strings[275]).getRepresentation()));
        buffer.indent(strings[264]);
        buffer.indent(strings[261]);
        ForEachTagImpl foreach = new ForEachTagImpl(strings[259], strings[295]);
        buffer.indent(foreach.getStartRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[294]);
        buffer.increaseIndent();
        buffer.indent(strings[286]);
        buffer.indent(new IfTagImpl(strings[296]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        // Each nested if/then/else here is appended onto a single line. The opening and closing
        // representations must stay in pairs, or the template nesting breaks.
        buffer.append(new IfTagImpl(strings[277]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(createReportStringKey(strings[291]).getString(
                new CommonsStringKey(strings[300]).getString().toLowerCase(),
                new CommonsStringKey(strings[258]).getString().toLowerCase()
        ));
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(createReportStringKey(strings[263]).getString(
                new EchoTag(strings[268]).getRepresentation(),
                new EchoTag(strings[284]).getRepresentation()));
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new ElseTag().getStartRepresentation());
        buffer.append(new IfTagImpl(strings[281]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(createReportStringKey(strings[304]).getString(
                new CommonsStringKey(strings[273]).getString().toLowerCase(),
                new CommonsStringKey(strings[276]).getString().toLowerCase()
        ));
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(createReportStringKey(strings[288]).getString(
                new EchoTag(strings[279]).getRepresentation(),
                new EchoTag(strings[290]).getRepresentation()));
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ElseTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());

        buffer.indent(strings[292]);
        buffer.indent(strings[293]
                + new EchoTag(strings[289]).getRepresentation()
                + strings[272]
                + new EchoTag(strings[262], 80, StringUtil.CUT_SIDE.CENTER).getRepresentation()
                + strings[270]);
        buffer.indent(createReportStringKey(strings[283]).getString() + ' '
                + new EchoTag(strings[280]).getRepresentation()
                + strings[285]
                + new EchoTag(strings[301]).getRepresentation());
        buffer.indent(new IfTagImpl(strings[303]).getStartRepresentation());
        buffer.indent(new ThenTag().getStartRepresentation());
        buffer.indent(strings[278]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[266]);
        buffer.indent(foreach.getEndRepresentation());
        buffer.decreaseIndent();
        buffer.indent(strings[260]);
        buffer.indent(strings[299]);
        buffer.indent(strings[282]);
        buffer.indent(new ThenTag().getEndRepresentation());
        buffer.indent(new IfTagImpl().getEndRepresentation());
    }

    /**
     * tmpl is placed directly inside the opening row markup. An empty string leaves the row
     * without the alternate class.
     */
    private void writeTagEntry(TabbedStringBuffer buffer, HTMLTag tag, String tmpl, Boolean advanced) throws TagException {
        buffer.indent(strings[482] + tmpl + '>');
        // The tag name is spliced into both the template variable and the string key, so each HTML
        // tag refers to its own localized entries.
        buffer.indent(new DefineTag(strings[499], strings[488] + tag.getTagName() + strings[481]).getRepresentation());
        buffer.indent(new DefineTag(strings[501], strings[497]).getRepresentation());
        buffer.increaseIndent();
        buffer.indent(strings[502]);
        buffer.append(new IfTagImpl(strings[485]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(createReportStringKey(strings[489] + tag.getTagName() + strings[496]).getString(
                new EchoTag(strings[484]).getRepresentation(),
                new EchoTag(strings[498]).getRepresentation()
        ));
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(createReportStringKey(strings[479] + tag.getTagName()).getString());
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(strings[490]);
        buffer.indent(strings[494]);
        // Advanced output is written only for tags that are not simple. The caller passes the
        // negation of isSimple, so a null here can never occur from writeTagsSection, but unboxing
        // a null would throw.
        if (advanced) {
            buffer.indent(new DefineTag(strings[478], strings[495]).getRepresentation());
            buffer.append(new IfTagImpl(strings[492]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[476]);
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new ElseTag().getStartRepresentation());
            buffer.append(new ForEachTagImpl(strings[483], strings[480]).getStartRepresentation());
            buffer.append(new EchoTag(strings[504], true).getRepresentation());
            buffer.append(new IfTagImpl(strings[500]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation() + strings[486]);
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
            buffer.append(new ForEachTagImpl().getEndRepresentation());
            buffer.append(new ElseTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
        }
        // This branch runs for simple tags, and in compact mode for advanced tags as well. An
        // advanced tag in compact mode therefore gets both the list markup above and this echo
        // markup.
        if (!advanced || compactMode) {
            buffer.append(new IfTagImpl(strings[487]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[503]);
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new ElseTag().getStartRepresentation());
            // The echo is capped at 80 characters.
            buffer.append(new EchoTag(strings[491], 80, true).getRepresentation());
            buffer.append(new ElseTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
        }
        buffer.indent(strings[477]);
        buffer.decreaseIndent();
        buffer.indent(strings[493]);
    }

    private void writeTagsSection(TabbedStringBuffer buffer) throws TagException {
        // Compact mode is copied into a local once, so the whole section is written under a single
        // setting even if the public static flag changes partway through.
        boolean compact = compactMode;

        buffer.indent(strings[871]);
        buffer.increaseIndent();
        buffer.indent(createReportStringKey(strings[880]).getString());
        buffer.append(strings[865] + new EchoTag(strings[896]).getRepresentation() + strings[882]);
        buffer.append(new EchoTag(strings[897]).getRepresentation());
        buffer.indent(strings[889]);
        buffer.decreaseIndent();
        buffer.indent(strings[876]);
        buffer.indent(strings[878]);
        buffer.increaseIndent();
        buffer.indent(strings[892] + createReportStringKey(strings[895]).getString());
        ForEachTagImpl forEachAttribute = new ForEachTagImpl(strings[891], strings[883]);
        buffer.indent(forEachAttribute.getStartRepresentation());
        buffer.append(strings[875] + new EchoTag(strings[870]).getRepresentation() + strings[893]);
        buffer.append(new IfTagImpl(strings[881]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[867]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new ElseTag().getStartRepresentation());
        buffer.append(new IfTagImpl(strings[890]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        buffer.append(strings[898] + createReportStringKey(strings[886]).getString() + strings[868]);
        buffer.append(new ThenTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.append(new ElseTag().getEndRepresentation());
        buffer.append(new IfTagImpl().getEndRepresentation());
        buffer.indent(new ForEachTagImpl().getEndRepresentation());
        buffer.indent(strings[884]);
        buffer.indent(strings[887]);
        buffer.increaseIndent();
        buffer.indent(strings[866]);
        buffer.increaseIndent();
        buffer.indent(strings[894] + createReportStringKey(strings[873]).getString() + strings[888]);
        buffer.indent(strings[879] + createReportStringKey(strings[869]).getString() + strings[885]);
        buffer.decreaseIndent();
        buffer.indent(strings[874]);
        int i = 0;
        HTMLTag[] tags = WebsiteAuditorReportData.getTags();
        // Only the first tag is written when compact mode is on; the loop stops after one
        // writeTagEntry call, so a compact report holds a single tag row.
        for (HTMLTag tag : tags) {
            // every second row gets the alternate row class
            String tmpl = (i % 2 == 1) ? strings[872] : "";
            writeTagEntry(buffer, tag, tmpl, !tag.isSimple());
            i++;
            if (compact)
                break;
        }
        buffer.decreaseIndent();
        buffer.indent(strings[900]);
        buffer.indent(strings[899]);
        buffer.decreaseIndent();
        buffer.indent(strings[877]);
    }

    /**
     * Report keys are resolved through the application's own string key type.
     * createApplicationStringKey delegates here, so both paths return the same kind of key.
     */
    protected WANewReportStringKey createReportStringKey(String key) {
        return new WANewReportStringKey(key);
    }

    @Override
    protected StringKey createApplicationStringKey(String key) {
        return createReportStringKey(key);
    }

    private static final String[] strings;
}

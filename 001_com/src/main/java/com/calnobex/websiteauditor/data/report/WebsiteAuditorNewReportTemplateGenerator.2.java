package com.calnobex.websiteauditor.data.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageAnchor;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.util.WAReportStringKey;

public class WebsiteAuditorNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {
    private WebsiteAuditorReportTemplateGeneratorSettings settings;
    private static final String TEMPLATE_HEAD;
    private static final String TEMPLATE_STYLE;
    private static final String TEMPLATE_SCRIPT;
    private static final String TEMPLATE_FOOT;
    public static boolean compactMode;
    private static final String[] STRINGS;

    private void writeTemplate(TabbedStringBuffer sb) throws TagException {
        // Reads the static compactMode once, so both tag loops below follow the same setting even
        // if the field changes while the template is being written.
        boolean compact = compactMode;
        sb.indent(STRINGS[783]);
        // Each increaseIndent here is balanced by a decreaseIndent later in this method. Adding or
        // removing an indent call without its partner shifts the indentation of all following
        // output.
        sb.increaseIndent();
        // The define for STRINGS[785] starts at "0" ahead of the per-tag defines, so it exists
        // before any of them is emitted.
        sb.indent(new DefineTag(STRINGS[785], "0").getRepresentation());

        // Emits one DefineTag per HTML tag from WebsiteAuditorReportData.getTags(). When compact
        // was set at entry, the loop stops after the first tag, so later tags get no definition.
        for (HTMLTag tag : WebsiteAuditorReportData.getTags()) {
            sb.indent(new DefineTag(STRINGS[822], STRINGS[788] + tag.getTagName() + STRINGS[825] + tag.getScoreWeight())
                    .getRepresentation());
            if (compact) {
                break;
            }
        }

        sb.indent(new DefineTag(STRINGS[749], STRINGS[740]).getRepresentation());
        sb.indent(stringKey(STRINGS[798])
                .getString(new Object[]{STRINGS[834] + new EchoTag(STRINGS[735]).getRepresentation() + STRINGS[836]
                + new EchoTag(STRINGS[726]).getRepresentation() + STRINGS[725],
                STRINGS[779] + new EchoTag(STRINGS[831]).getRepresentation() + STRINGS[765]}) + STRINGS[728]
                + new EchoTag(STRINGS[758]).getRepresentation() + STRINGS[796]);
        sb.decreaseIndent();
        sb.indent(STRINGS[806]);
        sb.indent(STRINGS[737]);
        sb.increaseIndent();
        // Opens a ForEach block. It is closed only by the matching end representation near the end
        // of this method, so everything emitted between them repeats per item.
        sb.indent(new ForEachTagImpl(STRINGS[747], STRINGS[792]).getStartRepresentation());
        insertIf(sb, STRINGS[729], new ForEachTagBody(this));
        // The define for STRINGS[818] is reset to "0" on each pass of the ForEach body, before the
        // per-tag defines that follow it.
        sb.indent(new DefineTag(STRINGS[818], "0").getRepresentation());

        // Writes three defines per HTML tag inside the ForEach body, in the same tag order as the
        // first loop. In compact mode only the first tag is written, just as above.
        for (HTMLTag tag : WebsiteAuditorReportData.getTags()) {
            sb.indent(new DefineTag(STRINGS[772], STRINGS[766] + tag.getTagName() + STRINGS[750]).getRepresentation());
            sb.indent(new DefineTag(STRINGS[778], STRINGS[722]).getRepresentation());
            sb.indent(new DefineTag(STRINGS[739], STRINGS[787]).getRepresentation());
            if (compact) {
                break;
            }
        }
        sb.indent(new DefineTag(STRINGS[732], STRINGS[835]).getRepresentation());
        sb.indent(STRINGS[794] + stringKey(STRINGS[824])
                .getString(new Object[]{STRINGS[762] + new EchoTag(STRINGS[768]).getStartRepresentation() + STRINGS[814],
                STRINGS[746] + new EchoTag(STRINGS[807]).getRepresentation() + STRINGS[817]}) + STRINGS[757]
                + new EchoTag(STRINGS[730]).getRepresentation() + STRINGS[745]);
        sb.indent(STRINGS[727]);
        sb.increaseIndent();
        sb.indent(STRINGS[823]);
        sb.increaseIndent();
        sb.indent(STRINGS[833]);
        sb.increaseIndent();
        sb.indent(STRINGS[829]);
        sb.increaseIndent();
        sb.indent(STRINGS[773]);
        sb.increaseIndent();
        sb.indent(STRINGS[744] + stringKey(STRINGS[804]).getString() + STRINGS[751]);
        sb.indent(STRINGS[803] + stringKey(STRINGS[810]).getString() + STRINGS[830]);
        sb.indent(STRINGS[816] + stringKey(STRINGS[793]).getString() + STRINGS[770]);
        sb.indent(STRINGS[736] + stringKey(STRINGS[767]).getString() + STRINGS[764]);
        sb.indent(STRINGS[741] + stringKey(STRINGS[738]).getString() + STRINGS[756]);
        sb.decreaseIndent();
        sb.indent(STRINGS[789]);
        sb.indent(STRINGS[755]);
        sb.increaseIndent();
        // The first group of anchor sections, in a fixed order: title, meta keywords, meta
        // description, H1, then H2-H6. Output order follows call order.
        writeAnchorSection(sb, HTMLTag.TITLE, STRINGS[748], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE);
        writeAnchorSection(sb, HTMLTag.META_KEYWORDS, STRINGS[791],
                WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS);
        writeAnchorSection(sb, HTMLTag.META_DESCRIPTION, STRINGS[815],
                WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION);
        writeAnchorSection(sb, HTMLTag.H1, STRINGS[769], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1);
        writeAnchorSection(sb, HTMLTag.H2H6, STRINGS[828], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6);
        sb.decreaseIndent();
        sb.indent(STRINGS[811]);
        sb.indent(STRINGS[723]);
        sb.increaseIndent();
        sb.indent(STRINGS[724] + stringKey(STRINGS[760]).getString() + STRINGS[743]);
        sb.indent(STRINGS[795] + stringKey(STRINGS[819]).getString() + STRINGS[780]);
        sb.indent(STRINGS[790] + stringKey(STRINGS[761]).getString() + STRINGS[832]);
        sb.indent(STRINGS[781] + stringKey(STRINGS[777]).getString() + STRINGS[733]);
        sb.indent(STRINGS[801] + stringKey(STRINGS[809]).getString() + STRINGS[775]);
        sb.decreaseIndent();
        sb.indent(STRINGS[827]);
        sb.indent(STRINGS[802]);
        sb.increaseIndent();
        // The second group: bold, italic, links, images, body. Each call writes the same block
        // shape for a different tag and anchor.
        writeAnchorSection(sb, HTMLTag.BOLD, STRINGS[808], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD);
        writeAnchorSection(sb, HTMLTag.ITALIC, STRINGS[734], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC);
        writeAnchorSection(sb, HTMLTag.LINK, STRINGS[799], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS);
        writeAnchorSection(sb, HTMLTag.IMAGE, STRINGS[805], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES);
        writeAnchorSection(sb, HTMLTag.BODY, STRINGS[821], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY);
        sb.decreaseIndent();
        sb.indent(STRINGS[721]);
        sb.decreaseIndent();
        sb.indent(STRINGS[776]);
        sb.decreaseIndent();
        sb.indent(STRINGS[813]);
        sb.indent(STRINGS[763]);
        sb.increaseIndent();
        sb.indent(STRINGS[754]
                + stringKey(STRINGS[826]).getString(new Object[]{STRINGS[753]
                + new EchoTag(STRINGS[752]).getRepresentation() + STRINGS[774]}) + STRINGS[812]
                + stringKey(STRINGS[820]).getString(new Object[]{STRINGS[771]
                + new EchoTag(STRINGS[797]).getRepresentation() + STRINGS[742]}) + STRINGS[784]);
        sb.decreaseIndent();
        sb.indent(STRINGS[786]);
        sb.decreaseIndent();
        sb.indent(STRINGS[800]);
        sb.decreaseIndent();
        sb.indent(STRINGS[759]);
        // Closes the ForEach opened earlier in this method. A fresh ForEachTagImpl is used here
        // because only its end representation is needed.
        sb.indent(new ForEachTagImpl().getEndRepresentation());
        sb.indent(STRINGS[782]);
        sb.decreaseIndent();
        sb.indent(STRINGS[731]);
    }

    /**
     * Writes one summary block for a tag. The anchor line and the extra STRINGS[418] line appear
     * only when settings.pageVisible(anchor) is true; the rest is written either way. settings
     * must be non-null before this runs.
     */
    private void writeAnchorSection(TabbedStringBuffer sb, HTMLTag tag, String tagClassKey, PageAnchor anchor)
            throws TagException {
        try {
            sb.indent(new DefineTag(STRINGS[423], STRINGS[429] + tag.getTagName() + STRINGS[425])
                    .getRepresentation());
            // Uses append rather than indent, so this define is placed without the indent prefix
            // that indent adds.
            sb.append(new DefineTag(STRINGS[421], STRINGS[428]).getRepresentation());
            sb.indent(new DefineTag(STRINGS[416], STRINGS[426] + tag.getTagName() + STRINGS[432])
                    .getRepresentation());
            sb.indent(tagClassKey);
            if (settings.pageVisible(anchor)) {
                sb.indent(STRINGS[419] + anchor.getAnchor() + STRINGS[433]);
            }
        } catch (TagException e) {
            throw e;
        }

        try {
            sb.indent(STRINGS[427] + new EchoTag(STRINGS[420]).getRepresentation() + STRINGS[430]);
            if (settings.pageVisible(anchor)) {
                sb.indent(STRINGS[418]);
            }
        } catch (TagException e) {
            throw e;
        }

        sb.indent(STRINGS[417] + new EchoTag(STRINGS[436]).getRepresentation() + STRINGS[434]);
        sb.indent(new DefineTag(STRINGS[424], STRINGS[431]).getRepresentation());
        // Chooses between the visible and hidden bodies at render time by the STRINGS[435]
        // condition, not by the pageVisible check made here.
        insertIf(sb, STRINGS[435], new AnchorVisibleBody(this), new AnchorHiddenBody(this));
        sb.indent(STRINGS[422]);
    }

    /**
     * Each write*Section method below follows one pattern. It opens an anchored heading, writes
     * the tag value line, then writes the page details with one indent level inside a wrapper, and
     * closes the wrapper. The indent and decrease calls must stay paired.
     */
    private void writeImagesSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[61]).getString();
        HTMLTag tag = HTMLTag.IMAGE;
        sb.indent(STRINGS[64] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES.getAnchor() + STRINGS[63]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[60]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[62]);
        sb.indent(STRINGS[65]);
    }

    private void writeLinksSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[527]).getString();
        HTMLTag tag = HTMLTag.LINK;
        sb.indent(STRINGS[529] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS.getAnchor() + STRINGS[530]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[532]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[528]);
        sb.indent(STRINGS[531]);
    }

    private void writeItalicSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[55]).getString();
        HTMLTag tag = HTMLTag.ITALIC;
        sb.indent(STRINGS[56] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC.getAnchor() + STRINGS[59]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[54]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[57]);
        sb.indent(STRINGS[58]);
    }

    private void writeBoldSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[316]).getString();
        HTMLTag tag = HTMLTag.BOLD;
        sb.indent(STRINGS[314] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD.getAnchor() + STRINGS[315]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[313]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[317]);
        sb.indent(STRINGS[318]);
    }

    private void writeH2H6Section(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[510]).getString();
        HTMLTag tag = HTMLTag.H2H6;
        sb.indent(STRINGS[506] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6.getAnchor() + STRINGS[509]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[508]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[507]);
        sb.indent(STRINGS[505]);
    }

    private void writeH1Section(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[840]).getString();
        HTMLTag tag = HTMLTag.H1;
        sb.indent(STRINGS[837] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1.getAnchor() + STRINGS[842]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[839]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[838]);
        sb.indent(STRINGS[841]);
    }

    private void writeMetaKeywordsSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[441]).getString();
        HTMLTag tag = HTMLTag.META_KEYWORDS;
        // The constant name ANCHOR_META_KEYWODS is used exactly as it is declared in the settings
        // class.
        sb.indent(STRINGS[440] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS.getAnchor()
                + STRINGS[437]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[438]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[442]);
        sb.indent(STRINGS[439]);
    }

    private void writeMetaDescriptionSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[548]).getString();
        HTMLTag tag = HTMLTag.META_DESCRIPTION;
        sb.indent(STRINGS[550] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION.getAnchor()
                + STRINGS[551]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[547]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption,
                WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[549]);
        sb.indent(STRINGS[552]);
    }

    private void writeBodySection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[544]).getString();
        HTMLTag tag = HTMLTag.BODY;
        sb.indent(STRINGS[541] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY.getAnchor() + STRINGS[545]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[546]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[542]);
        sb.indent(STRINGS[543]);
    }

    private void writeTitleSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(STRINGS[308]).getString();
        HTMLTag tag = HTMLTag.TITLE;
        sb.indent(STRINGS[305] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE.getAnchor() + STRINGS[306]);
        writeTagValue(sb, caption, tag);
        sb.indent(STRINGS[310]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE_DETAILS);
        sb.decreaseIndent();
        sb.indent(STRINGS[309]);
        sb.indent(STRINGS[307]);
    }

    /**
     * Places tagClassKey both in the surrounding markup and in the formatted string argument, then
     * lists the links for that tag and class one indent level deeper.
     */
    private void writeTagBlock(TabbedStringBuffer sb, HTMLTag tag, String tagClassKey) throws TagException {
        sb.indent(STRINGS[321] + tagClassKey + STRINGS[322]);
        sb.indent(STRINGS[324] + stringKey(STRINGS[320]).getString(new Object[]{STRINGS[319] + tagClassKey
                + STRINGS[323]}) + STRINGS[325]);
        sb.indent(STRINGS[326]);
        sb.increaseIndent();
        writeLinkList(sb, tag, tagClassKey);
        sb.decreaseIndent();
        sb.indent(STRINGS[328]);
        sb.indent(STRINGS[327]);
    }

    /**
     * Defines the tag name first, so the EchoTag placeholders in the next line can refer to it
     * when the template is rendered.
     */
    private void writeTagValue(TabbedStringBuffer sb, String caption, HTMLTag tag) throws TagException {
        sb.indent(new DefineTag(STRINGS[368], STRINGS[369] + tag.getTagName() + STRINGS[365])
                .getRepresentation());
        sb.indent(STRINGS[367] + stringKey(STRINGS[362])
                .getString(new Object[]{STRINGS[357] + caption + STRINGS[366],
                STRINGS[361] + new EchoTag(STRINGS[363]).getRepresentation() + STRINGS[359]})
                + STRINGS[358] + new EchoTag(STRINGS[364]).getRepresentation() + STRINGS[360]);
    }

    /**
     * Simple tags get the tag template. Non-simple tags, and all tags when compactMode is set, get
     * the tag section. So in compact mode a simple tag gets both.
     */
    private void writeTagContent(TabbedStringBuffer sb, HTMLTag tag) throws TagException {
        sb.indent(STRINGS[537]);
        sb.increaseIndent();
        sb.indent(STRINGS[533]);
        sb.increaseIndent();
        sb.indent(STRINGS[538] + new WAReportStringKey(STRINGS[539]).getString() + STRINGS[536]);
        sb.indent(STRINGS[540]);
        // Reads isSimple once and reuses it for both checks, so the two conditions cannot
        // disagree.
        boolean simple = tag.isSimple();
        if (simple) {
            writeTagTemplate(sb, tag);
        }
        if (!simple || compactMode) {
            writeTagSection(sb, tag);
        }
        sb.decreaseIndent();
        sb.indent(STRINGS[535]);
        sb.decreaseIndent();
        sb.indent(STRINGS[534]);
    }
}

/*
 * Builds the text of a Website Auditor report template. includePage is called once per page
 * setting, matches the page's anchor by identity and writes the matching section into a
 * TabbedStringBuffer as dynamic-tag markup: define, if/then/else, foreach, echo, execute and
 * image-file tags. After the last included page it may add up to two conditional closing blocks.
 * Section writers share helpers such as writePageSection, writeTagLoop, conditionalEcho and
 * writeFormattedEntry, and every literal piece comes from the static strings table. The public
 * static compactMode flag changes the output of every instance, and each writer must close its
 * tags and indent levels in reverse order of opening.
 */
package com.calnobex.websiteauditor.data.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator.PageSettings;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.htmlparser.data.HTMLTag;

import java.util.Arrays;
import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings.PageAnchor;
import com.calnobex.commons.modules.dynatags.advanced.DefineTag;
import com.calnobex.commons.modules.dynatags.advanced.EchoTag;
import com.calnobex.commons.modules.dynatags.advanced.ForEachTagImpl;
import com.calnobex.websiteauditor.data.WebsiteAuditorReportData;
import com.calnobex.websiteauditor.util.WAReportStringKey;
import com.calnobex.commons.modules.dynatags.ThenTag;
import com.calnobex.commons.modules.dynatags.advanced.ExecuteTag;
import com.calnobex.commons.modules.report.dynatags.ImageFileTag;
import com.calnobex.websiteauditor.util.WANewReportStringKey;
import com.calnobex.commons.gui.ctable.CacheTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.modules.dynatags.ElseTag;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.util.StringUtil;

/*
 * Report template generator for Website Auditor: chooses which report sections
 * to write for a page and adds the conditional blocks after the last page.
 */
public class WebsiteAuditorNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {

	/**
	 * Kept with its Website Auditor type, as well as being passed to the superclass, so the
	 * writers can call pageVisible and isPageStructureVisible on it. It is assigned once, in the
	 * constructor.
	 */
	private WebsiteAuditorReportTemplateGeneratorSettings settings;
	/**
	 * Opens a bracketed branch that blockEnd closes. In writeTagTemplate, writeTagSection,
	 * writeTagLoop and buildTagMarkup a blockStart…blockEnd pair is usually followed by a
	 * headerText…closeLineText pair inside one condition, so each pair must stay matched when
	 * markup is added.
	 */
	private static final String blockStart;
	private static final String blockEnd;
	private static final String pageFragment;
	private static final String sectionFragment;
	public static boolean matchAllAnchors;
	/**
	 * Shared table of markup pieces and localization keys, read by index. The writers mostly use
	 * separate index ranges: writeTemplate uses 721 to 836, writeIssuesSection 939 to 984 and
	 * writeDetailsSection 586 to 687. A new piece therefore needs an index no other writer reads.
	 */
	private static final String[] strings;

	public WebsiteAuditorNewReportTemplateGenerator(WebsiteAuditorReportTemplateGeneratorSettings settings) {
		super(settings);
		this.settings = settings;
	}

	/**
	 * Dispatches on the page anchor with ==, so only the exact constant instances match. An anchor
	 * that matches no branch writes no section but still goes on to the closing-block checks
	 * below. The plain tag anchors write summary sections through writePageSection. The matching
	 * *_DETAILS anchors write link-list pages through writeTagBlock.
	 */
	protected void includePage(TabbedStringBuffer buffer, PageSettings pageSettings) throws TagException {

		ReportTemplateGeneratorSettings.PageAnchor pageAnchor = pageSettings.getPageDescription().getPageAnchor();

		if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_PAGE) {
			// ANCHOR_PAGE writes the whole overview page through writeTemplate, which includes
			// summary blocks for ten tags in two groups of five.
			writeTemplate(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE) {
			writeTitleSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION) {
			writeMetaDescriptionSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS) {
			writeMetaKeywordsSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY) {
			writeBodySection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1) {
			writeH1Section(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6) {
			writeH2H6Section(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD) {
			writeBoldSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC) {
			writeItalicSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS) {
			writeLinksSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES) {
			writeImagesSection(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE_DETAILS) {
			// Each details branch pairs one HTMLTag with a localized heading from createStringKey.
			// Inside writeTagBlock that heading becomes tagClassKey, and writeLinkList receives it
			// as listName.
			writeTagBlock(buffer, HTMLTag.TITLE, createStringKey(strings[855]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION_DETAILS) {
			writeTagBlock(buffer, HTMLTag.META_DESCRIPTION, createStringKey(strings[854]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS_DETAILS) {
			writeTagBlock(buffer, HTMLTag.META_KEYWORDS, createStringKey(strings[860]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY_DETAILS) {
			writeTagBlock(buffer, HTMLTag.BODY, createStringKey(strings[853]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1_DETAILS) {
			writeTagBlock(buffer, HTMLTag.H1, createStringKey(strings[846]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6_DETAILS) {
			writeTagBlock(buffer, HTMLTag.H2H6, createStringKey(strings[856]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD_DETAILS) {
			writeTagBlock(buffer, HTMLTag.BOLD, createStringKey(strings[851]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC_DETAILS) {
			writeTagBlock(buffer, HTMLTag.ITALIC, createStringKey(strings[850]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS_DETAILS) {
			writeTagBlock(buffer, HTMLTag.LINK, createStringKey(strings[847]).getString());
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES_DETAILS) {
			writeTagBlock(buffer, HTMLTag.IMAGE, createStringKey(strings[862]).getString());
		}
		else if (pageAnchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_SUMMARY) {
			// The summary and final pages use the inherited writers, not a Website Auditor one.
			includeSummaryPage(buffer);
		}
		else if (pageAnchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL) {
			includeFinalWords(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_PAGE_AS_SE_SEES_IT) {
			// The mapping below is taken as written: page statistics goes to
			// writeSiteStructureSection, social activity to writeSummarySection, cache dates to
			// writeIssuesSection and the crawl-statistics anchor to writeDetailsSection.
			writePageAsSeeSection(buffer);
		} else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_PAGE_STATISTICS) {
			writeSiteStructureSection(buffer);
		} else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_SOCIAL_ACTIVITY) {
			writeSummarySection(buffer);
		} else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_CACHE_DATES) {
			writeIssuesSection(buffer);
		} else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_CONTENT_AND_STRUCTURE_CRAWL_STATISTICS) {
			writeDetailsSection(buffer);
		}  else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BROKEN_LINKS) {
			writeBrokenLinksSection(buffer);
		}

		// The closing blocks are written only after the last included page
		if (Arrays.asList(includedPages).indexOf(pageSettings) != includedPages.length - 1) {
			return;
		}

		// ...and only when at least one on-page section is included
		if (!(includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES))) {
			return;
		}

		// The first closing block covers only the head-and-body group of title, meta description,
		// meta keywords and body. Example: included anchors {H1, PAGE} pass the gate above but
		// skip this block, so only the second block is written. {PAGE} alone stops at the gate,
		// and neither block is written.
		if (includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY)) {
			// The condition opened here wraps blockStart through blockEnd and is closed by the end
			// tag right after them, so the nesting stays balanced.
			buffer.indent(new IfTagImpl(strings[858]).getStartRepresentation());
			buffer.indent(blockStart);
			buffer.indent(strings[844]);
			buffer.indent(strings[849]);
			buffer.append(strings[859]);
			buffer.indent(createStringKey(strings[857]).getString());
			buffer.indent(strings[864]);
			buffer.indent(blockEnd);
			buffer.indent(new IfTagImpl().getEndRepresentation());
		}

		// The second closing block has no Java-side test of its own. Once the last page passes the
		// gate above, it is always written, and its strings[843] condition is decided only when
		// the template renders.
		buffer.indent(new IfTagImpl(strings[843]).getStartRepresentation());
		buffer.indent(blockStart);
		buffer.indent(strings[852]);
		buffer.indent(strings[863]);
		buffer.append(strings[845]);
		buffer.indent(createStringKey(strings[861]).getString());
		buffer.indent(strings[848]);
		buffer.indent(blockEnd);
		buffer.indent(new IfTagImpl().getEndRepresentation());
	}
    private static final String TEMPLATE_HEAD;
    private static final String TEMPLATE_STYLE;
    private static final String TEMPLATE_SCRIPT;
    private static final String TEMPLATE_FOOT;
    /**
     * Public and static, so one value affects every generator at once. When true, writeTemplate
     * and writeTagsSection stop their tag loops after the first tag. writeTagContent,
     * writePageSection and writeTagEntry then write both of their alternative branches instead of
     * one.
     */
    public static boolean compactMode;

    /**
     * Writes the overview page. It opens with a head block of defines and a localized line, then a
     * foreach whose body sets per-tag defines and lays out the summary table, with two groups of
     * five writeAnchorSection blocks, then a footer line and closing markup. The method raises the
     * indent eleven times and lowers it eleven times, so the buffer ends at the level it started.
     */
    private void writeTemplate(TabbedStringBuffer sb) throws TagException {
        // Read once into a local so that both tag loops below see the same value during this call.
        boolean compact = compactMode;
        sb.indent(strings[783]);
        sb.increaseIndent();
        // The define for strings[785] starts at "0" ahead of the per-tag defines, so it exists
        // before any of them is emitted.
        sb.indent(new DefineTag(strings[785], "0").getRepresentation());

        for (HTMLTag tag : WebsiteAuditorReportData.getTags()) {
            // One define per tag, built from the tag name and its score weight. Each pass reuses
            // the strings[822] name with a different value. In compact mode only the first tag
            // from getTags gets one.
            sb.indent(new DefineTag(strings[822], strings[788] + tag.getTagName() + strings[825] + tag.getScoreWeight())
                    .getRepresentation());
            if (compact) {
                break;
            }
        }

        sb.indent(new DefineTag(strings[749], strings[740]).getRepresentation());
        // The head line is a localized sentence from strings[798], formatted with two fragments
        // that contain echoes, followed by one more echo between fixed pieces.
        sb.indent(stringKey(strings[798])
                .getString(new Object[]{strings[834] + new EchoTag(strings[735]).getRepresentation() + strings[836]
                + new EchoTag(strings[726]).getRepresentation() + strings[725],
                strings[779] + new EchoTag(strings[831]).getRepresentation() + strings[765]}) + strings[728]
                + new EchoTag(strings[758]).getRepresentation() + strings[796]);
        sb.decreaseIndent();
        sb.indent(strings[806]);
        sb.indent(strings[737]);
        sb.increaseIndent();
        // The foreach opened here stays open until the ForEachTagImpl end near the bottom, so the
        // whole summary table repeats per pass. insertIf places the conditional ForEachTagBody at
        // the top of each pass.
        sb.indent(new ForEachTagImpl(strings[747], strings[792]).getStartRepresentation());
        insertIf(sb, strings[729], new ForEachTagBody(this));
        // The define for strings[818] is reset to "0" on each pass of the ForEach body, before the
        // per-tag defines that follow it.
        sb.indent(new DefineTag(strings[818], "0").getRepresentation());

        for (HTMLTag tag : WebsiteAuditorReportData.getTags()) {
            // Three defines per tag, the first built from the tag name. The local compact flag
            // again keeps only the first tag.
            sb.indent(new DefineTag(strings[772], strings[766] + tag.getTagName() + strings[750]).getRepresentation());
            sb.indent(new DefineTag(strings[778], strings[722]).getRepresentation());
            sb.indent(new DefineTag(strings[739], strings[787]).getRepresentation());
            if (compact) {
                break;
            }
        }
        sb.indent(new DefineTag(strings[732], strings[835]).getRepresentation());
        // The heading is a localized sentence from strings[824], formatted with two echo-bearing
        // fragments and followed by one more echo.
        sb.indent(strings[794] + stringKey(strings[824])
                .getString(new Object[]{strings[762] + new EchoTag(strings[768]).getStartRepresentation() + strings[814],
                strings[746] + new EchoTag(strings[807]).getRepresentation() + strings[817]}) + strings[757]
                + new EchoTag(strings[730]).getRepresentation() + strings[745]);
        sb.indent(strings[727]);
        sb.increaseIndent();
        sb.indent(strings[823]);
        sb.increaseIndent();
        sb.indent(strings[833]);
        sb.increaseIndent();
        sb.indent(strings[829]);
        sb.increaseIndent();
        sb.indent(strings[773]);
        sb.increaseIndent();
        // Five header cells, each a localized label between fixed markup pieces.
        sb.indent(strings[744] + stringKey(strings[804]).getString() + strings[751]);
        sb.indent(strings[803] + stringKey(strings[810]).getString() + strings[830]);
        sb.indent(strings[816] + stringKey(strings[793]).getString() + strings[770]);
        sb.indent(strings[736] + stringKey(strings[767]).getString() + strings[764]);
        sb.indent(strings[741] + stringKey(strings[738]).getString() + strings[756]);
        sb.decreaseIndent();
        sb.indent(strings[789]);
        sb.indent(strings[755]);
        sb.increaseIndent();
        // Title, meta keywords, meta description, H1 and H2H6 form the first group of summary
        // blocks. The order of these calls is the row order in the output.
        writeAnchorSection(sb, HTMLTag.TITLE, strings[748], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE);
        writeAnchorSection(sb, HTMLTag.META_KEYWORDS, strings[791],
                WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS);
        writeAnchorSection(sb, HTMLTag.META_DESCRIPTION, strings[815],
                WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION);
        writeAnchorSection(sb, HTMLTag.H1, strings[769], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1);
        writeAnchorSection(sb, HTMLTag.H2H6, strings[828], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6);
        sb.decreaseIndent();
        sb.indent(strings[811]);
        sb.indent(strings[723]);
        sb.increaseIndent();
        sb.indent(strings[724] + stringKey(strings[760]).getString() + strings[743]);
        sb.indent(strings[795] + stringKey(strings[819]).getString() + strings[780]);
        sb.indent(strings[790] + stringKey(strings[761]).getString() + strings[832]);
        sb.indent(strings[781] + stringKey(strings[777]).getString() + strings[733]);
        sb.indent(strings[801] + stringKey(strings[809]).getString() + strings[775]);
        sb.decreaseIndent();
        sb.indent(strings[827]);
        sb.indent(strings[802]);
        sb.increaseIndent();
        // Bold, italic, links, images and body form the second group, written one indent level
        // deeper after their own header cells.
        writeAnchorSection(sb, HTMLTag.BOLD, strings[808], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD);
        writeAnchorSection(sb, HTMLTag.ITALIC, strings[734], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC);
        writeAnchorSection(sb, HTMLTag.LINK, strings[799], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS);
        writeAnchorSection(sb, HTMLTag.IMAGE, strings[805], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES);
        writeAnchorSection(sb, HTMLTag.BODY, strings[821], WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY);
        sb.decreaseIndent();
        sb.indent(strings[721]);
        sb.decreaseIndent();
        sb.indent(strings[776]);
        sb.decreaseIndent();
        sb.indent(strings[813]);
        sb.indent(strings[763]);
        sb.increaseIndent();
        // Footer line made of two localized sentences, each formatted with one echo wrapped in
        // fixed markup.
        sb.indent(strings[754]
                + stringKey(strings[826]).getString(new Object[]{strings[753]
                + new EchoTag(strings[752]).getRepresentation() + strings[774]}) + strings[812]
                + stringKey(strings[820]).getString(new Object[]{strings[771]
                + new EchoTag(strings[797]).getRepresentation() + strings[742]}) + strings[784]);
        sb.decreaseIndent();
        sb.indent(strings[786]);
        sb.decreaseIndent();
        sb.indent(strings[800]);
        sb.decreaseIndent();
        sb.indent(strings[759]);
        // Closes the foreach opened before the summary table. It must stay after the footer,
        // because everything in between is written inside the loop body.
        sb.indent(new ForEachTagImpl().getEndRepresentation());
        sb.indent(strings[782]);
        sb.decreaseIndent();
        sb.indent(strings[731]);
    }

    /**
     * Writes one summary block for a tag. The anchor line and the extra strings[418] line appear
     * only when settings.pageVisible(anchor) is true; the rest is written either way. settings
     * must be non-null before this runs.
     */
    private void writeAnchorSection(TabbedStringBuffer sb, HTMLTag tag, String tagClassKey, PageAnchor anchor)
            throws TagException {
        try {
            sb.indent(new DefineTag(strings[423], strings[429] + tag.getTagName() + strings[425])
                    .getRepresentation());
            // The second define is appended rather than indented, so it follows the first define
            // in the buffer instead of starting its own indented entry.
            sb.append(new DefineTag(strings[421], strings[428]).getRepresentation());
            sb.indent(new DefineTag(strings[416], strings[426] + tag.getTagName() + strings[432])
                    .getRepresentation());
            // tagClassKey is written as its own entry, unchanged, so callers pass a ready strings
            // entry here.
            sb.indent(tagClassKey);
            if (settings.pageVisible(anchor)) {
                sb.indent(strings[419] + anchor.getAnchor() + strings[433]);
            }
        } catch (TagException e) {
            throw e;
        }

        try {
            sb.indent(strings[427] + new EchoTag(strings[420]).getRepresentation() + strings[430]);
            if (settings.pageVisible(anchor)) {
                sb.indent(strings[418]);
            }
        } catch (TagException e) {
            throw e;
        }

        sb.indent(strings[417] + new EchoTag(strings[436]).getRepresentation() + strings[434]);
        sb.indent(new DefineTag(strings[424], strings[431]).getRepresentation());
        // Chooses between the visible and hidden bodies at render time by the strings[435]
        // condition, not by the pageVisible check made here.
        insertIf(sb, strings[435], new AnchorVisibleBody(this), new AnchorHiddenBody(this));
        sb.indent(strings[422]);
    }

    /**
     * Same pattern as the other tag sections: a caption from a localized key, an anchor line built
     * with ANCHOR_IMAGES, the tag value line, and then the detail table one indent deeper.
     * ANCHOR_IMAGES_DETAILS is passed so that writePageSection adds the caption-based wrapping
     * only when the images details page is visible.
     */
    private void writeImagesSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[61]).getString();
        HTMLTag tag = HTMLTag.IMAGE;
        sb.indent(strings[64] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES.getAnchor() + strings[63]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[60]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_IMAGES_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[62]);
        sb.indent(strings[65]);
    }

    /**
     * Links section for HTMLTag.LINK. The increaseIndent and decreaseIndent around
     * writePageSection must stay paired, because the buffer's indent level carries over to
     * whatever section is written next.
     */
    private void writeLinksSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[527]).getString();
        HTMLTag tag = HTMLTag.LINK;
        sb.indent(strings[529] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS.getAnchor() + strings[530]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[532]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_LINKS_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[528]);
        sb.indent(strings[531]);
    }

    /**
     * Italic section. The caption is computed once and used both in writeTagValue and as the
     * tagAnchor text for writePageSection, so both places show the same localized wording.
     */
    private void writeItalicSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[55]).getString();
        HTMLTag tag = HTMLTag.ITALIC;
        sb.indent(strings[56] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC.getAnchor() + strings[59]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[54]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_ITALIC_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[57]);
        sb.indent(strings[58]);
    }

    /**
     * Bold section. The two closing entries are written after the indent is lowered, so they sit
     * at the section's own level.
     */
    private void writeBoldSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[316]).getString();
        HTMLTag tag = HTMLTag.BOLD;
        sb.indent(strings[314] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD.getAnchor() + strings[315]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[313]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BOLD_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[317]);
        sb.indent(strings[318]);
    }

    /**
     * Section for the single HTMLTag.H2H6 value, so one table covers it rather than one table per
     * heading level.
     */
    private void writeH2H6Section(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[510]).getString();
        HTMLTag tag = HTMLTag.H2H6;
        sb.indent(strings[506] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6.getAnchor() + strings[509]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[508]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H2H6_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[507]);
        sb.indent(strings[505]);
    }

    /**
     * The anchor line uses ANCHOR_H1, while the detail table gets ANCHOR_H1_DETAILS. Swapping them
     * would make writePageSection check the visibility of the wrong page.
     */
    private void writeH1Section(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[840]).getString();
        HTMLTag tag = HTMLTag.H1;
        sb.indent(strings[837] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1.getAnchor() + strings[842]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[839]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_H1_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[838]);
        sb.indent(strings[841]);
    }

    /**
     * Meta keywords section. It follows the same order as the others: anchor line, value line,
     * opening entry, indented detail table, then two closing entries.
     */
    private void writeMetaKeywordsSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[441]).getString();
        HTMLTag tag = HTMLTag.META_KEYWORDS;
        sb.indent(strings[440] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS.getAnchor()
                + strings[437]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[438]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[442]);
        sb.indent(strings[439]);
    }

    /**
     * Meta description section. Its details anchor decides whether the cells in writePageSection
     * get the caption-based wrapping.
     */
    private void writeMetaDescriptionSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[548]).getString();
        HTMLTag tag = HTMLTag.META_DESCRIPTION;
        sb.indent(strings[550] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION.getAnchor()
                + strings[551]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[547]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption,
                WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[549]);
        sb.indent(strings[552]);
    }

    /**
     * Body section. BODY is the one tag for which writeTagTemplate and writeTagLoop add five extra
     * defines and the header conditionals, whenever writePageSection reaches them through
     * writeTagContent.
     */
    private void writeBodySection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[544]).getString();
        HTMLTag tag = HTMLTag.BODY;
        sb.indent(strings[541] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY.getAnchor() + strings[545]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[546]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[542]);
        sb.indent(strings[543]);
    }

    /**
     * Title section. The caption string from strings[308] is both the shown label and the
     * tagAnchor text used in the detail table's wrapped cells.
     */
    private void writeTitleSection(TabbedStringBuffer sb) throws TagException {
        String caption = stringKey(strings[308]).getString();
        HTMLTag tag = HTMLTag.TITLE;
        sb.indent(strings[305] + WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE.getAnchor() + strings[306]);
        writeTagValue(sb, caption, tag);
        sb.indent(strings[310]);
        sb.increaseIndent();
        writePageSection(sb, tag, caption, WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE_DETAILS);
        sb.decreaseIndent();
        sb.indent(strings[309]);
        sb.indent(strings[307]);
    }

    /**
     * Writes a details page for one tag: an entry built around tagClassKey, then a localized intro
     * from strings[320] formatted with tagClassKey in markup, then the link list one indent
     * deeper.
     */
    private void writeTagBlock(TabbedStringBuffer sb, HTMLTag tag, String tagClassKey) throws TagException {
        sb.indent(strings[321] + tagClassKey + strings[322]);
        sb.indent(strings[324] + stringKey(strings[320]).getString(new Object[]{strings[319] + tagClassKey
                + strings[323]}) + strings[325]);
        sb.indent(strings[326]);
        sb.increaseIndent();
        // listName is this same tagClassKey, and writeLinkList hands it to PageListConditionG for
        // each row of the loop.
        writeLinkList(sb, tag, tagClassKey);
        sb.decreaseIndent();
        sb.indent(strings[328]);
        sb.indent(strings[327]);
    }

    private void writeTagValue(TabbedStringBuffer sb, String caption, HTMLTag tag) throws TagException {
        // Defines a value from the tag name, then writes one line: a localized sentence from
        // strings[362] formatted with the caption and an echo, followed by a second echo.
        sb.indent(new DefineTag(strings[368], strings[369] + tag.getTagName() + strings[365])
                .getRepresentation());
        sb.indent(strings[367] + stringKey(strings[362])
                .getString(new Object[]{strings[357] + caption + strings[366],
                strings[361] + new EchoTag(strings[363]).getRepresentation() + strings[359]})
                + strings[358] + new EchoTag(strings[364]).getRepresentation() + strings[360]);
    }

    /**
     * Chooses the body by tag.isSimple(): a simple tag gets writeTagTemplate, a non-simple tag
     * gets writeTagSection, and in compact mode a simple tag gets both. Example: simple true and
     * compactMode false writes only the template; simple true and compactMode true writes the
     * template and then the section; simple false always writes only the section.
     */
    private void writeTagContent(TabbedStringBuffer sb, HTMLTag tag) throws TagException {
        sb.indent(strings[537]);
        sb.increaseIndent();
        sb.indent(strings[533]);
        sb.increaseIndent();
        // This label is localized with WAReportStringKey directly, not through stringKey like most
        // labels in this class.
        sb.indent(strings[538] + new WAReportStringKey(strings[539]).getString() + strings[536]);
        sb.indent(strings[540]);
        boolean simple = tag.isSimple();
        if (simple) {
            writeTagTemplate(sb, tag);
        }
        if (!simple || compactMode) {
            writeTagSection(sb, tag);
        }
        sb.decreaseIndent();
        sb.indent(strings[535]);
        sb.decreaseIndent();
        sb.indent(strings[534]);
    }
	/**
	 * Closed by closeLineText. It follows blockEnd inside the same condition in the template
	 * writers, so every headerText needs its closeLineText before the condition's end tag.
	 */
	private static final String headerText;
	private static final String closeLineText;
	

	/**
	 * Emits nested conditional markup for a simple tag: an outer condition, a choice between two
	 * tag-specific resource texts, then defines and an inner condition that build two more texts,
	 * the markup from buildTagMarkup and a description with an echo. BODY also gets five defines
	 * and the header conditionals. The method raises the indent seven times and lowers it seven
	 * times, and it closes every condition in reverse order.
	 */
	private void writeTagTemplate(TabbedStringBuffer data, HTMLTag tag) throws TagException
	{
		try
		{
			data.indent(new IfTagImpl(strings[4]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.increaseIndent();
			data.append(new IfTagImpl(strings[0]).getStartRepresentation());
			data.indent(blockStart);
			// Resource keys here are a strings prefix plus tag.getLowerCaseTagName(), so every
			// simple tag needs its own entries under the prefixes strings[51], [28], [50], [47],
			// [35] and [52].
			data.append(resourceString(strings[51] + tag.getLowerCaseTagName()).getString());
			data.indent(blockEnd);
			data.indent(headerText);
			data.append(resourceString(strings[28] + tag.getLowerCaseTagName()).getString());
			data.indent(closeLineText);
			data.append(new IfTagImpl().getEndRepresentation());
			data.decreaseIndent();
			data.append(blockEnd);
			data.indent(headerText);
			
			data.increaseIndent();
			
			data.indent(new DefineTag(strings[11], strings[8]).getRepresentation());
			data.indent(new IfTagImpl(strings[20]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.indent(new IfTagImpl(strings[45]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.append(new DefineTag(strings[31], strings[33] + resourceString(strings[50] + tag.getLowerCaseTagName()).getString() + strings[15]).getRepresentation());
			data.append(blockEnd);
			data.decreaseIndent();
			data.indent(new IfTagImpl().getEndRepresentation());
			data.indent(blockEnd);
			data.indent(headerText);
			data.append(new DefineTag(strings[10], strings[53] + resourceString(strings[47] + tag.getLowerCaseTagName()).getString() + strings[5]).getRepresentation());
			data.append(closeLineText);
			data.decreaseIndent();
			data.indent(new IfTagImpl().getEndRepresentation());
			data.indent(new IfTagImpl(strings[1]).getStartRepresentation());
			data.indent(blockStart);
			data.append(new EchoTag(strings[38], true).getRepresentation());
			data.append(buildTagMarkup(tag));
			data.indent(blockEnd);
			data.indent(headerText);
			
			data.indent(new IfTagImpl(strings[48]).getStartRepresentation());
			data.indent(blockStart);
			data.append(new EchoTag(strings[43], true).getRepresentation());
			data.append(resourceString(strings[35] + tag.getLowerCaseTagName()).getString());
			data.indent(blockEnd);
			data.indent(headerText);
			
			data.increaseIndent();
			data.append(new EchoTag(strings[25], true).getRepresentation());
			data.indent(new DefineTag(strings[30], strings[36]).getRepresentation());
			
			data.indent(resourceString(strings[52] + tag.getLowerCaseTagName()).getString(new Object[]{new EchoTag(strings[2]).getRepresentation()}));
			
			// Only BODY gets these five defines and the header conditionals. They come before the
			// WANewReportStringKey text, so that text follows the conditional blocks.
			if (tag == HTMLTag.BODY)
			{
				data.indent(new DefineTag(strings[9], strings[7]).getRepresentation());

				data.indent(new DefineTag(strings[44], strings[21]).getRepresentation());
				data.indent(new DefineTag(strings[26], strings[17]).getRepresentation());
				data.indent(new DefineTag(strings[39], strings[27]).getRepresentation());
				data.indent(new DefineTag(strings[13], strings[29]).getRepresentation());
				
				insertConditionals(data);
				
				data.indent(new WANewReportStringKey(strings[6]).getString());
			}
		}
		catch(TagException e)
		{
			throw e;
		}
		
		data.append(strings[40]);
		
		// The shared item loop from writeTagLoop is written here, while this template's outer
		// conditions are still open, so it renders only when they hold.
		writeTagLoop(data, tag);
		
		data.indent(new IfTagImpl(strings[34]).getStartRepresentation());
		data.append(blockStart);
		// Each pass of this foreach writes one of two localized sentences, each filled with two
		// echoes. A separate condition then adds a parenthesized localized note.
		data.indent(new ForEachTagImpl(strings[18], strings[19]).getStartRepresentation());
		data.increaseIndent();
		data.append(new IfTagImpl(strings[23]).getStartRepresentation());
		data.append(blockStart);
		data.append(strings[16]);
		data.append(resourceString(strings[46]).getString(new Object[]{new EchoTag(strings[42]).getRepresentation(), new EchoTag(strings[3]).getRepresentation()}));
		data.append(strings[32]);
		data.append(blockEnd);
		data.append(headerText);
		data.append(resourceString(strings[12]).getString(new Object[]{new EchoTag(strings[14]).getRepresentation(), new EchoTag(strings[37]).getRepresentation()}));
		data.append(strings[24]);
		data.append(closeLineText);
		data.append(new IfTagImpl().getEndRepresentation());
		
		data.append(new IfTagImpl(strings[22]).getStartRepresentation());
		data.append(blockStart);
		data.append("(");
		data.append(resourceString(strings[41]).getString());
		data.append(strings[49]);
		data.append(blockEnd);
		data.append(new IfTagImpl().getEndRepresentation());
		
		data.decreaseIndent();
		data.indent(new ForEachTagImpl().getEndRepresentation());
		
		data.append(blockEnd);
		data.append(new IfTagImpl().getEndRepresentation());
		data.decreaseIndent();
		data.indent(closeLineText);
		
		data.indent(new IfTagImpl().getEndRepresentation());
		data.indent(closeLineText);

		data.indent(new IfTagImpl().getEndRepresentation());
		
		data.decreaseIndent();
		data.indent(closeLineText);
		
		data.decreaseIndent();
		data.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Adds five conditional bodies, HeaderConditionC through HeaderConditionG, each given this
	 * generator, in the order they appear in the template. writeTagTemplate and writeTagLoop both
	 * call this for BODY, so a change here affects both places.
	 */
	private void insertConditionals(TabbedStringBuffer data) throws TagException
	{
		insertIf(data, strings[379], new HeaderConditionC(this));
		insertIf(data, strings[375], new HeaderConditionD(this));
		insertIf(data, strings[378], new HeaderConditionE(this));
		insertIf(data, strings[377], new HeaderConditionF(this));
		insertIf(data, strings[376], new HeaderConditionG(this));
	}
	
	/**
	 * Non-simple counterpart of writeTagTemplate. It writes an outer condition with a tag-specific
	 * resource text, the tag markup from buildTagMarkup, and a nested condition with a tag
	 * description, two defines and a localized sentence with two echoes. The shared writeTagLoop
	 * follows. The method opens three conditions and two indent levels and closes them in reverse.
	 */
	private void writeTagSection(TabbedStringBuffer data, HTMLTag tag) throws TagException
	{
		data.indent(new IfTagImpl(strings[444]).getStartRepresentation());
		
		data.increaseIndent();
		
		data.indent(blockStart);
		data.append(resourceString(strings[452] + tag.getLowerCaseTagName()).getString());
		data.append(blockEnd);
		
		data.indent(headerText);
		
		data.indent(new IfTagImpl(strings[450]).getStartRepresentation());
		data.indent(blockStart);
		data.append(buildTagMarkup(tag));
		data.indent(blockEnd);
		data.indent(headerText);
		
		data.increaseIndent();
		data.indent(new IfTagImpl(strings[445]).getStartRepresentation());
		data.indent(blockStart);
		data.append(resourceString(strings[443] + tag.getLowerCaseTagName()).getString());
		data.indent(blockEnd);
		data.indent(headerText);
		
		data.append(new DefineTag(strings[447], strings[446]).getRepresentation());
		data.append(new DefineTag(strings[451], strings[455]).getRepresentation());
		data.append(resourceString(strings[453] + tag.getLowerCaseTagName()).getString(new Object[]{new EchoTag(strings[448]).getRepresentation(), new EchoTag(strings[454]).getRepresentation()}));
		data.append(strings[449]);
		
		writeTagLoop(data, tag);
		
		data.indent(closeLineText);
		data.indent(new IfTagImpl().getEndRepresentation());
		
		data.decreaseIndent();
		
		data.indent(closeLineText);
		data.indent(new IfTagImpl().getEndRepresentation());
		
		data.indent(closeLineText);
		
		data.decreaseIndent();
		data.indent(new IfTagImpl().getEndRepresentation());
	}
	
	/**
	 * Writes a guarded foreach over items. Each pass defines a value and writes a conditional
	 * localized header filled with one or two echoes. For BODY it also writes five defines and the
	 * header conditionals inside the loop, so they repeat per item. After the loop come a total
	 * line, built from an echo and a localized label, and a separate condition that appends a
	 * parenthesized localized note.
	 */
	private void writeTagLoop(TabbedStringBuffer data, HTMLTag tag) throws TagException
	{
		try
		{
			data.indent(new IfTagImpl(strings[558]).getStartRepresentation());
			data.indent(blockStart);
			data.indent(new ForEachTagImpl(strings[557], strings[574]).getStartRepresentation());
			// Appended right after the foreach start, so this define is the first thing each pass
			// produces.
			data.append(new DefineTag(strings[571], strings[566]).getRepresentation());
			
			data.indent(new IfTagImpl(strings[585]).getStartRepresentation());
			data.increaseIndent();
			data.indent(blockStart);
			data.append(resourceString(strings[582]).getString(new Object[]{new EchoTag(strings[562]).getRepresentation()}));
			data.append(blockEnd);
			data.indent(headerText);
			data.append(resourceString(strings[581]).getString(new Object[]{new EchoTag(strings[577]).getRepresentation(), new EchoTag(strings[559]).getRepresentation()}));
			data.append(closeLineText);
			data.decreaseIndent();
			data.indent(new IfTagImpl().getEndRepresentation());
			
			// The BODY-only defines here use other strings names than those in writeTagTemplate,
			// but both methods then call insertConditionals.
			if(tag == HTMLTag.BODY)
			{
				data.indent(new DefineTag(strings[584], strings[568]).getRepresentation());
				
				data.indent(new DefineTag(strings[567], strings[565]).getRepresentation());
				data.indent(new DefineTag(strings[579], strings[580]).getRepresentation());
				data.indent(new DefineTag(strings[560], strings[570]).getRepresentation());
				data.indent(new DefineTag(strings[575], strings[573]).getRepresentation());
				
				insertConditionals(data);
			}
		}
		catch(TagException e)
		{
			throw e;
		}
		
		data.append(strings[578]);
		
		data.indent(new ForEachTagImpl().getEndRepresentation());
		
		data.indent(blockEnd);
		
		data.indent(headerText);
		data.indent(strings[583] + new EchoTag(strings[556]).getRepresentation() + strings[564] + resourceString(strings[569]).getString() + strings[561]);
		data.indent(closeLineText);
		data.indent(new IfTagImpl().getEndRepresentation());
		data.indent(new IfTagImpl(strings[563]).getStartRepresentation());
		data.append(new ThenTag().getStartRepresentation());
		data.append("(");
		data.append(resourceString(strings[576]).getString());
		data.append(strings[572]);
		data.append(new ThenTag().getEndRepresentation());
		data.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Returns the markup instead of writing it: one condition with the strings[554] resource for
	 * the tag between blockStart and blockEnd, and the strings[553] resource between headerText
	 * and closeLineText. Both keys end with tag.getLowerCaseTagName().
	 */
	private String buildTagMarkup(HTMLTag tag) throws TagException
	{
		
		StringBuilder markup = new StringBuilder();
		
		markup.append(new IfTagImpl(strings[555]).getStartRepresentation());
		
		markup.append(blockStart);
		markup.append(resourceString(strings[554] + tag.getLowerCaseTagName()).getString());
		markup.append(blockEnd);
		markup.append(headerText);
		markup.append(resourceString(strings[553] + tag.getLowerCaseTagName()).getString());
		markup.append(closeLineText);
		
		markup.append(new IfTagImpl().getEndRepresentation());
		
		return markup.toString();
		
	}
	
	/**
	 * Writes the link list of a details page. It starts with three defines, the first from the tag
	 * name. A header part is then chosen at render time between TagLinkConditionH and
	 * TagLinkElseCondition, and PageListConditionF adds an optional part. Last comes a foreach
	 * whose body is PageListConditionG, given the tag and listName. The same loop object supplies
	 * both the start and the end representation.
	 */
	private void writeLinkList(TabbedStringBuffer buffer, HTMLTag tag, String listName) throws TagException
	{
		buffer.append(new DefineTag(strings[475], strings[463] + tag.getTagName() + strings[466]).getRepresentation());
		buffer.append(new DefineTag(strings[473], strings[471]).getRepresentation());
		buffer.indent(new DefineTag(strings[470], strings[464]).getRepresentation());
		buffer.indent(strings[462]);
		insertIf(buffer, strings[469], new TagLinkConditionH(this, tag), new TagLinkElseCondition(this, tag));
		buffer.indent(strings[474]);

		insertIf(buffer, strings[472], new PageListConditionF(this));
		
		ForEachTagImpl loop = new ForEachTagImpl(strings[467], strings[468]);
		buffer.indent(loop.getStartRepresentation());
		insertIf(buffer, strings[465], new PageListConditionG(this, tag, listName));
		buffer.indent(loop.getEndRepresentation());
	}
	
	/**
	 * Writes the detail table for one tag inside a foreach over pages. It emits defines and the
	 * tag content from writeTagContent, then per page a heading sentence, a header row, a summary
	 * row of image cells, a title row, an inner foreach of data rows and a totals row. When
	 * simpleTag is true, every row gets an extra cell and several cell openings end with a plain
	 * '>' instead of a strings entry.
	 */
	private void writePageSection(TabbedStringBuffer data, HTMLTag tag, String tagAnchor, ReportTemplateGeneratorSettings.PageAnchor pageAnchor) throws TagException
	{
		boolean simpleTag;
		try
		{
			data.append(new DefineTag(strings[113], strings[105] + tag.getTagName() + strings[216]).getRepresentation());
			data.append(new DefineTag(strings[229], strings[135] + tag.getTagName() + strings[137]).getRepresentation());
			data.append(new DefineTag(strings[188], strings[211]).getRepresentation());
		
			data.indent(new DefineTag(strings[110], strings[220]).getRepresentation());
		
			// Holds !tag.isSimple(), so it is true for tags that are not simple, and every later
			// branch on it follows that value.
			simpleTag = !tag.isSimple();
			
			if (simpleTag)
			{
				data.indent(new DefineTag(strings[69], strings[226]).getRepresentation());
				data.indent(new DefineTag(strings[92], strings[75]).getRepresentation());
			}
			// In compact mode both pairs of defines are written. Example: tag.isSimple() false
			// gives simpleTag true, so the first pair is always written and the second pair only
			// in compact mode.
			if (!simpleTag || compactMode)
			{
				data.indent(new DefineTag(strings[225], strings[119]).getRepresentation());
				data.indent(new DefineTag(strings[193], strings[177]).getRepresentation());
			}
		}
		catch(TagException e)
		{
			throw e;
		}
		
		// writeTagContent runs before the page loop opens, so its output appears once per section,
		// not once per page.
		writeTagContent(data, tag);
		
		ForEachTagImpl pageListLoop = new ForEachTagImpl(strings[143], strings[79]);
		data.indent(pageListLoop.getStartRepresentation());
		
		data.indent(new DefineTag(strings[132], strings[149]).getRepresentation());
		data.indent(new DefineTag(strings[123], strings[78] + tag.getTagName() + strings[122]).getRepresentation());
		data.indent(new DefineTag(strings[223], strings[207]).getRepresentation());
		
		data.indent(strings[109]);
		data.indent(strings[96] + resourceString(strings[178]).getString(new Object[]{strings[163] + tagAnchor + strings[212], strings[173] + new EchoTag(strings[142]).getRepresentation() + strings[98], strings[210] + new EchoTag(strings[214]).getRepresentation() + strings[93]}) + strings[227] + new EchoTag(strings[151]).getRepresentation() + strings[124]);
		data.indent(strings[179]);
		data.increaseIndent();
		data.indent(strings[184]);
		data.increaseIndent();
		
		data.indent(strings[141] + resourceString(strings[131]).getString() + strings[206]);
		data.indent(strings[165] + resourceString(strings[204]).getString() + strings[116]);
		data.indent(strings[180] + resourceString(strings[128]).getString() + strings[166]);
		data.indent(strings[89] + (simpleTag ? ">" : strings[245]) + resourceString(strings[70]).getString() + strings[121]);
		data.indent(new DefineTag(strings[114], strings[234]).getRepresentation());

		// Size passed to each ImageFileTag, next to 16. There are three image cells at 135 by
		// default, or four at 100 when simpleTag adds the fourth cell.
		int imageSize = 135;
		
		if (simpleTag)
		{
			
			data.indent(strings[249] + tagAnchor + " " + resourceString(strings[125]).getString() + strings[194]);
			data.indent(new ExecuteTag(strings[256]).getRepresentation());
			imageSize = 100;
		}
		
		data.decreaseIndent();
		data.indent(strings[144]);
		
		data.indent(strings[136]);
		data.increaseIndent();
		data.indent(new DefineTag(strings[169], strings[99]).getRepresentation());
		data.indent(strings[91] + new EchoTag(strings[233]).getRepresentation() + strings[103]);
		
		data.append(new ImageFileTag(strings[222], strings[167], imageSize, 16, strings[181]).getRepresentation());
		data.append(' ' + new EchoTag(strings[183]).getRepresentation() + strings[254]);
		data.indent(new DefineTag(strings[208], strings[242]).getRepresentation());
		
		data.indent(strings[156] + new EchoTag(strings[176]).getRepresentation() + strings[251]);
		
		data.append(new ImageFileTag(strings[248], strings[198], imageSize, 16, strings[197]).getRepresentation());
		data.append(' ' + new EchoTag(strings[138]).getRepresentation() + strings[107]);
		data.indent(new DefineTag(strings[111], strings[182]).getRepresentation());
		data.indent(strings[224] + (simpleTag ? "" : strings[162]) + strings[127] + new EchoTag(strings[195]).getRepresentation() + strings[174]);
		
		data.append(new ImageFileTag(strings[215], strings[217], imageSize, 16, strings[235]).getRepresentation());
		data.append(' ' + new EchoTag(strings[168]).getRepresentation() + strings[147]);
		
		if(simpleTag)
		{
			data.indent(new DefineTag(strings[104], strings[240]).getRepresentation());
			data.indent(strings[73] + new EchoTag(strings[68]).getRepresentation() + strings[221]);
			
			data.append(new ImageFileTag(strings[106], strings[200], imageSize, 16, strings[148]).getRepresentation());
			data.append(' ' + new EchoTag(strings[82]).getRepresentation() + strings[76]);
		}
		
		data.decreaseIndent();
		data.indent(strings[190]);
		
		data.indent(strings[196]);
		data.increaseIndent();
		data.indent(strings[101] + createLink(strings[130], 26) + strings[164]);
		data.indent(strings[90] + new EchoTag(strings[146]).getRepresentation() + strings[187]);
		
		data.indent(strings[161] + new EchoTag(strings[209]).getRepresentation() + strings[175]);
		data.indent(strings[170] + (simpleTag ? ">" : strings[253]));
		String mainSrcCode = new EchoTag(strings[72]).getRepresentation();
		
		// When the details page for pageAnchor is visible, the echo is wrapped in markup that
		// includes tagAnchor; otherwise the bare echo is written. The same choice is repeated for
		// the page source code, the per-row URL and the per-row data.
		if (settings.pageVisible(pageAnchor))
		{
			mainSrcCode = strings[100] + tagAnchor + strings[74] + mainSrcCode + strings[154];
		}
		data.append(mainSrcCode);
		data.append(strings[238]);
		
		if(simpleTag)
		{
			String pageSrcCode = new EchoTag(strings[160]).getRepresentation();

			if (settings.pageVisible(pageAnchor))
			{
				pageSrcCode = strings[250] + tagAnchor + strings[87] + pageSrcCode + strings[95];
			}
			data.indent(strings[133] + pageSrcCode + strings[155]);
		}
		
		data.decreaseIndent();
		data.indent(strings[67]);
		// Set to 0 right before the inner row loop, once per pass of the outer page loop.
		data.indent(new DefineTag(strings[232], "0").getRepresentation());
		data.indent(new ForEachTagImpl(strings[244], strings[71]).getStartRepresentation());
		
		// indentTRWithClass opens each data row with the strings[203] class. The totals row below
		// uses strings[228].
		indentTRWithClass(data, strings[203]);
		data.increaseIndent();
		data.indent(strings[159] + new EchoTag(strings[126]).getRepresentation() + strings[88] + createLink(strings[236], 26) + strings[84]);
		data.indent(strings[213] + conditionalEcho(new EchoTag(strings[81]).getRepresentation(), strings[186]) + strings[94]);
		data.indent(strings[85] + conditionalEcho(new EchoTag(strings[66]).getRepresentation(), strings[115]) + strings[218]);
		data.indent(strings[140] + (simpleTag ? ">" : strings[139]));
		
		String url = new EchoTag(strings[80]).getRepresentation();
		
		if (settings.pageVisible(pageAnchor))
		{
			// The wrapped URL joins tagAnchor and two echoes with '_'. It is then passed through
			// conditionalEcho, so the fallback text still shows when the strings[202] condition
			// fails.
			url = strings[158] + tagAnchor + new EchoTag(strings[102]).getRepresentation() + "_" + new EchoTag(strings[237]).getRepresentation() + strings[230] + url + strings[172];
		}
		data.indent(conditionalEcho(url, strings[202]));
		data.indent(strings[185]);
		
		if(simpleTag)
		{
			String dataCode = new EchoTag(strings[199]).getRepresentation();
			if (settings.pageVisible(pageAnchor))
			{
				dataCode = strings[252] + tagAnchor + new EchoTag(strings[77]).getRepresentation() + "_" + new EchoTag(strings[134]).getRepresentation() + strings[86] + dataCode + strings[205];
			}
			data.indent(strings[192] + conditionalEcho(dataCode, strings[97]) + strings[247]);
		}
		
		data.decreaseIndent();
		data.indent(strings[153]);
		
		// Closes the inner row loop, so the totals row after it is written once per page.
		data.indent(new ForEachTagImpl().getEndRepresentation());
		
		indentTRWithClass(data, strings[228]);
		
		data.increaseIndent();
		
		data.indent(strings[246] + resourceString(strings[201]).getString() + strings[189]);
		
		data.indent(strings[145] + conditionalEcho(new EchoTag(strings[150]).getRepresentation(), strings[108]) + strings[243]);
		
		data.indent(strings[157] + conditionalEcho(new EchoTag(strings[239]).getRepresentation(), strings[118]) + strings[120]);
		
		data.indent(strings[255] + (simpleTag ? ">" : strings[231]) + conditionalEcho(new EchoTag(strings[129]).getRepresentation(), strings[117]) + strings[112]);
		if (simpleTag)
		{
			data.indent(strings[171] + conditionalEcho(new EchoTag(strings[241]).getRepresentation(), strings[191]) + strings[83]);
		}
		
		data.decreaseIndent();
		
		data.indent(strings[219]);
		
		data.decreaseIndent();
		
		data.indent(strings[152]);
		
		// Closes the outer page loop opened after writeTagContent. Everything from the heading to
		// the totals row repeats per page.
		data.indent(pageListLoop.getEndRepresentation());
	}
/**
 * Builds report template text by emitting dynamic-tag markup (define, if/then/else, foreach, echo,
 * execute) into a TabbedStringBuffer. Tag pieces come from the static strings table. Each
 * section opens and closes its own tags, so every start representation must be matched by the
 * matching end representation in reverse order.
 */

	private static final String templateFragment;

	/**
	 * Returns markup rather than writing it. If the condition, strings[457] followed by the given
	 * text, holds, the statement shows; otherwise a fallback shows, made of an echo and the
	 * localized strings[458] text. Example: conditionalEcho(e, strings[186]) yields
	 * If(strings[457] + strings[186]), Then e, end Then, Else fallback, end Else, end If.
	 */
	private String conditionalEcho(String statement, String condition) throws TagException 
	{
		return new IfTagImpl(strings[457] + condition).getStartRepresentation() + 
			new ThenTag().getStartRepresentation() + 
			statement + 
			new ThenTag().getEndRepresentation() + 
			new ElseTag().getStartRepresentation() + 
			strings[459] + 
			new EchoTag(strings[461]).getRepresentation() + 
			strings[460] + 
			localize(strings[458]).getString() + 
			strings[456] + 
			new ElseTag().getEndRepresentation() + 
			new IfTagImpl().getEndRepresentation();
	}
	/**
	 * Writes a guarded section: a define, then, when strings[382] holds, a header, a table and a
	 * foreach. Each row picks one of two openings, writes a line of echoes, shows a value under
	 * two nested conditions, and shows either an echo or a fallback. The language ID comes from
	 * Localizations.getCurrent() when the template is generated and is built into an echo name,
	 * not looked up when the template renders.
	 */
	private void writeSiteStructureSection(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		tabbedStringBuffer.indent(new DefineTag(strings[402], strings[394]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[382]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		includeSectionHeader(tabbedStringBuffer, strings[385]);
		tabbedStringBuffer.indent(strings[404]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[381]);
		tabbedStringBuffer.indent(strings[395]);
		tabbedStringBuffer.increaseIndent();
		// The same ForEachTagImpl instance writes the start here and the end near the bottom,
		// which keeps the pair matched.
		ForEachTagImpl forEachTagImpl = new ForEachTagImpl(strings[384], strings[383]);
		tabbedStringBuffer.indent(forEachTagImpl.getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[414]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[400]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[407]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new DefineTag(strings[392], strings[380]).getRepresentation());
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[410] +
			new EchoTag(strings[406]).getRepresentation() +
			strings[412] +
			new EchoTag(strings[415]).getRepresentation() +
			strings[401] +
			new EchoTag(strings[408] + Localizations.getCurrent().getLanguage().getID() + strings[398]).getRepresentation() +
			strings[397]);
		tabbedStringBuffer.indent(strings[409]);		
		// The echo line below appears only when both nested conditions hold. Each condition has
		// its own Then and If end tags, closed inner first.
		tabbedStringBuffer.indent(new IfTagImpl(strings[389]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[413]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[403] +
			new EchoTag(strings[388]).getRepresentation() + 
			strings[391]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[387]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new EchoTag(strings[396]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[390]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[399]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[405]);
		tabbedStringBuffer.indent(forEachTagImpl.getEndRepresentation());
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[393]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[386]);
		tabbedStringBuffer.indent(strings[411]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Same shape as writeSiteStructureSection with its own strings entries: a guarded header and
	 * table, a foreach with a two-way row opening, a line whose echo name includes the current
	 * language ID, and an echo-or-fallback cell. It has no counterpart to the doubly nested
	 * condition of the site structure section.
	 */
	private void writeSummarySection(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		tabbedStringBuffer.indent(new DefineTag(strings[905], strings[929]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[904]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		
		includeSectionHeader(tabbedStringBuffer, strings[931]);
		tabbedStringBuffer.indent(strings[920]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[909]);
		tabbedStringBuffer.indent(strings[911]);
		tabbedStringBuffer.increaseIndent();
		ForEachTagImpl impl = new ForEachTagImpl(strings[908], strings[930]);
		tabbedStringBuffer.indent(impl.getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[916]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[906]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[915]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new DefineTag(strings[907], strings[912]).getRepresentation());
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[901] +
			new EchoTag(strings[914]).getRepresentation() +
			strings[918] +
			new EchoTag(strings[922]).getRepresentation() +
			strings[924] + 
			new EchoTag(strings[910] + Localizations.getCurrent().getLanguage().getID() + strings[921]).getRepresentation() +
			strings[919]);
		tabbedStringBuffer.indent(strings[913]);
		tabbedStringBuffer.indent(new IfTagImpl(strings[925]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new EchoTag(strings[923]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[928]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[926]);
		tabbedStringBuffer.decreaseIndent();
		
		tabbedStringBuffer.indent(strings[917]);
		tabbedStringBuffer.indent(impl.getEndRepresentation());
		
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[902]);
		
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[927]);
		tabbedStringBuffer.indent(strings[903]);
		
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes a guarded table of four optional rows. Each row has its own condition, a localized
	 * label and the status from writeIndexedStatus for its own variable. The rows are independent,
	 * so any subset can render, and the table's closing entries are written after all four either
	 * way.
	 */
	private void writeIssuesSection(TabbedStringBuffer tabbedStringBuffer) throws TagException {
		tabbedStringBuffer.indent(new IfTagImpl(strings[964]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		includeSectionHeader(tabbedStringBuffer, strings[953]);
		tabbedStringBuffer.indent(new DefineTag(strings[981], strings[974]).getRepresentation());
		tabbedStringBuffer.indent(strings[939]);
		tabbedStringBuffer.indent(strings[982]);
		tabbedStringBuffer.indent(strings[979]);
		tabbedStringBuffer.increaseIndent();
		
		tabbedStringBuffer.indent(new IfTagImpl(strings[975]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[973]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[961] +
			localize(strings[944]).getString() +
			strings[970]);	
		tabbedStringBuffer.indent(strings[978]);
		// strings[969] names the variable whose status this row shows. Each of the four rows
		// passes a different one.
		writeIndexedStatus(tabbedStringBuffer, strings[969]);
		tabbedStringBuffer.append(strings[959]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[966]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.indent(new IfTagImpl(strings[949]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[943]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[958] +
			localize(strings[945]).getString() +
			strings[967]);	
		tabbedStringBuffer.indent(strings[983]);
		writeIndexedStatus(tabbedStringBuffer, strings[954]);
		tabbedStringBuffer.append(strings[965]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[947]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		
		
		tabbedStringBuffer.indent(new IfTagImpl(strings[963]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[957]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[948] +
			localize(strings[952]).getString() +
			strings[950]);	
		tabbedStringBuffer.indent(strings[977]);
		writeIndexedStatus(tabbedStringBuffer, strings[960]);
		tabbedStringBuffer.append(strings[980]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[962]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.indent(new IfTagImpl(strings[976]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[971]);
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(strings[942] +
			localize(strings[968]).getString() +
			strings[955]);	
		tabbedStringBuffer.indent(strings[984]);
		writeIndexedStatus(tabbedStringBuffer, strings[972]);
		tabbedStringBuffer.append(strings[946]);
		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[940]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[941]);
		tabbedStringBuffer.indent(strings[951]);

		tabbedStringBuffer.indent(strings[956]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes render-time logic for one status variable. If the condition built from variableName
	 * holds, a value is defined from it and shown as one of two localized texts, followed by an
	 * echo. Otherwise a nested condition chooses between the not-yet-checked and not-indexed
	 * labels. variableName is joined into three expressions, two of which end with a literal ')'.
	 */
	private void writeIndexedStatus(TabbedStringBuffer tabbedStringBuffer, String variableName) throws TagException {

		tabbedStringBuffer.indent(new IfTagImpl(
						variableName +
						strings[515] +
						variableName + strings[520]
		).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		// strings[518] + variableName + ')' forms the define's value. The echo after the inner
		// condition is built the same way from strings[523].
		tabbedStringBuffer.indent(new DefineTag(strings[517], strings[518] + variableName + ')').getRepresentation());

		tabbedStringBuffer.append(new IfTagImpl(strings[519]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(strings[511]).getString(new Object[]{new EchoTag(strings[514]).getRepresentation()}));
		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(strings[526]).getString());
		tabbedStringBuffer.append(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.append(strings[521] +
			new EchoTag(strings[523] + variableName + ')').getRepresentation() + strings[524]);

		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());

		// no value: either not checked yet or not indexed
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		// This condition sits in the else branch, so it is tested only when the first one failed.
		// Its test is variableName followed by strings[516].
		tabbedStringBuffer.indent(new IfTagImpl(variableName + strings[516]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(strings[525] + LocalizedStringUtil.NOT_YET_CHECKED.getString() + strings[513]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());

		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.append(strings[512] + CacheTableCellRenderer.NOT_INDEXED.getString() + strings[522]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());

		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes one row of the details table. A define holds the row attributes. Nested conditions
	 * then open the row, run two execute tags, and either show the label with a value written by
	 * reportValueFormatter or, in the else branch, the label alone. The method is static and uses
	 * only its arguments and the strings table. The indent is raised once and lowered once, and
	 * every If/Then pair is closed in reverse.
	 */
	private static void writeFormattedEntry(TabbedStringBuffer tabbedStringBuffer, String tableRowAttributes, String name, StringKey stringKey, ReportValueFormatter reportValueFormatter) throws TagException {

		tabbedStringBuffer.indent(new DefineTag(strings[701], strings[707] +
			tableRowAttributes +
			strings[696]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[709]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[700]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[712]);

		tabbedStringBuffer.append(new IfTagImpl(strings[688]).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(strings[715]);
		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.append(">");
		tabbedStringBuffer.indent(new ExecuteTag(strings[704]).getRepresentation());
		tabbedStringBuffer.increaseIndent();
		tabbedStringBuffer.indent(new ExecuteTag(strings[697]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ExecuteTag(strings[717]).getRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[720]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new DefineTag(strings[718], strings[713]).getRepresentation());
		tabbedStringBuffer.indent(new DefineTag(strings[693], strings[716] +
			name +
			strings[706]).getRepresentation());

		tabbedStringBuffer.indent(new DefineTag(strings[710], strings[689]).getRepresentation());
		tabbedStringBuffer.indent(strings[694] +
			new EchoTag(strings[698]).getRepresentation() +
			strings[699] +
			stringKey.getString() +
			strings[705]);

		tabbedStringBuffer.indent(strings[690]);
		// The formatter writes its value straight into the buffer, between the preceding entry and
		// the fixed piece appended after it. In writeDetailsSection the formatter chosen for each
		// row decides how that row's value is shown.
		reportValueFormatter.format(tabbedStringBuffer, strings[708], strings[711]);
		tabbedStringBuffer.append(strings[714]);

		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[692] +
			stringKey.getString() +
			strings[702]);
		tabbedStringBuffer.indent(strings[691]);
		tabbedStringBuffer.indent(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(new IfTagImpl(strings[719]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[703]);
		tabbedStringBuffer.indent(new ExecuteTag(strings[695]).getRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Defines strings[936] from key, then always echoes key. When
	 * settings.isPageStructureVisible(pageAnchor) is true, a conditional piece containing title is
	 * appended before the echo and another conditional piece after it. Everything here is
	 * appended, not indented, so the result stays inline with what came before.
	 */
	private void writePageAnchor(TabbedStringBuffer tabbedStringBuffer, ReportTemplateGeneratorSettings.PageAnchor pageAnchor, String key, String title) throws TagException {

		tabbedStringBuffer.append(new DefineTag(strings[936], key +
			strings[938]).getRepresentation());
		try {
			if (this.settings.isPageStructureVisible(pageAnchor)) {
				tabbedStringBuffer.append(new IfTagImpl(strings[934]).getStartRepresentation());
				tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
				tabbedStringBuffer.append(strings[933] +
						title +
						strings[932]);
				tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
				tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
			}
		} catch (TagException e1) {
			throw e1;
		}
		try {
			tabbedStringBuffer.append(new EchoTag(key).getRepresentation());
			if (this.settings.isPageStructureVisible(pageAnchor)) {
				tabbedStringBuffer.append(new IfTagImpl(strings[937]).getStartRepresentation());
				tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
				tabbedStringBuffer.append(strings[935]);
				tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
				tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
			}
		} catch (TagException e) {
			throw e;
		}
	}

	/**
	 * Appends inline markup that shows the localized strings[311] text when variableName holds and
	 * strings[312] otherwise. variableName is used as the whole condition.
	 */
	private void writeBooleanChoice(TabbedStringBuffer tabbedStringBuffer, String variableName) throws TagException {

		tabbedStringBuffer.append(new IfTagImpl(variableName).getStartRepresentation());
		tabbedStringBuffer.append(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(strings[311]).getString());
		tabbedStringBuffer.append(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.append(new ElseTag().getStartRepresentation());
		tabbedStringBuffer.append(localize(strings[312]).getString());
		tabbedStringBuffer.append(new ElseTag().getEndRepresentation());
		tabbedStringBuffer.append(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Writes the crawl statistics section under strings[622]. A first table, guarded by
	 * strings[658], holds eighteen writeFormattedEntry rows in a fixed order, each with its own
	 * formatter, plus an optional footer. A second block under strings[674] follows, with three
	 * execute tags, two keyed sections and five optional entries. The two zero defines and the
	 * strings[625] define are written before any row.
	 */
	private void writeDetailsSection(TabbedStringBuffer tabbedStringBuffer) throws TagException {

		tabbedStringBuffer.indent(new IfTagImpl(strings[622]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		includeSectionHeader(tabbedStringBuffer, strings[657]);

		tabbedStringBuffer.indent(strings[656]);

		tabbedStringBuffer.indent(strings[661]);

		tabbedStringBuffer.indent(new IfTagImpl(strings[658]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());

		tabbedStringBuffer.indent(strings[635]);

		tabbedStringBuffer.increaseIndent();
		
		tabbedStringBuffer.indent(new DefineTag(strings[595], "0").getRepresentation());
		tabbedStringBuffer.indent(new DefineTag(strings[618], "0").getRepresentation());
		tabbedStringBuffer.indent(new DefineTag(strings[625], strings[644]).getRepresentation());
		
		// A new formatter instance is created for each row. NullLinkFormatter receives null, while
		// every other formatter receives this generator, with CountFormatter also getting null as
		// its second argument.
		writeFormattedEntry(tabbedStringBuffer, strings[639], strings[599], localize(strings[631]), new NullLinkFormatter(null));

		writeFormattedEntry(tabbedStringBuffer, strings[609], strings[613], localize(strings[605]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, strings[650], strings[687], localize(strings[680]), new PageListFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[636], strings[632], localize(strings[645]), new TitleFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[589], strings[681], localize(strings[646]), new DescriptionFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[677], strings[654], localize(strings[679]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, strings[600], strings[637], localize(strings[586]), new HeadingFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[606], strings[617], localize(strings[591]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, strings[672], strings[598], localize(strings[669]), new LinkFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[653], strings[608], localize(strings[593]), new ImageFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[587], strings[616], localize(strings[649]), new NullLinkFormatter(null));
		
		writeFormattedEntry(tabbedStringBuffer, strings[685], strings[667], localize(strings[675]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, strings[629], strings[643], localize(strings[678]), new StatusFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[612], strings[666], localize(strings[652]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, strings[626], strings[602], localize(strings[596]), new RedirectFormatter(this));

		writeFormattedEntry(tabbedStringBuffer, strings[588], strings[670], localize(strings[623]), new CountFormatter(this, null));

		writeFormattedEntry(tabbedStringBuffer, strings[604], strings[638], localize(strings[648]), new NullLinkFormatter(null));

		writeFormattedEntry(tabbedStringBuffer, strings[673], strings[610], localize(strings[682]), new CountFormatter(this, null));

		tabbedStringBuffer.indent(new IfTagImpl(strings[676]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[651]);
		tabbedStringBuffer.indent(strings[603]);
		tabbedStringBuffer.indent(strings[655]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.decreaseIndent();
		tabbedStringBuffer.indent(strings[633]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());


		tabbedStringBuffer.indent(new IfTagImpl(strings[674]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl(strings[627]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[601]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());

		tabbedStringBuffer.indent(strings[647]);
		tabbedStringBuffer.indent(new ExecuteTag(strings[684]).getRepresentation());
		tabbedStringBuffer.indent(new ExecuteTag(strings[686]).getRepresentation());
		tabbedStringBuffer.indent(new ExecuteTag(strings[668]).getRepresentation());

		// writeKeyedSection passes null as the second name, unlike the five writeOptionalEntry
		// calls below, which pass a strings entry there.
		writeKeyedSection(tabbedStringBuffer, strings[641], localize(strings[624]), new KeywordFormatter(this));

		writeKeyedSection(tabbedStringBuffer, strings[671], localize(strings[594]), new DepthFormatter(this));

		writeOptionalEntry(tabbedStringBuffer, strings[683], strings[640], localize(strings[634]),
				   new SizeFormatter(this));

		writeOptionalEntry(tabbedStringBuffer, strings[607], strings[628], localize(strings[664]),
				   new LoadTimeFormatter(this));
		writeOptionalEntry(tabbedStringBuffer, strings[590], strings[660], localize(strings[614]),
				   new ErrorFormatter(this));
		writeOptionalEntry(tabbedStringBuffer, strings[615], strings[659], localize(strings[611]),
				   new WarningFormatter(this));
		writeOptionalEntry(tabbedStringBuffer, strings[620], strings[621], localize(strings[662]),
				   new NoteFormatter(this));

		tabbedStringBuffer.indent(new IfTagImpl(strings[592]).getStartRepresentation());
		tabbedStringBuffer.indent(new ThenTag().getStartRepresentation());
		tabbedStringBuffer.indent(strings[630]);

		tabbedStringBuffer.indent(strings[642]);
		
		tabbedStringBuffer.indent(strings[665]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		tabbedStringBuffer.indent(strings[597]);
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
		
		tabbedStringBuffer.indent(strings[619]);
		tabbedStringBuffer.indent(strings[663]);
		
		tabbedStringBuffer.indent(new ThenTag().getEndRepresentation());
		tabbedStringBuffer.indent(new IfTagImpl().getEndRepresentation());
	}

	/**
	 * Shorthand for writeOptionalEntry with null as its second string argument.
	 */
	private static void writeKeyedSection(TabbedStringBuffer tabbedStringBuffer, String key, StringKey stringKey, ReportValueFormatter reportValueFormatter) throws TagException {
		writeOptionalEntry(tabbedStringBuffer, key, null, stringKey, reportValueFormatter);
	}

    /**
     * Writes a guarded list section: a header, a table with a localized heading filled with two
     * echoes, and a foreach. Each row chooses one of four localized sentences through two nested
     * conditions; two are filled with lowercased common words and two with echoes. Each row also
     * shows an echo with a limit of 80 and the CENTER cut side, a labelled pair of echoes, and an
     * optional extra line.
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
        buffer.append(new IfTagImpl(strings[277]).getStartRepresentation());
        buffer.append(new ThenTag().getStartRepresentation());
        // toLowerCase() without an argument uses the default locale to lowercase the
        // CommonsStringKey words before they are formatted in.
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
     * Writes one table row for a tag, with tmpl inserted into the row opening. The heading shows a
     * two-echo sentence from a tag-name key when strings[485] holds, and a plain tag-name label
     * otherwise. advanced true writes a foreach over values, advanced false an echo with a limit
     * of 80, and compact mode writes both. advanced is a Boolean that gets unboxed, so null would
     * throw NullPointerException; writeTagsSection passes a primitive.
     */
    private void writeTagEntry(TabbedStringBuffer buffer, HTMLTag tag, String tmpl, Boolean advanced) throws TagException {
        buffer.indent(strings[482] + tmpl + '>');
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
        if (!advanced || compactMode) {
            buffer.append(new IfTagImpl(strings[487]).getStartRepresentation());
            buffer.append(new ThenTag().getStartRepresentation());
            buffer.indent(strings[503]);
            buffer.append(new ThenTag().getEndRepresentation());
            buffer.append(new ElseTag().getStartRepresentation());
            buffer.append(new EchoTag(strings[491], 80, true).getRepresentation());
            buffer.append(new ElseTag().getEndRepresentation());
            buffer.append(new IfTagImpl().getEndRepresentation());
        }
        buffer.indent(strings[477]);
        buffer.decreaseIndent();
        buffer.indent(strings[493]);
    }

    /**
     * Writes the tag table. It has a heading with two echoes, an attribute list from a foreach
     * whose items take one of two conditional suffixes, a column header row, and one writeTagEntry
     * row per tag from WebsiteAuditorReportData.getTags, or only the first tag in compact mode.
     */
    private void writeTagsSection(TabbedStringBuffer buffer) throws TagException {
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
        for (HTMLTag tag : tags) {
            // every second row gets the alternate row class
            String tmpl = (i % 2 == 1) ? strings[872] : "";
            // advanced is !tag.isSimple(). Example with three tags: i=0 gives an empty tmpl, i=1
            // gives strings[872], i=2 is empty again. With compact set, only the i=0 row is
            // written.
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
     * Creates a new key object on every call. createApplicationStringKey delegates here, so a
     * subclass that overrides this method changes both.
     */
    protected WANewReportStringKey createReportStringKey(String key) {
        return new WANewReportStringKey(key);
    }

    /**
     * Routes the superclass's application string keys to WANewReportStringKey through
     * createReportStringKey.
     */
    @Override
    protected StringKey createApplicationStringKey(String key) {
        return createReportStringKey(key);
    }

}

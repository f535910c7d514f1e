package com.calnobex.websiteauditor.data.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.util.NewStyleReportTemplateGenerator;
import com.calnobex.commons.application.modules.report.util.ReportTemplateGenerator.PageSettings;
import com.calnobex.commons.modules.dynatags.TagException;
import com.calnobex.commons.modules.dynatags.advanced.IfTagImpl;
import com.calnobex.commons.util.TabbedStringBuffer;
import com.calnobex.htmlparser.data.HTMLTag;

import java.util.Arrays;

/*
 * Report template generator for Website Auditor: chooses which report sections
 * to write for a page and adds the conditional blocks after the last page.
 */
public class WebsiteAuditorNewReportTemplateGenerator extends NewStyleReportTemplateGenerator {

	private WebsiteAuditorReportTemplateGeneratorSettings settings;
	private static final String blockStart;
	private static final String blockEnd;
	private static final String pageFragment;
	private static final String sectionFragment;
	public static boolean matchAllAnchors;
	private static final String[] strings;

	/**
	 * Writes the sections for one page chosen by its anchor, comparing by reference; an anchor
	 * that matches no branch writes nothing here but still reaches the closing-block checks below.
	 */
	protected void includePage(TabbedStringBuffer buffer, PageSettings pageSettings) throws TagException {

		ReportTemplateGeneratorSettings.PageAnchor pageAnchor = pageSettings.getPageDescription().getPageAnchor();

		if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_PAGE) {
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
			// The detail anchors all share writeTagBlock and differ only in the HTML tag and the
			// localized caption key passed in.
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
			// The summary and final pages use the anchors defined in the base settings class, not
			// the Website Auditor ones, and are written by the inherited methods.
			includeSummaryPage(buffer);
		}
		else if (pageAnchor == ReportTemplateGeneratorSettings.ANCHOR_PAGE_FINAL) {
			includeFinalWords(buffer);
		}
		else if (pageAnchor == WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_PAGE_AS_SE_SEES_IT) {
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

		// This block depends only on the head and body sections (title, meta description, meta
		// keywords, body), so a report with only heading, emphasis, link or image sections skips
		// it but still gets the second block.
		if (includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_TITLE) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_DESCRIPTION) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_META_KEYWODS) ||
				includedPageAnchors.contains(WebsiteAuditorReportTemplateGeneratorSettings.ANCHOR_BODY)) {
			// Each conditional block opens with an If tag and must close with the matching end
			// tag, with blockStart and blockEnd nested inside, or the generated template is left
			// unbalanced.
			buffer.indent(new IfTagImpl(strings[858]).getStartRepresentation());
			buffer.indent(blockStart);
			buffer.indent(strings[844]);
			buffer.indent(strings[849]);
			// This line uses append rather than indent, so it carries on the line before it
			// without the buffer's indentation; the second block does the same.
			buffer.append(strings[859]);
			// The caption goes through createStringKey, so it is looked up as a localized string
			// key; the other lines of the block are written as they are.
			buffer.indent(createStringKey(strings[857]).getString());
			buffer.indent(strings[864]);
			buffer.indent(blockEnd);
			buffer.indent(new IfTagImpl().getEndRepresentation());
		}

		// The second block is written whenever the last-page check and the on-page section check
		// above pass, so it always follows the first block when both are present.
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

}

/*
 * Shows the HTML elements behind the keyword-in-tag factors (italic, link anchors, H2H6, H1, bold)
 * as a table, together with tag and word counts. refreshData looks up the page's element info for
 * the factor's tag, stores it, fills in the counts and then calls refreshSourceView.
 * refreshSourceView builds a new table for the factor and fills it from the stored info and the
 * target keyword phrases. Two parallel switches, createTable and getHtmlTag, map the same five
 * factor types, and any other type throws IllegalArgumentException. Both switches must therefore
 * be extended together.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.details.controllers;

import com.calnobex.commons.application.util.search.SearchReplaceDialogHelper;
import com.calnobex.commons.gui.TextComponentSearchAndReplaceConfigurator;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.gui.BoldParameterListTable;
import com.calnobex.websiteauditor.gui.H1ParameterListTable;
import com.calnobex.websiteauditor.gui.H2H6ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.gui.ItalicParameterListTable;
import com.calnobex.websiteauditor.gui.LinkParameterListTable;
import com.calnobex.websiteauditor.modules.audit.controllers.PageAuditDetailsBottomPanelController;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLListPanelView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;

import java.util.Set;

public class PageAuditDetailsHTMLListPanelController extends PageAuditDetailsBottomPanelController {

    private PageAuditDetailsHTMLListPanelView listView;
    /**
     * Set by refreshData and read by refreshSourceView, so refreshSourceView relies on refreshData
     * having run first.
     */
    private HTMLElementInfo elementInfo;

    @Override
    protected PageAuditDetailsHTMLPanelView createHtmlPanelView() {
        listView = new PageAuditDetailsHTMLListPanelView();
        // Search-and-replace is attached to the source text area once, when the view is created.
        TextComponentSearchAndReplaceConfigurator.configure(new SearchReplaceDialogHelper(this), listView.getSourceTextArea());
        return listView;
    }

    @Override
    protected void refreshData() throws Exception {
        elementInfo = getElementInfo(getPageAuditResultView().getPageAuditFactorType());
        // The counts come from the same element info that the table shows: the number of matched
        // elements and its word count.
        listView.setTagCount(elementInfo.getHtmlElements().size());
        listView.setWordCount(elementInfo.getWordsCount());

        refreshSourceView();

        listView.getSourceCodeButton().setSelected(false);
    }

    @Override
    protected void refreshSourceView() {
        PageAuditFactorType pageAuditFactorType = getPageAuditResultView().getPageAuditFactorType();

        // A new table is created on every call instead of being reused, and each one is given this
        // controller.
        HTMLListParameterListTable table = createTable(pageAuditFactorType);
        Set targetKeywordPhrases = getTargetKeywordPhrases();

        table.setData(elementInfo, targetKeywordPhrases);
        listView.setTable(table, pageAuditFactorType);
    }

    private HTMLListParameterListTable<? extends HTMLElement> createTable(PageAuditFactorType pageAuditFactorType) {
        switch (pageAuditFactorType) {
            case KEYWORDS_IN_ITALIC:
                return new ItalicParameterListTable(this);
            case KEYWORDS_IN_LINK_ANCHORS:
                return new LinkParameterListTable(this);
            case KEYWORDS_IN_H2H6:
                return new H2H6ParameterListTable(this);
            case KEYWORDS_IN_H1:
                return new H1ParameterListTable(this);
            case KEYWORDS_IN_BOLD:
                return new BoldParameterListTable(this);
            default:
                // Only the five keyword-in-tag factors have a table, so routing any other factor
                // here fails immediately.
                throw new IllegalArgumentException(pageAuditFactorType.name());
        }
    }

    private HTMLElementInfo getElementInfo(PageAuditFactorType pageAuditFactorTypeKey) {
        WebsiteAuditorPage websitePage = getWebsitePage();
        HTMLTag htmlTag = getHtmlTag(pageAuditFactorTypeKey);
        return websitePage.getPageData().getHTMLElementInfo(htmlTag);
    }

    /**
     * Static because the result depends only on the factor type. Its cases must stay aligned with
     * those in createTable.
     */
    private static HTMLTag getHtmlTag(PageAuditFactorType pageAuditFactorTypeKey) {
        switch (pageAuditFactorTypeKey) {
            case KEYWORDS_IN_ITALIC:
                return HTMLTag.ITALIC;
            case KEYWORDS_IN_LINK_ANCHORS:
                return HTMLTag.LINK;
            case KEYWORDS_IN_H2H6:
                return HTMLTag.H2H6;
            case KEYWORDS_IN_H1:
                return HTMLTag.H1;
            case KEYWORDS_IN_BOLD:
                return HTMLTag.BOLD;
            default:
                throw new IllegalArgumentException(pageAuditFactorTypeKey.name());
        }
    }
}

package com.calnobex.websiteauditor.views.page.buildproject;

import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.websiteauditor.data.Page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.htmlparser.util.ParserException;

/** A keyword and the competitor pages a page is rated against for it, read as the on-page audit reads pages. */
class KeywordPageSource {
    private final String keyword;
    private final List<? extends Page> pages;

    KeywordPageSource(String keyword, List<? extends Page> pages) {
        this.keyword = keyword;
        this.pages = pages;
    }

    List<String> getKeywords() {
        return Collections.singletonList(keyword);
    }

    List<IAuditPage> getCompetitorPages() throws ParserException {
        List<IAuditPage> auditPages = new ArrayList<IAuditPage>();
        for (Page page : pages) {
            auditPages.add(toAuditPage(page));
        }
        return auditPages;
    }

    /** @return the page's URL, HTML and parsed text statistics */
    static IAuditPage toAuditPage(Page page) throws ParserException {
        return new AuditPage(page.getPageUrl(), page.getPageContent(), page.getPageData());
    }
}

package com.calnobex.websiteauditor.contentoptimization.data;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;
import com.calnobex.htmlparser.data.PageDataCalculator;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import org.htmlparser.util.ParserException;

/**
 * The page the content optimization edits: its URL and HTML, first those of the project's page, then as edited
 * (the project's page keeps its own), with the page's important keywords. The edited HTML is analysed for those
 * keywords as the on-page audit reads a page.
 */
public class PageContentData implements IAuditPage {
    private final WebsiteAuditorPage page;
    private UnicodeURL url;
    private String pageContent;
    private PageData pageData;

    public PageContentData(WebsiteAuditorPage page) {
        this.page = page;
        url = page.getPageUrl();
        pageContent = page.getPageContent();
    }

    public UnicodeURL getPageUrl() {
        return url;
    }

    public synchronized void setUrl(UnicodeURL url) {
        this.url = url;
        pageData = null;
    }

    /** @return the edited HTML; empty for a page whose content was never read */
    public String getPageContent() {
        return pageContent == null ? "" : pageContent;
    }

    public synchronized void setPageContent(String pageContent) {
        this.pageContent = pageContent;
        pageData = null;
    }

    public ImportantKeywords getImportantKeywords() {
        return page.getImportantKeywords();
    }

    public HTMLElementInfo<?> getTags(HTMLTag tag) throws ParserException {
        return parse().getHTMLElementInfo(tag);
    }

    @Override
    public UnicodeURL getUrl() {
        return url;
    }

    @Override
    public String getContent() {
        return pageContent;
    }

    @Override
    public PageData getPageData() {
        try {
            return parse();
        } catch (ParserException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized PageData parse() throws ParserException {
        if (pageData == null) {
            pageData = PageDataCalculator.getInstance().calculate(url, pageContent, getImportantKeywords().getKeywordsList());
        }
        return pageData;
    }
}

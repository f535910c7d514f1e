package com.calnobex.commons.application.modules.audit.page.onpage;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;

/** A page read for the on-page audit: its URL, its HTML and what its analysis found. */
public class AuditPage implements IAuditPage {
    private final UnicodeURL url;
    private final String content;
    private final PageData pageData;

    public AuditPage(UnicodeURL url, String content, PageData pageData) {
        this.url = url;
        this.content = content;
        this.pageData = pageData;
    }

    @Override
    public UnicodeURL getUrl() {
        return url;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public PageData getPageData() {
        return pageData;
    }
}

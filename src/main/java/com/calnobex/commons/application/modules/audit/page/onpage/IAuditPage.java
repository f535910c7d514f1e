package com.calnobex.commons.application.modules.audit.page.onpage;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;

/**
 * A page as the on-page audit reads it: its URL, its HTML and the text statistics parsed from it.
 * Project pages and competitor pages both are audit pages.
 */
public interface IAuditPage {

    UnicodeURL getUrl();

    String getContent();

    PageData getPageData();
}

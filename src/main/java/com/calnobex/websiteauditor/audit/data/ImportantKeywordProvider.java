package com.calnobex.websiteauditor.audit.data;

import com.calnobex.websiteauditor.data.ImportantKeyword;

/** Gives the keyword of the page whose use in a tag the page's competitors are compared on. */
public interface ImportantKeywordProvider {

    ImportantKeyword getImportantKeyword();
}

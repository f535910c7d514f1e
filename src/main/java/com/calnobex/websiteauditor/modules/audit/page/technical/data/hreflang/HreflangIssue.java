package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

/** A problem found with one hreflang alternate of a page. */
public interface HreflangIssue {

    HreflangIssueType getType();
}

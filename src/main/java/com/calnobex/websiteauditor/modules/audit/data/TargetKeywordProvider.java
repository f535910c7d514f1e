package com.calnobex.websiteauditor.modules.audit.data;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;

/** Hands the competitors' view of a page factor the keyword chosen and the competitors' pages to compare. */
public interface TargetKeywordProvider {

    String getTargetKeyword();

    Iterable<? extends IAuditPage> getCompetitors();
}

package com.calnobex.auditcommon.data.audit;

import com.calnobex.commons.application.modules.audit.AuditResult;

/** One row of a site audit: a factor's result with the text that names it. */
public interface IAuditResultView<T extends AuditResult> {

    T getAuditResult();

    String getDescriptionString();

    /**
     * @return true when the result has details (pages, resources) worth showing
     */
    boolean isShowDetailsView();
}

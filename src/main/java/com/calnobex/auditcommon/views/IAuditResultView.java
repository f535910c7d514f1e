package com.calnobex.auditcommon.views;

import com.calnobex.commons.application.modules.audit.AuditResult;

/**
 * One row of an audit: a factor's result with the text that names it; rows sort in factor order.
 */
public interface IAuditResultView<T extends AuditResult> extends Comparable<IAuditResultView> {

    T getAuditResult();

    String getDescriptionString();

    /**
     * @return true when the result has details (pages, resources) worth showing
     */
    boolean isShowDetailsView();
}

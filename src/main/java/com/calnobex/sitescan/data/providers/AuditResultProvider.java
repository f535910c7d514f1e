package com.calnobex.sitescan.data.providers;

import com.calnobex.auditcommon.views.IAuditResultView;

/**
 * Hands the audit result row chosen in a factor list to the panels that show it.
 */
public interface AuditResultProvider<T extends IAuditResultView> {

    T getAuditResult();
}

/*
 * Supplies a single ContentAuditResult on request.
 */
package com.calnobex.websiteauditor.contentoptimization.data;

public interface ContentAuditResultProvider {
   ContentAuditResult getContentAuditResult();
}

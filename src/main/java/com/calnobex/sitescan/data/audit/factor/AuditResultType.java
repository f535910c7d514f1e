package com.calnobex.sitescan.data.audit.factor;

/**
 * The kind of result an audit factor type of the older factor list gives.
 */
public enum AuditResultType {
    DOMAIN,
    PAGES
}

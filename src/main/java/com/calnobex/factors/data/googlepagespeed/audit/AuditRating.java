package com.calnobex.factors.data.googlepagespeed.audit;

/**
 * How a page did in one page speed audit.
 */
public enum AuditRating {
    OK,
    INFO,
    WARNING,
    FAIL,
    /** The service could not run the audit. */
    ERROR,
    /** The audit gives no rating for the page. */
    NO_RATING
}

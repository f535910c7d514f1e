package com.calnobex.factors.data.googlepagespeed.audit;

/**
 * How a page did in one page speed audit.
 */
public enum AuditRating {
    OK,
    INFO,
    WARNING,
    FAIL
}

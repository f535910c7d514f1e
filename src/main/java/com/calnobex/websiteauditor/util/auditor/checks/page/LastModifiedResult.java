package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Date;

/** The Last-Modified date the server gives for the page (the epoch when it gives none). */
public class LastModifiedResult extends CheckResult {
    public LastModifiedResult(Date lastModified, String details) {
        super(lastModified, lastModified.getTime() > 0);
    }
}

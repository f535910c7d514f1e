package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.Date;

/** The date the site's domain expires: the domain passes while that date is still to come. */
public class ExpirationDateResult extends CheckResult {
    public ExpirationDateResult(Date expirationDate, String details) {
        super(expirationDate, expirationDate != null && expirationDate.after(new Date()));
    }
}

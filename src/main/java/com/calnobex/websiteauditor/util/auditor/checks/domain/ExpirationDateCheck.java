/*
 * Asks WhoisUtil for the expiration date tied to the audited URL and wraps the returned Date in an
 * ExpirationDateResult; any IOException from the lookup propagates to the caller.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.commons.io.WhoisUtil;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.Date;

public class ExpirationDateCheck extends FactorCheck {

    private UnicodeURL url;

    public ExpirationDateCheck(UnicodeURL url) {
        this.url = url;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        Date check = WhoisUtil.getExpirationDate(url);
        return new ExpirationDateResult(check, null);
    }
}

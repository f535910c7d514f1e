/*
 * Flags the audited URL as dynamic when its IDN string contains a question mark anywhere, so a
 * path like /page?id=3 gives true and /page gives false; the answer goes into a DynamicURLResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;

public class DynamicURLCheck extends FactorCheck {

    private UnicodeURL url;

    public DynamicURLCheck(UnicodeURL url) {
        this.url = url;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        boolean isDynamic = url.toIDNString().contains("?");
        return new DynamicURLResult(this, isDynamic);
    }
}

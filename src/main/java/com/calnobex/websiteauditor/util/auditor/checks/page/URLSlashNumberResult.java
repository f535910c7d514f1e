package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** The slashes in the URL's path: a page passes within 4 levels of its home page. */
public class URLSlashNumberResult extends CheckResult {
    private static final int MAX_SLASHES = 4;

    public URLSlashNumberResult(URLSlashNumberCheck check, int slashes, UnicodeURL homeUrl) {
        super(slashes, slashes <= MAX_SLASHES);
    }
}

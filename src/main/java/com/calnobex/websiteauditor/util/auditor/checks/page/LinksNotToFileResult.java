package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.util.List;

/** The page's internal links that do not name a file. */
public class LinksNotToFileResult extends CheckResult {
    public LinksNotToFileResult(List<UnicodeURL> links, String details) {
        super(links, links.isEmpty());
    }
}

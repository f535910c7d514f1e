package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

/** Text links per image link: the page passes while text links are not fewer. */
public class TextImageLinkRatioResult extends CheckResult {
    public TextImageLinkRatioResult(TextImageLinkRationCheck check, double ratio) {
        super(ratio, ratio >= 1);
    }
}

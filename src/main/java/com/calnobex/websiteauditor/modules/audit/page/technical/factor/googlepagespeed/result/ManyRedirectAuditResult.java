/*
 * A yes/no audit result for a redirect check that keeps the chain of URLs the page was redirected
 * through and gives YesNoPageAuditResult OK and WARNING as its status types. Its constructor reads
 * PageSpeedResult's cached strings, and when there are none it sets an empty marker in
 * WebsiteAuditorStringKey, which AbstractPageSpeedAuditFactor tests later.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

public class ManyRedirectAuditResult extends YesNoPageAuditResult {
    /**
     * The caller's list is kept by reference, so later changes to it show through the getter.
     */
    private List<UnicodeURL> redirectedUrlChain;

    public ManyRedirectAuditResult(AuditStatusType status, List<UnicodeURL> redirectedUrlChain) {
        super(status, AuditStatusType.OK, AuditStatusType.WARNING);
        String[] strings = PageSpeedResult.getCachedStrings();
        this.redirectedUrlChain = redirectedUrlChain;
        if (strings == null) {
            WebsiteAuditorStringKey.setMarker("");
        }
    }

    public List<UnicodeURL> getRedirectedUrlChain() {
        return redirectedUrlChain;
    }
}

/*
 * Reads the page's stored mobile-friendliness result, not PageInfo, and turns it into an audit
 * result. The issues the check reported are passed along only once it has run and given an answer.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.MobileFriendlyPageAuditResult;
import com.calnobex.factors.data.MobileFriendlyResult;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

/** Whether the mobile-friendliness check found the page fit for mobile devices: no is an error. */
public class MobileFriendlyPageAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        MobileFriendlyResult result = page.getMobileFriendlyResult();
        // Having no stored result means the check has not run, so the status is NOT_YET_CHECKED
        // rather than ERROR.
        if (result == null) {
            return new MobileFriendlyPageAuditResult(AuditStatusType.NOT_YET_CHECKED);
        }
        if (result.isNa()) {
            return new MobileFriendlyPageAuditResult(AuditStatusType.N_A);
        }
        // The issues are passed whatever the verdict, so an OK result carries whatever issues the
        // check reported.
        return new MobileFriendlyPageAuditResult(result.isMobileFriendly() ? AuditStatusType.OK : AuditStatusType.ERROR, result.getIssues());
    }
}

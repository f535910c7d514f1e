/*
 * Turns the page info's conflicting-encoding flag into a yes/no result. Every return passes ERROR
 * as the second constructor argument, the same status a conflict produces.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.factors.data.BooleanResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

/** Whether the page's HTTP header and HTML name different character encodings: yes is an error. */
public class ConflictingCharacterEncodingAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        // An unchecked page is reported before any flag is read, so a missing flag on such a page
        // shows NOT_YET_CHECKED rather than N_A.
        if (PageInfo.isNyc(page.getPageInfo())) {
            return new YesNoPageAuditResult(AuditStatusType.NOT_YET_CHECKED, AuditStatusType.ERROR);
        }
        BooleanResult conflicting = page.getPageInfo().isConflictingCharacterEncoding();
        // A flag that is null or itself marked N/A is treated like a page with no data, giving N_A
        // rather than OK.
        if (page.getPageInfo().isNa() || conflicting == null || conflicting.isNa()) {
            return new YesNoPageAuditResult(AuditStatusType.N_A, AuditStatusType.ERROR);
        }
        // Only the TRUE constant gives ERROR, compared by identity. Any other value that is not
        // N/A, FALSE included, gives OK.
        return new YesNoPageAuditResult(conflicting == BooleanResult.TRUE ? AuditStatusType.ERROR : AuditStatusType.OK, AuditStatusType.ERROR);
    }
}

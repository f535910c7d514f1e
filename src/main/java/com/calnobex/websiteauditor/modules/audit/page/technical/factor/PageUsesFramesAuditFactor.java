/*
 * Reads the frame count from page info and warns when it is positive. Every return passes WARNING
 * as the second constructor argument, the status a yes answer gets.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.onpage.result.YesNoPageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;

/** Whether the page is built of frames: yes is a warning. */
public class PageUsesFramesAuditFactor implements TechnicalPageAuditFactor {
    @Override
    public PageAuditResult getResult(IPage page) throws Exception {
        // An unchecked page is reported before the count is read, so NOT_YET_CHECKED takes
        // priority over N_A.
        if (PageInfo.isNyc(page.getPageInfo())) {
            return new YesNoPageAuditResult(AuditStatusType.NOT_YET_CHECKED, AuditStatusType.WARNING);
        }
        Integer frames = page.getPageInfo().getFrames();
        // A null count is treated as unknown and gives N_A; it also keeps the unboxing below from
        // failing.
        if (page.getPageInfo().isNa() || frames == null) {
            return new YesNoPageAuditResult(AuditStatusType.N_A, AuditStatusType.WARNING);
        }
        // Any positive count warns: one frame gives WARNING, while zero gives OK.
        return new YesNoPageAuditResult(frames > 0 ? AuditStatusType.WARNING : AuditStatusType.OK, AuditStatusType.WARNING);
    }
}

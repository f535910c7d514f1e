/*
 * Rates a page's full size in bytes: it is OK up to MAX_NORMAL_PAGE_SIZE and WARNING above it, and
 * it is NOT_YET_CHECKED or N_A when PageInfo has no usable size. The factor returns a
 * PageSizeAuditResult with the status and the size, or a negative size when none was read. Whether
 * the early exits are taken depends on the static key array held by PageSpeedMobileAuditFactor.
 * AbstractPageSpeedAuditFactor can set that array, so other factors can change this factor's
 * outcome.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.audit.page.technical.TechnicalPageAuditFactor;
import com.calnobex.websiteauditor.modules.audit.page.technical.result.PageSizeAuditResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * Page full size factor
 */
public class FullPageSizeAuditFactor implements TechnicalPageAuditFactor {
    /**
     * 3 MB
     */
    public static final int MAX_NORMAL_PAGE_SIZE = 3 * 1024 * 1024;


    @Override
    public PageAuditResult getResult(IPage iPage) throws Exception {
        // The array is read once, up front, and a null value makes each status branch below end
        // the check at once.
        WebsiteAuditorStringKey[] websiteAuditorStringKeys = PageSpeedMobileAuditFactor.getKeys();

        PageInfo pageInfo = iPage.getPageInfo();
        // The size stays -1 for the NOT_YET_CHECKED and N_A exits, and becomes -3 when the stored
        // size is missing or negative.
        long size = -1;
        AuditStatusType status;
        // each early result only ends the check while no keys are set
        check:
        {
            if (PageInfo.isNyc(pageInfo)) {
                status = AuditStatusType.NOT_YET_CHECKED;
                if (websiteAuditorStringKeys == null) {
                    break check;
                }
                // This line runs only when keys are set: it records an empty marker in
                // WebsiteAuditorStringKey and falls through to the later tests.
                WebsiteAuditorStringKey.setMarker("");
            }
            if (pageInfo.isNa()) {
                status = AuditStatusType.N_A;
                if (websiteAuditorStringKeys == null) {
                    break check;
                }
            }
            // getFullSize returns a boxed Long, so null must be tested before the comparison
            // unboxes it.
            Long sizeBytes = pageInfo.getFullSize();
            if (sizeBytes == null || sizeBytes < 0) {
                status = AuditStatusType.N_A;
                size = -3;
                if (websiteAuditorStringKeys == null) {
                    break check;
                }
            }
            size = sizeBytes;
            // The test is strictly greater than, so a page of exactly 3 * 1024 * 1024 = 3,145,728
            // bytes is still OK, and one byte more gives WARNING.
            status = sizeBytes > MAX_NORMAL_PAGE_SIZE ? AuditStatusType.WARNING : AuditStatusType.OK;
        }

        // Every path out of the labelled block assigns status first, which Java's
        // definite-assignment rule requires before this use.
        return new PageSizeAuditResult(status, size);
    }

}

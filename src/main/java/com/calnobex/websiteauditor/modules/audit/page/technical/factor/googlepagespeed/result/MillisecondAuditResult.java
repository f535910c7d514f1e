/*
 * A page audit result that pairs a status with one duration in milliseconds, and it only stores
 * and returns that number.
 */
package com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;

public class MillisecondAuditResult extends PageAuditResult {
    /**
     * Time in milliseconds
     */
    private long millisecond;

    public MillisecondAuditResult(AuditStatusType status, long millisecond) {
        super(status);
        this.millisecond = millisecond;
    }

    public long getMillisecond() {
        return millisecond;
    }
}

package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

/** A page speed performance score with its rating, or the error the check gave ({@link #NA} where there is no score). */
public class FloatRatingErrorWrapper {
    public static final FloatRatingErrorWrapper NA = new FloatRatingErrorWrapper(null, null, 0, null);

    private final Float score;
    private final AuditRating auditRating;
    private final int errorCode;
    private final String errorMessage;

    public FloatRatingErrorWrapper(Float score, AuditRating auditRating, int errorCode, String errorMessage) {
        this.score = score;
        this.auditRating = auditRating;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public Float getScore() {
        return score;
    }

    public AuditRating getAuditRating() {
        return auditRating;
    }

    public boolean isError() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

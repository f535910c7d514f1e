/*
 * Holds either a Core Web Vitals status or an error code with a message, and is built only through
 * the two factory methods. An error code of 0 means no error. So create always gives a non-error,
 * while createError sets the status to NA and marks an error only when the code is nonzero.
 */
package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.CoreWebVitalsStatus;

import java.util.Objects;

/** A page's Core Web Vitals assessment: its status, or the error the page speed check gave. */
public class CWVWrapper {
    private final CoreWebVitalsStatus status;
    private final int errorCode;
    private final String errorMessage;

    private CWVWrapper(CoreWebVitalsStatus status, int errorCode, String errorMessage) {
        this.status = status;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static CWVWrapper create(CoreWebVitalsStatus status) {
        return new CWVWrapper(status, 0, null);
    }

    public static CWVWrapper createError(int errorCode, String errorMessage) {
        return new CWVWrapper(CoreWebVitalsStatus.NA, errorCode, errorMessage);
    }

    public CoreWebVitalsStatus getStatus() {
        return status;
    }

    /**
     * Only the code decides here: an error with code 0 reads as no error even when a message is
     * set.
     */
    public boolean isError() {
        return errorCode != 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CWVWrapper)) {
            return false;
        }
        CWVWrapper other = (CWVWrapper) o;
        // All three fields take part, so two errors with the same code but different messages are
        // not equal. hashCode uses the same three fields to stay consistent with this.
        return status == other.status && errorCode == other.errorCode && Objects.equals(errorMessage, other.errorMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, errorCode, errorMessage);
    }
}

package com.calnobex.commons.util.errorproof;

/** Deals with an error that the code where it happened cannot handle. */
public interface UnexpectedExceptionHandler {
    void handleUnexpectedException(Throwable e);
}

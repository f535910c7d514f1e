package com.calnobex.factors.data;

/** A W3C validation result: its status title and its error and warning counts. */
public interface ValidatorResult<T extends ValidatorResult<T>> {

    String getTitle();

    int getErrorCount();

    int getWarningCount();
}

package com.calnobex.factors.data;

/** A W3C validation result: its status title and its error and warning counts. */
public interface ValidatorResult<T extends ValidatorResult<T>> extends Comparable<T> {

    String getTitle();

    int getErrorCount();

    int getWarningCount();

    /** Results are ordered by their error count, then by their warning count. */
    @Override
    default int compareTo(T other) {
        int byErrors = Integer.compare(getErrorCount(), other.getErrorCount());
        return byErrors != 0 ? byErrors : Integer.compare(getWarningCount(), other.getWarningCount());
    }
}

package com.calnobex.commons.modules.concurrent.util;

/**
 * What a running operation has done so far, shown as its task's progress.
 */
public interface OperationStatistic {

    /**
     * The statistic of an operation that counts nothing.
     */
    OperationStatistic EMPTY = () -> false;

    boolean hasResult();
}

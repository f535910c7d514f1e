package com.calnobex.commons.modules.concurrent.util;

/**
 * An operation that counts what it has done; the task manager shows the count as its progress.
 */
public interface OperationStatisticProvider<S extends OperationStatistic> {

    S getOperationStatistic();
}

package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A concurrent composite that lets go of each sub-operation once it has ended, so that a run of
 * many short sub-operations (one per crawled URL) does not keep them all.
 */
public class ConcurrentCompositeSelfCleanOperation extends ConcurrentCompositeOperation {
    private final AtomicInteger finishedCount = new AtomicInteger();

    public ConcurrentCompositeSelfCleanOperation(IStringKey name) {
        super(name);
    }

    @Override
    protected void subOperationFinished(Operation operation) {
        synchronized (subOperations) {
            subOperations.remove(operation);
        }
        finishedCount.incrementAndGet();
        super.subOperationFinished(operation);
    }

    public int getFinishedSubOperationCount() {
        return finishedCount.get();
    }
}

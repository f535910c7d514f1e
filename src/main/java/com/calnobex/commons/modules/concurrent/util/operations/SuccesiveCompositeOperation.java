package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/**
 * Runs its sub-operations one after another. When {@code continueOnFail} is false, the first
 * sub-operation that fails ends the run and its error becomes this operation's; when
 * {@code continueOnStop} is false, a sub-operation that was stopped stops the run.
 */
public class SuccesiveCompositeOperation extends CompositeOperation {
    private final boolean continueOnFail;
    private final boolean continueOnStop;

    public SuccesiveCompositeOperation(IStringKey name) {
        this(name, false);
    }

    public SuccesiveCompositeOperation(IStringKey name, boolean continueOnFail) {
        this(name, continueOnFail, false);
    }

    public SuccesiveCompositeOperation(IStringKey name, boolean continueOnFail, boolean continueOnStop) {
        super(name);
        this.continueOnFail = continueOnFail;
        this.continueOnStop = continueOnStop;
    }

    @Override
    protected void execute() throws Exception {
        for (int i = 0; i < getSubOperationCount(); i++) {
            checkStopped();
            Operation operation = getSubOperationAt(i);
            operation.run();
            if (operation.getOperationState() == OperationState.STOPPED && !continueOnStop) {
                throw new InterruptedException();
            }
            if (operation.getOperationState() == OperationState.FAILED && !continueOnFail) {
                Throwable e = operation.getException();
                throw e instanceof Exception ? (Exception) e : new Exception(e);
            }
        }
    }
}

/*
 * Runs the subclass's computation as the operation's execute step, keeps its value and passes it
 * to an optional acceptor.
 */
package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** An indeterminate operation that computes a result and hands it to its acceptor. */
public abstract class IndeterminateOperationWithResult<T> extends IndeterminateOperation {

    private final OperationResultAcceptor<T> acceptor;
    private T result;

    protected IndeterminateOperationWithResult(IStringKey name, OperationResultAcceptor<T> acceptor) {
        super(name);
        this.acceptor = acceptor;
    }

    protected abstract T executeAndReturn() throws Exception;

    @Override
    protected void execute() throws Exception {
        result = executeAndReturn();
        // The acceptor may be null; the value is still kept for getResult.
        if (acceptor != null) {
            acceptor.accept(result);
        }
    }

    /**
     * Null until the computation has returned, or if it threw.
     */
    public T getResult() {
        return result;
    }
}

package com.calnobex.commons.modules.concurrent.util.operations;

/** Takes the result an operation has computed. */
@FunctionalInterface
public interface OperationResultAcceptor<T> {
    void accept(T result);
}

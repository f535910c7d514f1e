package com.calnobex.commons.modules.concurrent.util.operations;

/** Where an operation is in its life. */
public enum OperationState {
    STARTING,
    RUNNING,
    OK,
    FAILED,
    STOPPED
}

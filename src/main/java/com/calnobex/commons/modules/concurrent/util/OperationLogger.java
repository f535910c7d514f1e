package com.calnobex.commons.modules.concurrent.util;

/** Receives the status lines that a running operation reports. */
@FunctionalInterface
public interface OperationLogger {
    void log(String status);
}

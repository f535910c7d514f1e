package com.calnobex.commons.io.utils;

/** Receives what network work reports as it goes. */
@FunctionalInterface
public interface IOLogger {
    IOLogger EMPTY = message -> {
    };

    void log(String message);
}

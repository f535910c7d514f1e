/*
 * Hands out one shared handler, made once with the class, that logs each unexpected error at error
 * level, with its stack trace, through SLF4J.
 */
package com.calnobex.commons.util.errorproof;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Gives the handler of unexpected errors, which logs them. */
public final class UnexpectedExceptionHandlerFactory {
    private static final Logger log = LoggerFactory.getLogger(UnexpectedExceptionHandlerFactory.class);
    private static final UnexpectedExceptionHandler LOGGING_HANDLER = e -> log.error("Unexpected error", e);

    private UnexpectedExceptionHandlerFactory() {
    }

    public static UnexpectedExceptionHandler getUnexpectedExceptionHandler() {
        return LOGGING_HANDLER;
    }
}

package com.calnobex.commons.util;

import com.calnobex.commons.io.utils.IOLogger;

/** Receives what a check or an analyzer reports as it goes. */
@FunctionalInterface
public interface Logger extends IOLogger {
    Logger EMPTY_LOGGER = message -> {
    };
}

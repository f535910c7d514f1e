package com.calnobex.commons.application.modules.stat.data;

/**
 * How a counted window was closed: confirmed or cancelled.
 */
public enum WindowCloseResult {
    OK,
    CANCEL
}

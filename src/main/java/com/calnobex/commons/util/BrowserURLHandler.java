package com.calnobex.commons.util;

/**
 * Opens a URL for the user: in the system's web browser when external is set, else in the program's own
 * viewer where it has one.
 */
public interface BrowserURLHandler {

    void showURL(boolean external, UnicodeURL url);
}

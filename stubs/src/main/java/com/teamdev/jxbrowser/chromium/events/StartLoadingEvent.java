package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** The start of a load of a frame. The stand-in has one frame, the main one. */
public class StartLoadingEvent {

    private final Browser browser;

    public StartLoadingEvent(Browser browser) {
        this.browser = browser;
    }

    public Browser getBrowser() {
        return browser;
    }

    public boolean isMainFrame() {
        return true;
    }
}

package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** A Java function the document's scripts may call by the name it is registered under. */
public interface BrowserFunction {
    JSValue invoke(JSValue... args);
}

package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** Decides, and sets up, how a document is printed. */
public interface PrintHandler {
    PrintStatus onPrint(PrintJob printJob);
}

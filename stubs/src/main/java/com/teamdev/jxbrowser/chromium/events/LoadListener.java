package com.teamdev.jxbrowser.chromium.events;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
public interface LoadListener {
    void onStartLoadingFrame(StartLoadingEvent event);

    void onFinishLoadingFrame(FinishLoadingEvent event);

    void onDocumentLoadedInMainFrame(LoadEvent event);
}

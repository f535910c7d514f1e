package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** Editing commands run on the shown document's selection. */
public enum EditorCommand {
    BOLD,
    ITALIC,
    UNDERLINE,
    UNDO,
    REDO,
    SELECT_ALL
}

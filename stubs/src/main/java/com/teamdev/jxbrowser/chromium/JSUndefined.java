package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
public class JSUndefined extends JSValue {

    public static final JSUndefined INSTANCE = new JSUndefined();

    @Override
    public boolean isUndefined() {
        return true;
    }
}

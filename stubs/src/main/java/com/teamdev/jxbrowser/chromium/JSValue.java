package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** A value a script returned; the stand-in runs no script, so values are undefined, or objects the program fills. */
public abstract class JSValue {

    public boolean isNull() {
        return false;
    }

    public boolean isUndefined() {
        return false;
    }

    public boolean isNumber() {
        return false;
    }

    public boolean isString() {
        return false;
    }

    public JSObject asObject() {
        return new JSObject();
    }

    public JSValue asString() {
        return this;
    }

    public JSValue asNumber() {
        return this;
    }

    public String getStringValue() {
        return null;
    }

    public double getNumberValue() {
        return 0;
    }

    public int getInteger() {
        return (int) getNumberValue();
    }

    public boolean getBooleanValue() {
        return false;
    }
}

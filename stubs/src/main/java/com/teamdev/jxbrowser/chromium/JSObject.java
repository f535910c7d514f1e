package com.teamdev.jxbrowser.chromium;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** A script object: its properties, as the program sets them. */
public class JSObject extends JSValue {

    private final Map<String, Object> properties = new LinkedHashMap<>();

    @Override
    public JSObject asObject() {
        return this;
    }

    /** @return the property's value, undefined where it has none */
    public JSValue getProperty(String name) {
        Object value = properties.get(name);
        return value instanceof JSValue ? (JSValue) value : JSUndefined.INSTANCE;
    }

    public boolean setProperty(String name, Object value) {
        properties.put(name, value);
        return true;
    }
}

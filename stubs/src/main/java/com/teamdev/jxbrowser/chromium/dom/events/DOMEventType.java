package com.teamdev.jxbrowser.chromium.dom.events;

import java.util.Objects;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** The name of a kind of document event. */
public class DOMEventType {

    private final String name;

    public DOMEventType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DOMEventType && Objects.equals(((DOMEventType) o).name, name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}

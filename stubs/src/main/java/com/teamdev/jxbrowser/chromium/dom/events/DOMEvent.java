package com.teamdev.jxbrowser.chromium.dom.events;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** An event of the shown document (an edit of its content). */
public class DOMEvent {

    private final DOMEventType type;

    public DOMEvent(DOMEventType type) {
        this.type = type;
    }

    public DOMEventType getType() {
        return type;
    }
}

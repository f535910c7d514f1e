package com.teamdev.jxbrowser.chromium.dom;

import com.teamdev.jxbrowser.chromium.dom.events.DOMEvent;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventListener;
import com.teamdev.jxbrowser.chromium.dom.events.DOMEventType;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** An element of the shown document; its listeners hear every edit of the document's content. */
public class DOMElement {

    private final List<DOMEventListener> listeners = new ArrayList<>();
    private final Rectangle bounds;

    public DOMElement(Rectangle bounds) {
        this.bounds = bounds;
    }

    public void addEventListener(DOMEventType type, DOMEventListener listener, boolean useCapture) {
        listeners.add(listener);
    }

    /** Tells the listeners that the content changed. */
    public void fireContentChanged(DOMEventType type) {
        DOMEvent event = new DOMEvent(type);
        new ArrayList<>(listeners).forEach(listener -> listener.handleEvent(event));
    }

    public Rectangle getBoundingClientRect() {
        return new Rectangle(bounds);
    }
}

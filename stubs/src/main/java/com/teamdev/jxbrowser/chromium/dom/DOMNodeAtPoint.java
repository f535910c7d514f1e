package com.teamdev.jxbrowser.chromium.dom;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** What lies at a point of the view: the link element there, or null. */
public class DOMNodeAtPoint {

    private final DOMElement urlElement;

    public DOMNodeAtPoint(DOMElement urlElement) {
        this.urlElement = urlElement;
    }

    public DOMElement getURLElement() {
        return urlElement;
    }
}

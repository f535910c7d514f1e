package com.teamdev.jxbrowser.chromium.dom;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** The shown document. */
public class DOMDocument {

    private final DOMElement documentElement;

    public DOMDocument(DOMElement documentElement) {
        this.documentElement = documentElement;
    }

    public DOMElement getDocumentElement() {
        return documentElement;
    }
}

/*
 * Holds one element's text, fixed at construction, and returns it as the raw value that PageData
 * joins into a part's text, and from toString.
 */
package com.calnobex.htmlparser.htmlelements.impl;

import com.calnobex.htmlparser.htmlelements.HTMLElement;

import java.io.Serializable;

/**
 * An element that is known by its text alone.
 */
public class HTMLElementImpl implements HTMLElement, Serializable {
    private static final long serialVersionUID = 1L;

    private final String value;

    public HTMLElementImpl(String value) {
        this.value = value;
    }

    @Override
    public String getRawStringParameterValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}

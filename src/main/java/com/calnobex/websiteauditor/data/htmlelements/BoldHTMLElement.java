package com.calnobex.websiteauditor.data.htmlelements;

import org.htmlparser.Tag;

/** The text of a bold element of a page. */
public class BoldHTMLElement extends HTMLElementImpl {

    public BoldHTMLElement(String value, int startPosition, int endPosition, Tag tag) {
        super(value, startPosition, endPosition);
    }
}

package com.calnobex.htmlparser.htmlelements.impl;

/**
 * A italic text (i or em) of a page.
 */
public class ItalicHTMLElement extends HTMLElementImpl {
    private static final long serialVersionUID = 1L;

    /**
     * The tag the element was written with.
     */
    public enum TYPE {
        I, EM;

        public static TYPE getByName(String name) {
            for (TYPE type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final TYPE type;

    public ItalicHTMLElement(String value, TYPE type) {
        super(value);
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }
}

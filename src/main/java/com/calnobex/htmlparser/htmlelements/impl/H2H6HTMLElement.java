package com.calnobex.htmlparser.htmlelements.impl;

/**
 * A sub-heading (h2 to h6) of a page.
 */
public class H2H6HTMLElement extends HTMLElementImpl {
    private static final long serialVersionUID = 1L;

    /**
     * The tag the element was written with.
     */
    public enum TYPE {
        H2, H3, H4, H5, H6;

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

    public H2H6HTMLElement(String value, TYPE type) {
        super(value);
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }
}

package com.calnobex.htmlparser.htmlelements.impl;

/**
 * A bold text (b or strong) of a page.
 */
public class BoldHTMLElement extends HTMLElementImpl {
    private static final long serialVersionUID = 1L;

    /**
     * The tag the element was written with.
     */
    public enum TYPE {
        B, STRONG;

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

    public BoldHTMLElement(String value, TYPE type) {
        super(value);
        this.type = type;
    }

    public TYPE getType() {
        return type;
    }
}

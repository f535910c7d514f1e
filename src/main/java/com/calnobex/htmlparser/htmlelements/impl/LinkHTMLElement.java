package com.calnobex.htmlparser.htmlelements.impl;

import com.calnobex.commons.util.UnicodeURL;

/**
 * A link of a page: its anchor text and its target (a URL, or the target as written where it is no
 * valid URL).
 */
public class LinkHTMLElement extends HTMLElementImpl {
    private static final long serialVersionUID = 1L;

    /**
     * What the link holds.
     */
    public enum TYPE {
        TEXT, IMAGE;

        public static TYPE getByName(String name) {
            for (TYPE type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private final UnicodeURL anchorURL;
    private final String noUrl;
    private final TYPE type;

    public LinkHTMLElement(String anchorText, UnicodeURL anchorURL, TYPE type) {
        super(anchorText);
        this.anchorURL = anchorURL;
        this.noUrl = null;
        this.type = type;
    }

    public LinkHTMLElement(String anchorText, String noUrl, TYPE type) {
        super(anchorText);
        this.anchorURL = null;
        this.noUrl = noUrl;
        this.type = type;
    }

    public UnicodeURL getAnchorURL() {
        return anchorURL;
    }

    public String getNoUrl() {
        return noUrl;
    }

    public TYPE getType() {
        return type;
    }
}

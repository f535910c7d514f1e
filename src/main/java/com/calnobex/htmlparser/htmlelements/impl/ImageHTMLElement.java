package com.calnobex.htmlparser.htmlelements.impl;

import com.calnobex.commons.util.UnicodeURL;

/**
 * An image of a page: its alt text and its source (a URL, or the source as written where it is no
 * valid URL).
 */
public class ImageHTMLElement extends HTMLElementImpl {
    private static final long serialVersionUID = 1L;

    private final UnicodeURL imageURL;
    private final String imageNoUrl;

    public ImageHTMLElement(String altText, UnicodeURL imageURL) {
        super(altText);
        this.imageURL = imageURL;
        this.imageNoUrl = null;
    }

    public ImageHTMLElement(String altText, String imageNoUrl) {
        super(altText);
        this.imageURL = null;
        this.imageNoUrl = imageNoUrl;
    }

    public UnicodeURL getImageURL() {
        return imageURL;
    }

    public String getImageNoUrl() {
        return imageNoUrl;
    }
}

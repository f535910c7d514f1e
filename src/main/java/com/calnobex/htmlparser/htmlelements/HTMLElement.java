package com.calnobex.htmlparser.htmlelements;

/**
 * An element of a page whose text is analysed (a heading, a link, an image's alt text, ...).
 */
public interface HTMLElement {

    /**
     * @return the element's text as the page holds it
     */
    String getRawStringParameterValue();
}

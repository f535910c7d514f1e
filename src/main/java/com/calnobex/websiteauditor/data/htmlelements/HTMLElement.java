package com.calnobex.websiteauditor.data.htmlelements;

/** An HTML element of a page as the page analysis reads it: its text. */
public interface HTMLElement {
    /** The element's text with runs of white space made single spaces. */
    String getStringParameterValue();

    /** The element's text as the page holds it. */
    String getRawStringParameterValue();
}

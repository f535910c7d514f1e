package com.calnobex.websiteauditor.data.api;

/** One place where a custom search matched: a piece of the page's source, with the match's bounds in it. */
public interface IOccurrenceElement {
    String getText();

    /** Start of the match within the text; -1 when the whole text is the match. */
    int getMatchStart();

    /** End of the match within the text; -1 when the whole text is the match. */
    int getMatchEnd();
}

/*
 * Holds one custom search match as its text plus the start and end offsets of the match within
 * that text.
 */
package com.calnobex.sitescan.modules.customsearch.data.occurrence;

import com.calnobex.websiteauditor.data.api.IOccurrenceElement;

/** A custom search match: a snippet of the page's source, or a whole matched element. */
public class OccurrenceElement implements IOccurrenceElement {
    private final String text;
    private final int matchStart;
    private final int matchEnd;

    public OccurrenceElement(String text, int matchStart, int matchEnd) {
        this.text = text;
        this.matchStart = matchStart;
        this.matchEnd = matchEnd;
    }

    public OccurrenceElement(String text) {
        // Sets both offsets to -1, for a match given as text alone with no range inside it.
        this(text, -1, -1);
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public int getMatchStart() {
        return matchStart;
    }

    @Override
    public int getMatchEnd() {
        return matchEnd;
    }
}

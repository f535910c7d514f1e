package com.calnobex.websiteauditor.modules.keywordmap.data;

import java.util.List;

/**
 * The keyword map's pages for chosen keywords: those relevant to them, most relevant first, and the
 * others.
 */
public class PagesRelevantView {
    private final List<Page> relevant;
    private final List<Page> other;

    public PagesRelevantView(List<Page> relevant, List<Page> other) {
        this.relevant = relevant;
        this.other = other;
    }

    public List<Page> getRelevant() {
        return relevant;
    }

    public List<Page> getOther() {
        return other;
    }
}

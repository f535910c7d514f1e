package com.calnobex.htmlparser.collectors;

/** Collects the body of a page: the selector of the element that holds the page's visible content. */
public final class BodyCollector {

    public static final String SELECTOR = "body";

    private BodyCollector() {
    }
}

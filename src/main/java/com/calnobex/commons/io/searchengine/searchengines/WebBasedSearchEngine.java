package com.calnobex.commons.io.searchengine.searchengines;

import java.io.IOException;

/** A search engine read through its web result pages. */
public final class WebBasedSearchEngine {

    private WebBasedSearchEngine() {
    }

    /** The engine's result page could not be read as the program knows it: its layout has changed. */
    public static class SearchEngineParserBrokenException extends IOException {

        public SearchEngineParserBrokenException(String message) {
            super(message);
        }
    }
}

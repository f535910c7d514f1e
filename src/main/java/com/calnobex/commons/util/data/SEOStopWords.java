package com.calnobex.commons.util.data;

/** Words search engines pass over in titles, descriptions and keyword lists. */
public final class SEOStopWords {
    public static final String[] STOP_WORDS = {
            "a", "about", "an", "and", "are", "as", "at", "be", "by", "for", "from", "how", "in", "is",
            "it", "of", "on", "or", "that", "the", "this", "to", "was", "what", "when", "where", "who",
            "will", "with", "www"};

    private SEOStopWords() {
    }
}

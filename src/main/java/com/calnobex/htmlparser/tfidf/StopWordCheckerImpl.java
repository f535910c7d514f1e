package com.calnobex.htmlparser.tfidf;

import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** The stop words of the list given (the user's stop word list), in any case. */
public class StopWordCheckerImpl implements StopWordChecker {

    private final Set<String> stopWords = new HashSet<>();

    public StopWordCheckerImpl(Collection<String> stopWords) {
        if (stopWords != null) {
            for (String word : stopWords) {
                if (word != null && !word.trim().isEmpty()) {
                    this.stopWords.add(word.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
    }

    @Override
    public boolean isStopWord(String word) {
        return word != null && stopWords.contains(word.toLowerCase(Locale.ROOT));
    }
}

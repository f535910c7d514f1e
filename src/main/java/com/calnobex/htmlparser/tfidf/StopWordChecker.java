package com.calnobex.htmlparser.tfidf;

/** Tells the words that carry no topic (articles, prepositions...), which no term of a page starts or ends with. */
public interface StopWordChecker {

    boolean isStopWord(String word);
}

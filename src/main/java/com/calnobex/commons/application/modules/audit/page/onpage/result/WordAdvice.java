package com.calnobex.commons.application.modules.audit.page.onpage.result;

/** A target keyword and how many times an element of the page holds it. */
public class WordAdvice {
    private final String word;
    private final int count;

    public WordAdvice(String word, int count) {
        this.word = word;
        this.count = count;
    }

    public String getWord() {
        return word;
    }

    public int getCount() {
        return count;
    }
}

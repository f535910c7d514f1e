package com.calnobex.htmlparser.data;

import java.io.Serializable;

/**
 * A keyword's occurrences in a part of a page and its term frequency there.
 */
public class KeywordInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final KeywordCount count;
    private final double tf;

    public KeywordInfo(KeywordCount count, double tf) {
        this.count = count;
        this.tf = tf;
    }

    public KeywordCount getCount() {
        return count;
    }

    public double getTf() {
        return tf;
    }
}

package com.calnobex.websiteauditor.modules.audit.data;

/** How one tag of a page uses one keyword: the keyword's count, the tag's word count and the keyword's TF-IDF. */
public class HTMLTagInfo {
    private final int keywords;
    private final int words;
    private final double tfIdf;

    public HTMLTagInfo(int keywords, int words, double tfIdf) {
        this.keywords = keywords;
        this.words = words;
        this.tfIdf = tfIdf;
    }

    public int getKeywords() {
        return keywords;
    }

    public int getWords() {
        return words;
    }

    public double getTfIdf() {
        return tfIdf;
    }
}

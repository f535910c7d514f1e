package com.calnobex.htmlparser.data;

import com.calnobex.htmlparser.htmlelements.HTMLElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The text of one part of a page (its title, its headings, ...): the elements found there, the number
 * of words and each keyword's occurrences and term frequency.
 */
public class HTMLElementInfo<T extends HTMLElement> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final List<T> htmlElements;
    private final Map<String, KeywordInfo> keywordsData;
    private final int wordsCount;
    private final String tagText;

    public HTMLElementInfo(List<T> htmlElements, Map<String, KeywordInfo> keywordsData, int wordsCount, String tagText) {
        this.htmlElements = htmlElements == null ? Collections.emptyList() : htmlElements;
        this.keywordsData = keywordsData == null ? Collections.emptyMap() : keywordsData;
        this.wordsCount = wordsCount;
        this.tagText = tagText;
    }

    protected HTMLElementInfo(HTMLElementInfo<T> info) {
        this(info.htmlElements, info.keywordsData, info.wordsCount, info.tagText);
    }

    public List<T> getHtmlElements() {
        return htmlElements;
    }

    public Map<String, KeywordInfo> getKeywordsData() {
        return keywordsData;
    }

    public int getWordsCount() {
        return wordsCount;
    }

    public String getTagText() {
        return tagText;
    }

    public KeywordInfo getKeywordInfo(String keyword) {
        return keyword == null ? null : keywordsData.get(keyword.toLowerCase());
    }

    public KeywordCount getKeywordCount(String keyword) {
        KeywordInfo info = getKeywordInfo(keyword);
        return info == null || info.getCount() == null ? KeywordCount.EMPTY : info.getCount();
    }

    public double getTF(String keyword) {
        KeywordInfo info = getKeywordInfo(keyword);
        return info == null ? 0 : info.getTf();
    }

    /**
     * @return the share of this part's words, in percent, that the keyword's occurrences take
     */
    public double getKeywordDensity(String keyword) {
        if (wordsCount <= 0 || keyword == null) {
            return 0;
        }
        int keywordWords = keyword.trim().split("\\s+").length;
        return 100.0 * getKeywordCount(keyword).getAll() * keywordWords / wordsCount;
    }

    /**
     * The text of a part that holds one text (the title, the meta description).
     */
    public static class Simple extends HTMLElementInfo<HTMLElement> {
        private static final long serialVersionUID = 1L;

        @SuppressWarnings("unchecked")
        public Simple(HTMLElementInfo<?> info) {
            super((HTMLElementInfo<HTMLElement>) info);
        }

        public String getParameter() {
            return getTagText();
        }
    }

    /**
     * The text of a part that holds a list of elements (the headings, the links).
     */
    public static class Multiple<T extends HTMLElement> extends HTMLElementInfo<T> {
        private static final long serialVersionUID = 1L;

        public Multiple(HTMLElementInfo<T> info) {
            super(info);
        }

        public int getTagsCount() {
            return getHtmlElements().size();
        }

        public List<String> getTagTexts() {
            List<String> texts = new ArrayList<>();
            for (HTMLElement element : getHtmlElements()) {
                texts.add(element.getRawStringParameterValue());
            }
            return texts;
        }
    }
}

package com.calnobex.htmlparser.data;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.htmlparser.htmlelements.HTMLElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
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

    public int getTagsCount() {
        return htmlElements.size();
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

    /**
     * @return the keyword's score in this part: its occurrences times the part's weight
     */
    public double getKeywordScore(HTMLTag tag, String keyword) {
        return getKeywordCount(keyword).getAll() * tag.getScoreWeight();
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
        int keywordWords = words(keyword).size();
        return 100.0 * getKeywordCount(keyword).getAll() * keywordWords / wordsCount;
    }

    /**
     * @return the sum of the word positions (counted from 1) at which the keyword stands whole in this part's text
     */
    public int getPositionSum(String keyword) {
        if (tagText == null || keyword == null) {
            return 0;
        }
        List<String> words = words(tagText);
        List<String> keywordWords = words(keyword);
        int sum = 0;
        for (int i = 0; !keywordWords.isEmpty() && i + keywordWords.size() <= words.size(); i++) {
            if (words.subList(i, i + keywordWords.size()).equals(keywordWords)) {
                sum += i + 1;
            }
        }
        return sum;
    }

    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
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

        /**
         * @return how near the text's start the keyword stands, in percent: 100 at the first word, 0 where it is missing
         */
        public int getProminence(String keyword) {
            String text = " " + StringUtil.removeHeavySeparators(getTagText()).trim() + " ";
            String phrase = StringUtil.removeHeavySeparators(keyword).trim();
            int index = phrase.isEmpty() ? -1 : text.indexOf(" " + phrase + " ");
            if (index < 0) {
                return 0;
            }
            int wordsCount = text.trim().split(" ").length;
            int position = text.substring(0, index).trim().isEmpty() ? 0 : text.substring(0, index).trim().split(" ").length;
            return (int) Math.round(100.0 * (wordsCount - position) / wordsCount);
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

        /**
         * @return how many of the elements hold the keyword
         */
        public int getUses(String keyword) {
            String phrase = " " + StringUtil.removeHeavySeparators(keyword).trim() + " ";
            int uses = 0;
            for (String text : getTagTexts()) {
                if (phrase.trim().length() > 0 && (" " + StringUtil.removeHeavySeparators(text).trim() + " ").contains(phrase)) {
                    uses++;
                }
            }
            return uses;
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

package com.calnobex.htmlparser.data;

import org.htmlparser.util.ParserException;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.htmlparser.dictionaries.Dictionaries;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.BoldHTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.H2H6HTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.HTMLElementImpl;
import com.calnobex.htmlparser.htmlelements.impl.ImageHTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.ItalicHTMLElement;
import com.calnobex.htmlparser.htmlelements.impl.LinkHTMLElement;
import com.calnobex.websiteauditor.data.Page;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.htmlparser.util.ParserException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * What the analysis of a page's content found: its keywords, and the text of each of its parts.
 */
public class PageData implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final PageData EMPTY = new PageData(Collections.emptyList(), Collections.emptyMap());

    private List<HTMLPageKeywordInfo> keywords;
    private final Map<HTMLTag, HTMLElementInfo> htmlElementsInfo = new EnumMap<>(HTMLTag.class);

    public PageData(List<HTMLPageKeywordInfo> keywords, Map<HTMLTag, HTMLElementInfo> htmlElementsInfo) {
        this.keywords = keywords == null ? Collections.emptyList() : keywords;
        if (htmlElementsInfo != null) {
            for (Map.Entry<HTMLTag, HTMLElementInfo> entry : htmlElementsInfo.entrySet()) {
                if (entry.getKey() != null) {
                    this.htmlElementsInfo.put(entry.getKey(), typed(entry.getKey(), entry.getValue()));
                }
            }
        }
    }

    /**
     * Analyses the HTML of a page for the given keywords: the text of its title, meta tags, headings,
     * bold and italic text, links, images and body, and each keyword's occurrences in each.
     *
     * @param page     the page the HTML is of (its URL resolves relative links)
     * @param contents the page's HTML
     * @param keywords the keywords to count
     * @param useNgram kept for the callers' form; the keywords are counted as given
     */
    public PageData(Page page, List<String> contents, List<String> keywords, boolean useNgram) throws ParserException {
        this(page == null ? null : page.getPageUrl(), contents, keywords, useNgram);
    }

    /**
     * Analyses the HTML of the page at the URL (see {@link #PageData(Page, List, List, boolean)}).
     */
    public PageData(UnicodeURL pageUrl, List<String> contents, List<String> keywords, boolean useNgram) throws ParserException {
        Document document = Jsoup.parse(contents == null ? "" : String.join("\n", contents), pageUrl == null ? "" : pageUrl.toAsciiString());
        List<String> lowerKeywords = new ArrayList<>();
        for (String keyword : keywords == null ? Collections.<String>emptyList() : keywords) {
            if (keyword != null && !keyword.trim().isEmpty()) {
                lowerKeywords.add(keyword.trim().toLowerCase(Locale.ROOT));
            }
        }
        put(HTMLTag.TITLE, Collections.emptyList(), document.title(), lowerKeywords);
        put(HTMLTag.META_DESCRIPTION, Collections.emptyList(), document.select("meta[name=description]").attr("content"), lowerKeywords);
        put(HTMLTag.META_KEYWORDS, Collections.emptyList(), document.select("meta[name=keywords]").attr("content"), lowerKeywords);
        List<HTMLElement> h1 = new ArrayList<>();
        for (Element element : document.select("h1")) {
            h1.add(new HTMLElementImpl(element.text()));
        }
        put(HTMLTag.H1, h1, null, lowerKeywords);
        List<HTMLElement> headings = new ArrayList<>();
        for (Element element : document.select("h2, h3, h4, h5, h6")) {
            headings.add(new H2H6HTMLElement(element.text(), H2H6HTMLElement.TYPE.getByName(element.tagName())));
        }
        put(HTMLTag.H2H6, headings, null, lowerKeywords);
        List<HTMLElement> bold = new ArrayList<>();
        for (Element element : document.select("b, strong")) {
            bold.add(new BoldHTMLElement(element.text(), BoldHTMLElement.TYPE.getByName(element.tagName())));
        }
        put(HTMLTag.BOLD, bold, null, lowerKeywords);
        List<HTMLElement> italic = new ArrayList<>();
        for (Element element : document.select("i, em")) {
            italic.add(new ItalicHTMLElement(element.text(), ItalicHTMLElement.TYPE.getByName(element.tagName())));
        }
        put(HTMLTag.ITALIC, italic, null, lowerKeywords);
        List<HTMLElement> links = new ArrayList<>();
        for (Element element : document.select("a[href]")) {
            LinkHTMLElement.TYPE type = element.select("img").isEmpty() ? LinkHTMLElement.TYPE.TEXT : LinkHTMLElement.TYPE.IMAGE;
            UnicodeURL url = toUrl(element.absUrl("href"));
            links.add(url != null ? new LinkHTMLElement(element.text(), url, type) : new LinkHTMLElement(element.text(), element.attr("href"), type));
        }
        put(HTMLTag.LINK, links, null, lowerKeywords);
        List<HTMLElement> images = new ArrayList<>();
        for (Element element : document.select("img")) {
            UnicodeURL url = toUrl(element.absUrl("src"));
            images.add(url != null ? new ImageHTMLElement(element.attr("alt"), url) : new ImageHTMLElement(element.attr("alt"), element.attr("src")));
        }
        put(HTMLTag.IMAGE, images, null, lowerKeywords);
        String body = document.body() == null ? "" : document.body().text();
        HTMLElementInfo<?> bodyInfo = put(HTMLTag.BODY, Collections.emptyList(), body, lowerKeywords);
        List<HTMLPageKeywordInfo> found = new ArrayList<>();
        for (String keyword : lowerKeywords) {
            found.add(new HTMLPageKeywordInfo(keyword, bodyInfo.getKeywordInfo(keyword), htmlElementsInfo, true));
        }
        this.keywords = found;
    }

    private HTMLElementInfo<?> put(HTMLTag tag, List<HTMLElement> elements, String text, List<String> keywords) {
        StringBuilder all = new StringBuilder(text == null ? "" : text);
        for (HTMLElement element : elements) {
            all.append(' ').append(element.getRawStringParameterValue());
        }
        List<String> words = words(all.toString());
        Map<String, KeywordInfo> keywordsData = new HashMap<>();
        for (String keyword : keywords) {
            List<String> keywordWords = words(keyword);
            KeywordCount count = count(words, keywordWords);
            double tf = words.isEmpty() ? 0 : (double) count.getAll() * keywordWords.size() / words.size();
            keywordsData.put(keyword, new KeywordInfo(count, tf));
        }
        HTMLElementInfo<?> info = typed(tag, new HTMLElementInfo<>(elements, keywordsData, words.size(), text == null ? all.toString().trim() : text));
        htmlElementsInfo.put(tag, info);
        return info;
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
     * @return the times the keyword's words stand together in the text (exact), and the times beyond
     *         that they all stand in it apart (broad); a word counts in any of its forms (singular or plural, any
     *         case), as the keyword is highlighted
     */
    private static KeywordCount count(List<String> words, List<String> keywordWords) {
        if (keywordWords.isEmpty()) {
            return KeywordCount.EMPTY;
        }
        List<Set<String>> forms = Dictionaries.getPhraseWithForms(keywordWords);
        int exact = 0;
        for (int i = 0; i + forms.size() <= words.size(); i++) {
            int matched = 0;
            while (matched < forms.size() && forms.get(matched).contains(words.get(i + matched))) {
                matched++;
            }
            if (matched == forms.size()) {
                exact++;
            }
        }
        int all = Integer.MAX_VALUE;
        for (Set<String> wordForms : forms) {
            int frequency = 0;
            for (String word : words) {
                frequency += wordForms.contains(word) ? 1 : 0;
            }
            all = Math.min(all, frequency);
        }
        return KeywordCount.create(exact, Math.max(0, all - exact));
    }

    private static UnicodeURL toUrl(String spec) {
        try {
            return spec == null || spec.isEmpty() ? null : UnicodeURLFactory.getInstance().createUnicodeURL(spec);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * @return the info as a Simple or a Multiple one, as the tag holds one text or a list
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static HTMLElementInfo typed(HTMLTag tag, HTMLElementInfo info) {
        if (info == null || info instanceof HTMLElementInfo.Simple || info instanceof HTMLElementInfo.Multiple) {
            return info;
        }
        return tag.isSimple() ? new HTMLElementInfo.Simple(info) : new HTMLElementInfo.Multiple(info);
    }

    public List<HTMLPageKeywordInfo> getKeywords() {
        return keywords;
    }

    /** @return all the page's keywords (the same list as {@link #getKeywords()}) */
    public List<HTMLPageKeywordInfo> getTotalKeywords() throws ParserException {
        return keywords;
    }

    public Map<HTMLTag, HTMLElementInfo> getHTMLElementsInfo() {
        return Collections.unmodifiableMap(htmlElementsInfo);
    }

    /**
     * @return the text of the page's given part; an empty one where the page has none
     */
    @SuppressWarnings("unchecked")
    public <T extends HTMLElementInfo<?>> T getHTMLElementInfo(HTMLTag tag) {
        HTMLElementInfo<?> info = htmlElementsInfo.get(tag);
        return (T) (info != null ? info : typed(tag, new HTMLElementInfo<>(null, null, 0, "")));
    }
}

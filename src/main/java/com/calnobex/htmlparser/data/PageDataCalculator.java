package com.calnobex.htmlparser.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Collections;
import java.util.List;

import org.htmlparser.util.ParserException;

/** Analyses pages' HTML for target keywords (see {@link PageData}). */
public class PageDataCalculator {
    private static final PageDataCalculator INSTANCE = new PageDataCalculator();

    public static PageDataCalculator getInstance() {
        return INSTANCE;
    }

    /** The analysis of the page's HTML for the keywords; an unread page (no HTML) gives {@link PageData#EMPTY}. */
    public PageData calculate(UnicodeURL url, String content, List<String> keywords) throws ParserException {
        return content == null ? PageData.EMPTY : new PageData(url, Collections.singletonList(content), keywords, false);
    }
}

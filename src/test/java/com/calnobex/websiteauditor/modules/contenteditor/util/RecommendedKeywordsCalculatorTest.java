/*
 * Checks that RecommendedKeywordsCalculator, given stop words, the target keyword "coffee" and
 * seven competitor audit pages, recommends phrases that every page shares. It also checks that the
 * calculator leaves out both a phrase found on one page only and the target keyword itself. The
 * page helper wraps a body text in a small HTML document and builds each audit page from it.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.commons.application.modules.audit.page.onpage.AuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.PageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The content editor's guidance recommends the terms most competitors use, measured by TF-IDF. */
public class RecommendedKeywordsCalculatorTest {

    private static IAuditPage page(int index, String body) throws Exception {
        UnicodeURL url = new UnicodeURL("http://competitor" + index + ".example/coffee");
        String html = "<html><head><title>Coffee " + index + "</title></head><body>" + body + "</body></html>";
        // The PageData gets the same HTML as its only content and "coffee" as its only keyword,
        // matching the keyword list passed to the calculator below.
        return new AuditPage(url, html, new PageData(url, Collections.singletonList(html), Collections.singletonList("coffee"), false));
    }

    @Test
    public void recommendsPhrasesMostCompetitorsUseButNotTheKeywordsAlreadyTargeted() throws Exception {
        List<IAuditPage> competitors = new ArrayList<>();
        // All seven pages share one body text, and only page 0 adds the green tea sentence: "green
        // tea leaves" occurs on 1 page of 7, while "organic coffee beans" and "fresh roast" occur
        // on all 7.
        for (int i = 0; i < 7; i++) {
            competitors.add(page(i, "We sell organic coffee beans and fresh roast every day. Buy coffee here."
                    + (i == 0 ? " A rare phrase about green tea leaves." : "")));
        }
        // The listed words are passed as stop words, and none of the expected phrases contains any
        // of them.
        List<String> recommended = new RecommendedKeywordsCalculator(Arrays.asList("and", "a", "we", "every", "here", "about"))
                .getRecommendedKeywords(Collections.singletonList("coffee"), competitors);

        assertTrue(recommended.toString(), recommended.contains("organic coffee beans"));
        assertTrue(recommended.toString(), recommended.contains("fresh roast"));
        assertFalse("a term only one competitor uses: " + recommended, recommended.contains("green tea leaves"));
        assertFalse("the target keyword itself: " + recommended, recommended.contains("coffee"));
    }
}

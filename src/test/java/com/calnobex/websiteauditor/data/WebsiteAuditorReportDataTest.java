/*
 * Checks the figures that WebsiteAuditorReportData gives for a page report. Before each test,
 * setUp builds a project with one page at its domain, gives the page the important keyword
 * "coffee" and makes report data over that project and page. The tests count terms in a text with
 * getWords, summarise a boolean factor over the keyword's competitor pages and ask for the average
 * colour of a tag.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.PageData;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The figures a page report shows of a page, its keywords and its competitors. */
public class WebsiteAuditorReportDataTest {
    private WebsiteAuditorPage page;
    private WebsiteAuditorReportData reportData;

    @Before
    public void setUp() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8110/"));
        page = new WebsiteAuditorPage(project.getPages(), new UnicodeURL("http://127.0.0.1:8110/"), ResourceType.HTML);
        project.getPages().add(page);
        page.getImportantKeywords().addImportantKeyword("coffee");
        // The last two constructor arguments are null. The tests use only the project and the
        // page.
        reportData = new WebsiteAuditorReportData(project, page, null, null);
    }

    @Test
    public void eachImportantWordIsCountedInTheBodyText() {
        WebsiteAuditorReportData.IndexedParameterSet words = reportData.getWords(
                "Coffee beans, fresh coffee and green tea every morning.", new String[]{"coffee", "green tea", "milk"});

        // The text has 9 words: Coffee, beans, fresh, coffee, and, green, tea, every, morning.
        // "coffee" is counted 2 times in either case, "green tea" 1 time as a phrase, and "milk" 0
        // times; values are indexed in the order of the terms array.
        assertEquals(9, words.getTotal());
        assertEquals(2, words.getValue(0));
        assertEquals(1, words.getValue(1));
        assertEquals(0, words.getValue(2));
    }

    @Test
    public void aBooleanFactorShowsHowManyCompetitorsHaveIt() throws Exception {
        SearchEngineFactorType<Boolean> listed = new SearchEngineFactorType<>("listed", Boolean.class, SearchEngineFactorType.URLGroupType.PAGE);
        // The competitors belong to the page's first important keyword, the one added in setUp.
        CompetitorPageList competitors = ((ImportantKeyword) page.getImportantKeywords().get(0)).getCompetitorsPages();
        boolean[] values = {true, false, true};
        for (int i = 0; i < values.length; i++) {
            // Three competitors with distinct URLs and an empty HTML document. The third argument
            // runs 1, 2, 3.
            CompetitorPage competitor = competitors.addCompetitorPage(new UnicodeURL("http://127.0.0.1:8111/" + i), "<html></html>", i + 1);
            // Each competitor gets the factor value from the array, so true, false, true gives 2
            // of 3 competitors with the factor.
            competitor.getPopularityMap().put(listed, new SearchEngineFactor<>(competitor.getPopularityMap(), listed, values[i]));
        }

        String shown = String.valueOf(reportData.getCompetitorsAvgFactorValue(listed));

        // Only the leading 2 and trailing 3 are fixed; the separator between them is left open.
        // The shown string is the failure message.
        assertTrue(shown, shown.startsWith("2") && shown.endsWith("3"));
    }

    @Test
    public void theAverageColourOfKeywordsAllRatedOptimalHasSixHexDigits() throws Exception {
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8110/");
        // The title holds the keyword "coffee" once, and "coffee" is also the keyword list given
        // to the page data.
        page.setPageData(new PageData(url, Collections.singletonList("<html><head><title>Fresh coffee beans roasted daily</title></head></html>"),
                Collections.singletonList("coffee"), false));

        // Six lowercase hex digits with no leading mark.
        assertEquals("00b400", reportData.getDensityAvgColor(HTMLTag.TITLE));
    }
}

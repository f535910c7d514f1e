/*
 * Drives the page analysis service of a project service built around a single-domain project. The
 * first check adds a page by hand and sets its search engine and target keywords, then expects the
 * page to count as analyzed and to be mapped from those keywords. The second check adds grouped
 * keywords, maps one to a page, moves the other to a new group and unmaps the first again. Changes
 * are made on the event thread, and the service is read afterwards.
 */
package com.calnobex.websiteauditor.service.analysis;

import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.modules.keywordmap.data.FullExportRow;
import com.calnobex.websiteauditor.modules.keywordmap.data.Keyword;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A page added to Page Audit with its target keywords; keywords mapped to pages and grouped. */
public class PageAnalysisServiceImplTest {

    @Test
    public void addedPageIsAnalyzedWithItsTargetKeywords() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        // The application controller is passed as a lambda returning null.
        WebsiteAuditorProjectService service = new WebsiteAuditorProjectServiceImpl(project, () -> null, new EventPublisherSubscriber());
        PageAnalysisService analysis = service.getPageAnalysisService();
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/widgets");
        List<String> keywords = Arrays.asList("blue widgets", "cheap widgets");

        SwingUtilities.invokeAndWait(() -> {
            // An assertion failure inside invokeAndWait comes back wrapped in an
            // InvocationTargetException, which still fails the check.
            assertFalse(service.getResourcesService().containsPage(url));
            service.getResourcesService().addManuallyPages(Collections.singleton(url), new WebsiteAuditorStringKey("manual"));
            // The page's own engine is cleared, and the default is set to Google right after; a
            // null page engine is expected to report that default at the end.
            analysis.updateSearchEngine(url, null);
            analysis.updatePageAnalysisDefaultSearchEngine(SearchEngineList.GOOGLE);
            // Giving a page target keywords is what makes it an analyzed page.
            analysis.addKeywordsToPage(url, keywords);
        });

        assertTrue(analysis.isPageAnalyzed(url));
        List<? extends IPage> analyzed = analysis.getAnalyzedPages();
        assertEquals(1, analyzed.size());
        assertEquals(url, analyzed.get(0).getUrl());
        // The target keywords are compared as a list, so both order and content have to match.
        assertEquals(keywords, analysis.getAnalyzeKeywordsService(url).getTargetKeyword());
        // getMappedPages is looked up with the same keywords and must hold the page's address as a
        // key.
        assertTrue(analysis.getKeywordsMapService().getMappedPages(keywords).containsKey(url));
        assertEquals(SearchEngineList.GOOGLE, analysis.getPageAnalysisSearchEngine(url));
    }

    @Test
    public void keywordsAreMappedToPagesAndGrouped() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        WebsiteAuditorProjectService service = new WebsiteAuditorProjectServiceImpl(project, () -> null, new EventPublisherSubscriber());
        PageAnalysisService analysis = service.getPageAnalysisService();
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/shoes");

        SwingUtilities.invokeAndWait(() -> {
            // Both keywords start in the "Shoes" group, and neither is on a page yet.
            analysis.addKeywords(Arrays.asList("running shoes", "trail shoes"), "Shoes");
            service.getResourcesService().addManuallyPages(Collections.singleton(url), null);
            analysis.addKeywordsToPage(url, Collections.singletonList("running shoes"));
            // Only "trail shoes" moves to "Trail"; "running shoes" keeps "Shoes".
            analysis.setGroup(Collections.singletonList("trail shoes"), "Trail");
        });

        Map<String, Keyword> keywords = analysis.getKeywordsMapService().getKeywords().stream()
                .collect(Collectors.toMap(Keyword::getKeyword, Function.identity()));
        // "running shoes" was mapped to one page, so its count is 1, while "trail shoes" was never
        // mapped and stays at 0.
        assertEquals(1, keywords.get("running shoes").getMappedPageCount());
        assertEquals("Shoes", keywords.get("running shoes").getGroup());
        assertEquals(0, keywords.get("trail shoes").getMappedPageCount());
        assertEquals("Trail", keywords.get("trail shoes").getGroup());
        assertEquals(Collections.singletonList("trail shoes"), analysis.getKeywordsMapService().getAllUnMappedKeywords());
        // The export lists the mapped keyword's page row first, then a row with a null page for
        // the unmapped keyword.
        assertEquals("the full export holds the unmapped keyword without a page", Arrays.asList(url, null),
                analysis.getKeywordsMapService().getExportFullData().stream().map(FullExportRow::getPageUrl).collect(Collectors.toList()));

        // Unmapping the keyword's single page makes it unmapped again.
        SwingUtilities.invokeAndWait(() -> analysis.unmapKeywordsFromPage(url, Collections.singletonList("running shoes")));
        assertTrue(analysis.getKeywordsMapService().getAllUnMappedKeywords().contains("running shoes"));
    }
}

/*
 * Builds the crawl filter from default settings narrowed to images, then tests it on one HTML
 * page, one PNG image and one CSS file.
 */
package com.calnobex.websiteauditor.service.task.crawlersupport;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.ResourceType;

import java.util.Collections;
import java.util.function.Predicate;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The crawl keeps every page, and of the other resources only the kinds the crawler settings
 * collect.
 */
public class CrawlerTaskUtilTest {

    @Test
    public void theFilterKeepsPagesAndOnlyTheCollectedKindsOfResources() throws Exception {
        CrawlingSettings settings = CrawlingSettings.createDefault();
        // Replacing the default resource list with images alone makes images the only collected
        // kind, so the stylesheet below has no list entry to pass on.
        settings.setWebResources(Collections.singletonList(ResourceType.IMAGES));
        Predicate<CrawlerResource> filter = CrawlerTaskUtil.createFilterPredicate(settings);

        // The page is expected to pass even though its type is text/html and only images are
        // listed, since pages are not judged by the resource list.
        assertTrue(filter.test(new CrawlerPage(new UnicodeURL("http://127.0.0.1/"), 200, "text/html", 10, null)));
        assertTrue(filter.test(new CrawlerResource(new UnicodeURL("http://127.0.0.1/logo.png"), 200, "image/png", 4)));
        // A text/css resource is expected to fail because stylesheets are not in the one-element
        // list set above.
        assertFalse(filter.test(new CrawlerResource(new UnicodeURL("http://127.0.0.1/site.css"), 200, "text/css", 4)));
    }
}

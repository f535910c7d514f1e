/*
 * Handles one crawl step for one URL: it records the URL in the parent scan's shared state, reads
 * the page, stores the body word count on the collected page and gathers links of the same site.
 * For each link not yet visited, and within the URL limit and the depth limit, it queues a new
 * step one level deeper. Changes to the visited set and to the collected URLs are made under the
 * parent scan's lock. New steps are gathered in a local list and handed to the parent only after
 * the page has been handled and the lock released.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.Charset;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * One step of the older crawl: reads a page of the site, collects it with the word count of its body, then collects
 * the pages of the site it links to (within the crawl's scope and URL limit) and reads each new one in turn.
 */
public class UrlCollectOperation extends IndeterminateOperation {
    /**
     * The parent scan whose shared state, lock and sub-operation queue this step uses.
     */
    private final SiteScanOperation operation;
    private final UnicodeURL website;
    private final UnicodeURL url;
    private final int depth;

    /**
     * @param website the project's address, the crawl's scope
     * @param depth   the page's distance in links from the project's address (1 for the address)
     */
    public UrlCollectOperation(SiteScanOperation operation, UnicodeURL website, UnicodeURL url, int depth) {
        super(new CommonsStringKey("Collect URL"));
        this.operation = operation;
        this.website = website;
        this.url = url;
        this.depth = depth;
    }

    @Override
    protected void execute() throws Exception {
        List<Operation> appendTo = new ArrayList<>();
        synchronized (SiteScanOperation.getLock(operation)) {
            // The URL is recorded with a null referrer here; the referring page is recorded only
            // when a link is collected in collectLinks.
            SiteScanOperation.collectUrl(operation, url, null, appendTo);
        }
        PageReaderContent content = read(url);
        // A stop requested during the read is checked before any parsing or queuing happens.
        checkStopped();
        // A failed read (null) or a response code of 400 or more gives no word count and no links,
        // but steps already placed in appendTo are still queued.
        if (content != null && content.getResponseCode() < 400) {
            // The request URL serves as the base URI, so that absUrl in collectLinks can resolve
            // relative hrefs against it.
            Document document = Jsoup.parse(content.createPage(), content.getRequestUrl().toAsciiString());
            // The page is looked up by the same lower-cased, normalized key that fileName builds.
            SiteScanOperation.FakeWebsiteAuditorPage page = SiteScanOperation.getPagesByPath(operation).get(fileName(url));
            if (page != null && document.body() != null) {
                String text = document.body().text().trim();
                // Words are counted by splitting on whitespace runs: "  Hello   big world " trims
                // to "Hello   big world" and gives 3. Empty text is counted as 0, because
                // splitting "" would return one element.
                page.setBodyWordCount(text.isEmpty() ? 0 : text.split("\\s+").length);
            }
            collectLinks(document, appendTo);
        }
        // Sub-operations are added outside the lock.
        for (Operation next : appendTo) {
            operation.addSubOperation(next);
        }
    }

    private void collectLinks(Document document, List<Operation> appendTo) throws InterruptedException {
        int maxDepth = SiteScanOperation.getSpiderSettings(operation).getMaxDepth();
        // The LinkedHashSet drops links that are equal after normalization and keeps the order in
        // which they appear on the page.
        Set<UnicodeURL> links = new LinkedHashSet<>();
        for (Element anchor : document.select("a[href]")) {
            UnicodeURL link = UnicodeURLUtil.getURLOrNull(anchor.absUrl("href"));
            if (link != null && isOfSite(link)) {
                links.add(SiteScanOperation.normalizeUrl(operation, link, Charset.UTF8));
            }
        }
        // The visited check and the add happen under one lock, so two steps cannot both queue the
        // same link.
        synchronized (SiteScanOperation.getLock(operation)) {
            for (UnicodeURL link : links) {
                if (!SiteScanOperation.getVisitedUrls(operation).contains(link)) {
                    // The URL limit is checked against the visited count before the add. The depth
                    // limit applies only when maxDepth is above 0: with maxDepth 3, a page at
                    // depth 3 queues nothing, so no page at depth 4 is read.
                    if (!SiteScanOperation.isWithinLimit(operation, SiteScanOperation.getVisitedUrls(operation).size())
                            || maxDepth > 0 && depth >= maxDepth) {
                        continue;
                    }
                    SiteScanOperation.getVisitedUrls(operation).add(link);
                    appendTo.add(new UrlCollectOperation(operation, website, link, depth + 1));
                }
                // Runs for every in-site link, visited or not, and even when the limits skip it,
                // with this page recorded as the referrer.
                SiteScanOperation.collectUrl(operation, link, url, appendTo);
            }
        }
    }

    /** Whether the link is a page of the project's host (with or without "www."), within the project's address. */
    private boolean isOfSite(UnicodeURL link) {
        String protocol = link.getProtocol();
        return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol) || "file".equalsIgnoreCase(protocol))
                && SiteScanOperation.getHostWithoutWww(operation).equalsIgnoreCase(UnicodeURLUtil.getHostWithoutWWW(link))
                && SiteScanOperation.isInScope(operation, website, link);
    }

    private String fileName(UnicodeURL pageUrl) {
        // When differing parameters are ignored, the key is the path alone, so "/a?x=1" and
        // "/a?x=2" map to the same page; otherwise the query is part of the key.
        String fileName = SiteScanOperation.getSpiderSettings(operation).isIgnoreDifferentParams() ? pageUrl.getPath() : pageUrl.getFile();
        return StringUtil.normalizeUrlPath(fileName.toLowerCase());
    }

    private PageReaderContent read(UnicodeURL pageUrl) throws InterruptedException {
        // Any IOException, HTTP error responses included, gives null and is handled as an
        // unreadable page; InterruptedException is passed on.
        try {
            return SiteScanOperation.getPageReader(operation).getContent(pageUrl, new ReadURLSettingsBuilder().build());
        } catch (HttpResponseIOExeption e) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }
}

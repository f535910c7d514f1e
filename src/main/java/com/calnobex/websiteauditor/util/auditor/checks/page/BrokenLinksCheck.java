/*
 * Checks the HTTP links of a page for 404 responses. A URLCollector is built from the page URL and
 * HTML in the constructor. Each check call takes its unique HTTP URLs and requests the status of
 * each through the non-search-engine page reader. Those answering 404 are returned in a
 * BrokenLinksResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BrokenLinksCheck extends FactorCheck {

    private ConnectionSettings connectionSettings;
    private URLCollector collector;

    public BrokenLinksCheck(ConnectionSettings connectionSettings, UnicodeURL url, String pageHtml) {
        this.connectionSettings = connectionSettings;
        this.collector = new URLCollector(url, pageHtml);
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        List<UnicodeURL> check = findBrokenLinks(collector, connectionSettings);
        return new BrokenLinksResult(check, null);
    }

    private static List<UnicodeURL> findBrokenLinks(URLCollector collector, ConnectionSettings connectionSettings) throws IOException {
        // Read once before the loop, so the value at the start of the call governs it.
        int flag = OnceUsingCheck.loopBreakFlag;

        List results = new ArrayList();
        // The Set holds each URL once, so each link costs one request; results follow the set's
        // iteration order.
        Set links = collector.getUniqueUrls(URLCollector.URL_TYPE_HTTP);
        PageReader pageReader = connectionSettings.createPageReaderForNonSearchEngine();

        for (Iterator iterator = links.iterator(); iterator.hasNext(); ) {
            UnicodeURL url = (UnicodeURL) iterator.next();

            // Unlike the image check, false is passed as the second argument here; only a code of
            // exactly 404 marks the link as broken.
            int code = pageReader.getResponseCode(url, false);
            if (code == 404)
                results.add(url);
            // a non-zero flag stops the loop after the first link
            if (flag != 0)
                break;
        }
        return results;
    }
}

package com.calnobex.sitescan.controllers.sitemap;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Tells the search engines where a new sitemap lies: reads each engine's ping address with the sitemap's
 * URL as its parameter, and counts the engines that did not take it. The ping addresses are the setting
 * {@code sitemap.ping.urls} (comma separated, each ending where the sitemap's URL is appended).
 */
public class SitemapNotifyOperation extends Operation {

    static final String PING_URLS_SETTING = "sitemap.ping.urls";

    private final UnicodeURL sitemapUrl;
    private final PageReader pageReader;
    private final List<String> pingUrls = new ArrayList<>();
    private volatile int doneCount;
    private volatile int failedCount;

    public SitemapNotifyOperation(WebsiteAuditorApplicationParameters parameters, UnicodeURL sitemapUrl, PageReader pageReader) {
        super(new WebsiteAuditorStringKey("Notifying search engines"));
        this.sitemapUrl = sitemapUrl;
        this.pageReader = pageReader;
        for (String url : System.getProperty(PING_URLS_SETTING, "").split(",")) {
            if (!url.trim().isEmpty()) {
                pingUrls.add(url.trim());
            }
        }
    }

    @Override
    protected void execute() throws Exception {
        String parameter = URLEncoder.encode(sitemapUrl.toAsciiString(), StandardCharsets.UTF_8.name());
        for (String pingUrl : pingUrls) {
            checkStopped();
            log(pingUrl);
            try {
                int code = pageReader.getContent(new UnicodeURL(pingUrl + parameter)).getResponseCode();
                if (code < 200 || code >= 300) {
                    failedCount++;
                }
            } catch (IOException e) {
                failedCount++;
            }
            doneCount++;
        }
    }

    /** @return how many search engines did not take the sitemap */
    public int getFailedCount() {
        return failedCount;
    }

    @Override
    public double getCompletePercent() {
        return pingUrls.isEmpty() ? 100.0D : doneCount * 100.0D / pingUrls.size();
    }
}

/*
 * Reports whether a page links to a given sitemap address. check builds a URLCollector over the
 * stored page URL and HTML, takes its set of unique local HTTP links and tests whether the sitemap
 * URL is in it, then wraps the boolean in a HasSitemapLinkResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.Set;

public class HasSitemapLinkCheck extends FactorCheck {
  
  private UnicodeURL pageUrl;
  private String html;
  private UnicodeURL sitemapUrl;
  
  public HasSitemapLinkCheck(UnicodeURL pageUrl, String html, UnicodeURL sitemapUrl) {
    this.pageUrl = pageUrl;
    this.html = html;
    this.sitemapUrl = sitemapUrl;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    boolean hasSitemapLink = hasSitemapLink(new URLCollector(pageUrl, html), sitemapUrl);

    return new HasSitemapLinkResult(hasSitemapLink, null);
  }
  
  private static boolean hasSitemapLink(URLCollector uc, UnicodeURL sitemapUrl) throws IOException {
    Set<UnicodeURL> localLinks = uc.getUniqueUrls(URLCollector.URL_TYPE_LOCAL_HTTP);
    // The membership test relies on UnicodeURL equality, so the sitemap counts as linked only when
    // it appears in exactly the form the collector yields.
    return localLinks.contains(sitemapUrl);
  }
}

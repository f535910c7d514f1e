/*
 * Decides whether a page URL is listed in a site map. check reads the document at siteMapUrl,
 * takes its local HTTP links through a URLCollector, and reports in a SiteMapPresenceResult
 * whether the page URL is among them.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;

import java.io.IOException;

public class SiteMapPresenceCheck extends FactorCheck {

  private UnicodeURL url;
  private ConnectionSettings connectionSettings;
  /**
   * Location of the site map document; url is the page that is looked for inside it.
   */
  private UnicodeURL siteMapUrl;

  public SiteMapPresenceCheck(UnicodeURL url, ConnectionSettings connectionSettings, UnicodeURL siteMapUrl) {
    this.url = url;
    this.connectionSettings = connectionSettings;
    this.siteMapUrl = siteMapUrl;
  }

  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    PageReader pageReader = connectionSettings.createPageReaderForNonSearchEngine();
    String content = pageReader.readPage(siteMapUrl);
    boolean exist = containsUrl(new URLCollector(siteMapUrl, content), url);

    return new SiteMapPresenceResult(exist);
  }

  private static boolean containsUrl(URLCollector collector, UnicodeURL url) throws IOException {
    // Membership uses the set's contains, so the page URL must equal one collected entry under
    // UnicodeURL equality, and links of other types are not considered.
    return collector.getUniqueUrls(URLCollector.URL_TYPE_LOCAL_HTTP).contains(url);
  }
}

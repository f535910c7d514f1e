/*
 * Finds a page's external links whose Google PageRank is at most 3. check collects the page's
 * unique remote HTTP links, and getLowQualityLinks queries each one in turn through the
 * PAGE_GOOGLE_PR analyzer from SearchEngineFactorsList. That analyzer is built from the stored
 * search engine settings and the connection's human emulation strategy. The links at or under the
 * threshold are wrapped in a LowQualityExternalLinksResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.io.captcha.SearchEngineManager;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.data.SearchEnginesSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LowQualityExternalLinksCheck extends FactorCheck {
  
  private UnicodeURL pageUrl;
  private String html;
  private ConnectionSettings connectionSettings;
  private SearchEnginesSettings searchEnginesSettings;
  private SearchEngineManager searchEngineManager;
  
  public LowQualityExternalLinksCheck(UnicodeURL pageUrl, String html, ConnectionSettings connectionSettings, SearchEnginesSettings searchEnginesSettings, SearchEngineManager searchEngineManager) {
    this.pageUrl = pageUrl;
    this.html = html;
    this.connectionSettings = connectionSettings;
    this.searchEnginesSettings = searchEnginesSettings;
    this.searchEngineManager = searchEngineManager;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    // 3 is an inclusive cutoff: a rank of 3 counts as low quality, a rank of 4 does not.
    List<UnicodeURL> lowQualityLinks = getLowQualityLinks(new URLCollector(pageUrl, html), connectionSettings, 3, searchEnginesSettings, searchEngineManager);
    
    return new LowQualityExternalLinksResult(lowQualityLinks, null);
  }
  
  private static List<UnicodeURL> getLowQualityLinks(URLCollector uc, ConnectionSettings cs, int pageRank, SearchEnginesSettings searchEnginesSettings, SearchEngineManager searchEngineManager)
    throws IOException, InterruptedException {
    List<UnicodeURL> lowQualityLinks = new ArrayList<UnicodeURL>();
    // One search engine query runs per unique remote link, one after another, so the time taken
    // grows with the number of distinct external links.
    for (UnicodeURL link : (Set<UnicodeURL>) uc.getUniqueUrls(URLCollector.URL_TYPE_REMOTE_HTTP)) {
      if (getGooglePageRank(cs, link, searchEnginesSettings, searchEngineManager) <= pageRank) {
        lowQualityLinks.add(link);
      }
    }
    return lowQualityLinks;
  }
  
  private static int getGooglePageRank(ConnectionSettings cs, UnicodeURL link, SearchEnginesSettings searchEnginesSettings, SearchEngineManager searchEngineManager) throws IOException, InterruptedException {
    // A fresh analyzer is fetched for each link and run with Logger.EMPTY_LOGGER, so the logger
    // given to check is not used here. Its result is cast to Integer and unboxed for the
    // comparison.
    return (Integer) SearchEngineFactorsList.getInstance().getAnalyzer(SearchEngineFactorsList.PAGE_GOOGLE_PR, searchEnginesSettings, cs.getSearchEngineHumanEmulationStrategy())
        .check(cs, searchEngineManager, Logger.EMPTY_LOGGER, link);
  }
}

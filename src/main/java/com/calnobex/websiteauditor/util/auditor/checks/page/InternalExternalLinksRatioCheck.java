/*
 * Measures how a page splits its links. check feeds the stored URL and HTML to a URLCollector and
 * divides the number of remote HTTP links by the number of local HTTP links, then passes the
 * ratio, with this check, to an InternalExternalLinksRatioResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.List;

public class InternalExternalLinksRatioCheck extends FactorCheck {
  
  private UnicodeURL pageUrl;
  private String html;
  
  public InternalExternalLinksRatioCheck(UnicodeURL pageUrl, String html) {
    this.pageUrl = pageUrl;
    this.html = html;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    double ratio = getInternalExternalRatio(new URLCollector(pageUrl, html));
    
    return new InternalExternalLinksRatioResult(this, ratio);
  }
  
  private static double getInternalExternalRatio(URLCollector uc) throws IOException {
    List<UnicodeURL> localLinks = uc.getUrls(URLCollector.URL_TYPE_LOCAL_HTTP);
    List<UnicodeURL> foreignLinks = uc.getUrls(URLCollector.URL_TYPE_REMOTE_HTTP);

    // The counts are list sizes rather than unique sets. For example, 4 remote over 2 local gives
    // 2.0. Because this is double division, zero local links yield Infinity, or NaN when both
    // counts are zero.
    return (double)foreignLinks.size() / localLinks.size();
  }
}

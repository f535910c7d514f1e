/*
 * Fetches a page's last-modified time. check asks the stored ConnectionSettings for a
 * non-search-engine PageReader, reads the last-modified value for the page URL and wraps it as a
 * Date in a LastModifiedResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.Date;

public class LastModifiedCheck extends FactorCheck {
  
  private UnicodeURL pageUrl;
  private ConnectionSettings connectionSettings;
  
  public LastModifiedCheck(UnicodeURL pageURL, ConnectionSettings connectionSettings) {
    this.pageUrl = pageURL;
    this.connectionSettings = connectionSettings;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    PageReader pageReader = connectionSettings.createPageReaderForNonSearchEngine();
    // Date reads the returned long as milliseconds since the epoch. A new PageReader is created on
    // every call to check.
    Date lastModified = new Date(pageReader.getLastModified(pageUrl));
    
    return new LastModifiedResult(lastModified, null);
  }
}

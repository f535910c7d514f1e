/*
 * Picks the page's local links that do not look like links to files. check collects the unique
 * local HTTP links of the stored HTML. getLinksNotToFile keeps each link whose text, after
 * stripping toRemove, has no dot after its last slash, and the kept original links go into a
 * LinksNotToFileResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.URLCollector;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class LinksNotToFileCheck extends FactorCheck {
  
  private UnicodeURL pageUrl;
  private String html;
  
  private static final String toRemove = "".intern();
  
  public LinksNotToFileCheck(UnicodeURL pageUrl, String html) {
    this.pageUrl = pageUrl;
    this.html = html;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
	List<UnicodeURL> linksToFile = getLinksNotToFile(new URLCollector(pageUrl, html));

    return new LinksNotToFileResult(linksToFile, null);
  }
  
  private static List<UnicodeURL> getLinksNotToFile(URLCollector uc) throws IOException {
    List<UnicodeURL> result = new ArrayList<UnicodeURL>();
    Set<UnicodeURL> links = uc.getUniqueUrls(URLCollector.URL_TYPE_LOCAL_HTTP);
    for (UnicodeURL link : links) {
      String url = link.toIDNString();
      // The stripped string is used only for the test; the unmodified link is what gets added to
      // the result.
      url = StringUtil.remove(url, toRemove);
      int lastSlashIndex = url.lastIndexOf('/');
      if (lastSlashIndex != -1 && lastSlashIndex != url.length() - 1) {
        String afterLastSlash = url.substring(lastSlashIndex, url.length());
        if(afterLastSlash.indexOf('.') != -1) {
          // link to a file
          continue;
        }
      } 
      result.add(link);
    }
    return result;
  }
}

/*
 * Checks which keyphrases are absent from the page's own URL. check passes the stored URL and
 * phrases to the inherited getKeypraseNotInUrl and wraps the missing ones, with this check, in a
 * KeypraseInPageURLResult. The constructor declares MalformedURLException but only stores its
 * arguments.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Collection;

public class KeypraseInPageURLCheck extends KeypraseInURLCheck {

  private UnicodeURL pageUrl;
  private String[] keyprases;
  
  public KeypraseInPageURLCheck(UnicodeURL pageUrl, String[] keyprases) throws MalformedURLException {
    this.pageUrl = pageUrl;
    this.keyprases = keyprases;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    Collection<String> keypraseNotInURL = getKeypraseNotInUrl(pageUrl, keyprases);
    
    return new KeypraseInPageURLResult(this, keypraseNotInURL);
  }
}

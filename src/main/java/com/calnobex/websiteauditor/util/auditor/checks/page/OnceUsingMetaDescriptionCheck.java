/*
 * Reports whether the stored HTML matches descriptionPattern exactly once, using the inherited
 * matchesOnce. The result goes, with this check, into an OnceUsingMetaDescriptionResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.regex.Pattern;

public class OnceUsingMetaDescriptionCheck extends OnceUsingCheck {
  
  private UnicodeURL pageUrl;
  private String html;
  
  private static final Pattern descriptionPattern = Pattern.compile("".intern(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  
  public OnceUsingMetaDescriptionCheck(UnicodeURL pageUrl, String html) {
    this.pageUrl = pageUrl;
    this.html = html;
  }

  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    boolean hasSingleDescription = hasSingleDescription(html);
    
    return new OnceUsingMetaDescriptionResult(this, hasSingleDescription);
  }
  
  private static boolean hasSingleDescription(String html) {
    // A page with two matches fails just as one with none does; matching is case-insensitive and
    // the dot crosses line breaks.
    return matchesOnce(html, descriptionPattern);
  }
}

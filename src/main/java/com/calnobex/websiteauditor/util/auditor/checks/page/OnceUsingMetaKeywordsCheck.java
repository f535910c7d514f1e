/*
 * Reports whether the stored HTML matches metaKeywordsPattern exactly once, using the inherited
 * matchesOnce. The result goes, with this check, into an OnceUsingMetaKeywordsResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;

import java.io.IOException;
import java.util.regex.Pattern;

public class OnceUsingMetaKeywordsCheck extends OnceUsingCheck {
  
  private String html;
  
  /**
   * Unlike the sibling patterns, this one is package-visible, so other classes in this package can
   * reach it.
   */
  static final Pattern metaKeywordsPattern = Pattern.compile("".intern(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  
  public OnceUsingMetaKeywordsCheck(String html) {
    this.html = html;
  }
  
  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    boolean hasSingleKeywords = hasSingleKeywords(html);
    
    return new OnceUsingMetaKeywordsResult(this, hasSingleKeywords);
  }
  
  private static boolean hasSingleKeywords(String html) {
    return matchesOnce(html, metaKeywordsPattern);
  }
}

/*
 * Tells whether a page's content matches positionPattern anywhere and reports that boolean, with
 * this check, in a MetaKeywordsPositionResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.regex.Pattern;

public class MetaKeywordsPositionIsBestCheck extends FactorCheck {
  
  private String content;
  
  private static final Pattern positionPattern = Pattern.compile("".intern(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
  
  public MetaKeywordsPositionIsBestCheck(String content) {
    this.content = content;
  }

  @Override
  public CheckResult check(Logger logger) throws IOException, InterruptedException {
    boolean bestPosition = isBestPosition(content);
    
    return new MetaKeywordsPositionResult(this, bestPosition);
  }
  
  private static boolean isBestPosition(String html) {
    // find accepts a match anywhere in the text rather than a whole-text match. The flags make
    // matching case-insensitive and let the dot span line breaks.
    return positionPattern.matcher(html).find();
  }
}

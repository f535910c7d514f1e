/*
 * Base for checks that require a pattern to occur exactly once. matchesOnce counts successive
 * non-overlapping finds and returns true only for a count of one, so zero matches and two or more
 * both give false.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class OnceUsingCheck extends FactorCheck {
  
  protected static boolean matchesOnce(String html, Pattern pattern) {
    Matcher matcher = pattern.matcher(html);
    int matchCount = 0;
    while(matcher.find()) {
      matchCount++;
    }
    
    return matchCount == 1;
  }
}

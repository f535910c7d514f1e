/*
 * Base for keyphrase-in-URL checks. It gives subclasses a helper that returns, in input order,
 * each keyphrase not found in a URL's string form; an empty array yields an empty list.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class KeypraseInURLCheck extends FactorCheck {
  
  protected static Collection<String> getKeypraseNotInUrl(UnicodeURL url, String[] keyprases) {
    List<String> result = new ArrayList<String>();
    for (String keypraseCandidate : keyprases) {
      if(!isInUrl(url, keypraseCandidate)) {
        result.add(keypraseCandidate);
      }
    }
    return result;
  }
  
  
  private static boolean isInUrl(UnicodeURL url, String keypraseCandidate) {
    // This is a plain case-sensitive substring test on toString, so "Shoes" counts as missing from
    // a URL ending in "/shoes".
    return url.toString().contains(keypraseCandidate);
  }
}

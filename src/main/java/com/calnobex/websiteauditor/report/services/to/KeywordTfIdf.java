/*
 * Value holder pairing a keyword with two counts, one of over-optimized keywords and one of
 * suggested keywords. Its constructor also reads and may reset the lookup state it shares with
 * KeywordTfIdfDetails.
 */
package com.calnobex.websiteauditor.report.services.to;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class KeywordTfIdf {
  private String keyword;
  private int overOptimizedKeywords;
  private int suggestedKeywords;

  public KeywordTfIdf(String keyword, int overOptimizedKeywords, int suggestedKeywords) {
    KeywordTfIdfDetails.getLookupState();
    this.keyword = keyword;
    this.overOptimizedKeywords = overOptimizedKeywords;
    this.suggestedKeywords = suggestedKeywords;
    // When the counter base is 0, the shared lookupState becomes a non-null empty string, so later
    // KeywordTfIdfDetails constructors will increment the counter.
    if(WebsiteAuditorStringKey.getCounterBase() == 0) {
      KeywordTfIdfDetails.setLookupState("");
    }
  }

  public String getKeyword() {
    return this.keyword;
  }

  public int getOverOptimizedKeywords() {
    return this.overOptimizedKeywords;
  }

  public int getSuggestedKeywords() {
    return this.suggestedKeywords;
  }
}

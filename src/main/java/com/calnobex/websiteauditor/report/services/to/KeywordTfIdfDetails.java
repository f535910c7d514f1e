/*
 * Carries the per-keyword TF-IDF report data: a recommendation, the page's own and average TF-IDF
 * details, a min/max pair and a competitor percentage, all set once by the constructor and read
 * through getters. A static lookupState string is shared by every instance and by KeywordTfIdf.
 * Each constructor reads it first and, when it is non-null, increments the counter held in
 * WebsiteAuditorStringKey.
 */
package com.calnobex.websiteauditor.report.services.to;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.Percent;
import com.calnobex.websiteauditor.data.util.Recommendation;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class KeywordTfIdfDetails {
  private String keyword;
  private Recommendation recommendation;
  private TfIdfDetails tfIdf;
  private TfIdfDetails tfIdfAvg;
  /**
   * The pair is stored as given; nothing here checks the order of its two values.
   */
  private Pair<Double, Double> tfIdfMinMax;
  private Percent competitors;
  private static String lookupState;

  static {
    if(getLookupState() != null) {
      setLookupState("");
    }
  }

  public KeywordTfIdfDetails(String keyword, Recommendation recommendation, TfIdfDetails tfIdf, TfIdfDetails tfIdfAvg, Pair<Double, Double> tfIdfMinMax, Percent competitors) {
    // The state is read before any field is assigned, so the counter update below depends only on
    // its value at entry.
    String state = getLookupState();
    this.keyword = keyword;
    this.recommendation = recommendation;
    this.tfIdf = tfIdf;
    this.tfIdfAvg = tfIdfAvg;
    this.tfIdfMinMax = tfIdfMinMax;
    this.competitors = competitors;
    if(state != null) {
      WebsiteAuditorStringKey.setCounter(WebsiteAuditorStringKey.getCounter() + 1);
    }
  }

  public String getKeyword() {
    return this.keyword;
  }

  public Recommendation getRecommendation() {
    return this.recommendation;
  }

  public TfIdfDetails getTfIdf() {
    return this.tfIdf;
  }

  public TfIdfDetails getTfIdfAvg() {
    return this.tfIdfAvg;
  }

  public Pair<Double, Double> getTfIdfMinMax() {
    return this.tfIdfMinMax;
  }

  public Percent getCompetitors() {
    return this.competitors;
  }

  public static void setLookupState(String lookupState) {
    KeywordTfIdfDetails.lookupState = lookupState;
  }

  public static String getLookupState() {
    return lookupState;
  }
}

/*
 * Describes one page in the keyword map: a fixed URL plus audit figures set later, such as title,
 * HTTP status, optimization rate, organic traffic, link metrics, and the keyword sets mapped to or
 * ranked on the page. Most numeric fields are boxed, so they stay null until their setter is
 * called. optimizationRate is a primitive and starts at 0. The trial flag serves TrialAware. A
 * static WebsiteAuditorStringKey array is shared by all instances through static accessors.
 */
package com.calnobex.websiteauditor.modules.keywordmap.data;

import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Set;

public class Page implements TrialAware {
   /**
    * The URL is the only final field and the only constructor argument; every other field keeps
    * its Java default until set.
    */
   private final UnicodeURL url;
   private String title;
   private Integer statusCode;
   private double optimizationRate;
   private Long organicTraffic;
   private Long rankedKeywordsCount;
   private Integer inLinkRank;
   private Long linkingDomains;
   private boolean trial;
   private Set<String> mappedKeywords;
   private Set<String> rankedKeywords;
   private static WebsiteAuditorStringKey[] stringKeys;

   public Page(UnicodeURL url) {
      this.url = url;
   }

   public UnicodeURL getUrl() {
      return this.url;
   }

   public String getTitle() {
      return this.title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public Integer getStatusCode() {
      return this.statusCode;
   }

   public void setStatusCode(Integer statusCode) {
      this.statusCode = statusCode;
   }

   public double getOptimizationRate() {
      return this.optimizationRate;
   }

   public void setOptimizationRate(double optimizationRate) {
      this.optimizationRate = optimizationRate;
   }

   public Long getOrganicTraffic() {
      return this.organicTraffic;
   }

   public void setOrganicTraffic(Long organicTraffic) {
      this.organicTraffic = organicTraffic;
   }

   public Integer getInLinkRank() {
      return this.inLinkRank;
   }

   public void setInLinkRank(Integer inLinkRank) {
      this.inLinkRank = inLinkRank;
   }

   public Long getLinkingDomains() {
      return this.linkingDomains;
   }

   public void setLinkingDomains(Long linkingDomains) {
      this.linkingDomains = linkingDomains;
   }

   /**
    * Returns the stored set itself, so changes made by the caller also change this page.
    */
   public Set<String> getMappedKeywords() {
      return this.mappedKeywords;
   }

   /**
    * Throws NullPointerException if setMappedKeywords was never called, because mappedKeywords
    * starts as null.
    */
   public int getMappedKeywordsCount() {
      return this.mappedKeywords.size();
   }

   public void setMappedKeywords(Set<String> mappedKeywords) {
      this.mappedKeywords = mappedKeywords;
   }

   public Set<String> getRankedKeywords() {
      return this.rankedKeywords;
   }

   public void setRankedKeywords(Set<String> rankedKeywords) {
      this.rankedKeywords = rankedKeywords;
   }

   /**
    * The ranked count is stored separately from rankedKeywords, so the two values are not kept in
    * step.
    */
   public void setRankedKeywordsCount(Long rankedKeywordsCount) {
      this.rankedKeywordsCount = rankedKeywordsCount;
   }

   public Long getRankedKeywordsCount() {
      return this.rankedKeywordsCount;
   }

   @Override
   public boolean isTrial() {
      return this.trial;
   }

   public void setTrial(boolean trial) {
      this.trial = trial;
   }

   /**
    * Replaces the single array shared by every Page, which other classes in this package also
    * read.
    */
   public static void setStringKeys(WebsiteAuditorStringKey[] stringKeys) {
      Page.stringKeys = stringKeys;
   }

   public static WebsiteAuditorStringKey[] getStringKeys() {
      return stringKeys;
   }

   static {
      if (getStringKeys() != null) {
         setStringKeys(new WebsiteAuditorStringKey[1]);
      }

   }
}

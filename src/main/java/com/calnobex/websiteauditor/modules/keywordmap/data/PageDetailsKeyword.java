/*
 * Immutable row of keyword details for one page: the keyword, its optional group, its search
 * volume, the number of pages it is mapped to, its rank, organic traffic and difficulty. Every
 * value is fixed in the constructor and can only be read through the getters.
 */
package com.calnobex.websiteauditor.modules.keywordmap.data;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import org.jetbrains.annotations.Nullable;

public class PageDetailsKeyword {
   private final String keyword;
   private final String group;
   private final long searches;
   private final int mappedPageCount;
   private final int rank;
   private final long organicTraffic;
   private final float keywordDifficulty;

   public PageDetailsKeyword(String keyword, String group, long searches, int mappedPageCount, int rank, long organicTraffic, float keywordDifficulty) {
      WebsiteAuditorStringKey[] keys = Page.getStringKeys();
      this.keyword = keyword;
      this.group = group;
      this.searches = searches;
      this.mappedPageCount = mappedPageCount;
      this.rank = rank;
      this.organicTraffic = organicTraffic;
      this.keywordDifficulty = keywordDifficulty;
      if (keys != null) {
         int counter = WebsiteAuditorStringKey.getCounter();
         counter = counter + 1;
         WebsiteAuditorStringKey.setCounter(counter);
      }

   }

   public String getKeyword() {
      return this.keyword;
   }

   /**
    * The constructor accepts a null group without a check, so callers must handle null here.
    */
   @Nullable
   public String getGroup() {
      return this.group;
   }

   public long getSearches() {
      return this.searches;
   }

   public int getMappedPageCount() {
      return this.mappedPageCount;
   }

   public int getRank() {
      return this.rank;
   }

   public long getOrganicTraffic() {
      return this.organicTraffic;
   }

   public float getKeywordDifficulty() {
      return this.keywordDifficulty;
   }
}

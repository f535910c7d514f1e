/*
 * Holds one keyword group: its possibly null name, its keyword list, a full keyword list and a
 * mapped-page count. The total search volume is computed only when first asked for.
 */
package com.calnobex.websiteauditor.modules.keywordmap.data;

import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class Group {
   private final String group;
   private final List<Keyword> keywordList;
   private final List<Keyword> allKeywordList;
   private final int mappedPagesCount;
   private Long searches;

   public Group(@Nullable String group, int mappedPagesCount, List<Keyword> keywordList, List<Keyword> allKeywordList) {
      this.group = group;
      this.mappedPagesCount = mappedPagesCount;
      WebsiteAuditorStringKey[] keys = Page.getStringKeys();
      // The getters return unmodifiable views, so callers cannot change the lists through them,
      // but changes to the lists passed in still show through.
      this.keywordList = Collections.unmodifiableList(keywordList);
      this.allKeywordList = Collections.unmodifiableList(allKeywordList);
      if (WebsiteAuditorStringKey.getCounter() != 0) {
         Page.setStringKeys(new WebsiteAuditorStringKey[4]);
      }

   }

   @Nullable
   public String getGroup() {
      return this.group;
   }

   public List<Keyword> getKeywordList() {
      return this.keywordList;
   }

   public List<Keyword> getAllKeywordList() {
      return this.allKeywordList;
   }

   public int getMappedPagesCount() {
      return this.mappedPagesCount;
   }

   /**
    * Adds up only the non-negative search values in keywordList, not in allKeywordList, and caches
    * the sum on the first call. If no value is non-negative, as with an empty list, the result is
    * -2. Example: searches 100, -1 and 50 give 150.
    */
   public long getSearches() {
      if (this.searches == null) {
         this.searches = this.keywordList.stream().mapToLong(Keyword::getSearches).filter((x) -> {
            return x >= 0L;
         }).reduce(Long::sum).orElse(-2L);
      }

      return this.searches;
   }
}

/*
 * Snapshots pages into two URL-keyed maps and later restores them onto page objects. addPages
 * stores a PageBackup for every page and an AnalysedPageBackup for the analysed ones, and a later
 * page with the same URL replaces the earlier backup. updatePage applies whichever backups exist
 * for a page, and getAuditPages exposes the URLs that have an analysed backup.
 */
package com.calnobex.websiteauditor.service.resource;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ResourcesBackup {
   private final Map<UnicodeURL, PageBackup> pageBackups = new HashMap<>();
   private final Map<UnicodeURL, AnalysedPageBackup> analysedPageBackups = new HashMap<>();

   ResourcesBackup() {
   }

   void addPages(Collection<WebsiteAuditorPage> pages) {
      this.addAllPages(pages);
      this.addAnalysedPages(pages);
   }

   void addAnalysedPages(Collection<WebsiteAuditorPage> pages) {
      pages.stream().filter(WebsiteAuditorPage::isAnalysed).map(AnalysedPageBackup::new).forEach((backup) -> {
         this.analysedPageBackups.put(backup.getUrl(), backup);
      });
   }

   private void addAllPages(Collection<WebsiteAuditorPage> pages) {
      pages.stream().map(PageBackup::new).forEach((backup) -> {
         this.pageBackups.put(backup.getUrl(), backup);
      });
   }

   void updatePage(WebsiteAuditorPage page) {
      UnicodeURL pageUrl = page.getPageUrl();
      // The plain backup is looked up by getUrl while the analysed backup uses getPageUrl; a page
      // found in neither map is left untouched.
      PageBackup pageBackup = this.pageBackups.get(page.getUrl());
      if(pageBackup != null) {
         pageBackup.applyTo(page);
      }

      AnalysedPageBackup analysedPageBackup = this.analysedPageBackups.get(pageUrl);
      if(analysedPageBackup != null) {
         analysedPageBackup.applyTo(page);
      }

   }

   public Set<UnicodeURL> getAuditPages() {
      // Returns the map's live key view, so pages added later show up in it.
      return this.analysedPageBackups.keySet();
   }
}

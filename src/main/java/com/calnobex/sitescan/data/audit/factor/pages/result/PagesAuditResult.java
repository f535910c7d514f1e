/*
 * Holds an audit status together with the pages it applies to, and gives the number of those pages
 * as the result value.
 */
package com.calnobex.sitescan.data.audit.factor.pages.result;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.data.api.IPage;

import java.util.Collections;
import java.util.List;

public class PagesAuditResult extends AuditResult {
   private final List<IPage> pages;
   private static int[] scratch;

   public PagesAuditResult(AuditStatusType statusType) {
      // With no pages given, the result holds an empty list, so getResultValue returns 0.
      this(statusType, Collections.emptyList());
   }

   public PagesAuditResult(AuditStatusType statusType, List<IPage> pages) {
      super(statusType);
      this.pages = pages;
   }

   public List<IPage> getPages() {
      // Callers get a read-only view of the list passed in at construction, so they cannot change
      // it through this result, but later changes made by the list's owner still show.
      return Collections.unmodifiableList(this.pages);
   }

   public int getResultValue() {
      return this.getPages().size();
   }

   public static void setScratch(int[] scratch) {
      PagesAuditResult.scratch = scratch;
   }

   public static int[] getScratch() {
      return scratch;
   }

   static {
      if (getScratch() == null) {
         setScratch(new int[5]);
      }
   }
}

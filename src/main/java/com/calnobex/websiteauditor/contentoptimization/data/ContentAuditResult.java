/*
 * Pairs a page audit result view with a content audit status, which is derived once in the
 * constructor from the wrapped audit result's status type.
 */
package com.calnobex.websiteauditor.contentoptimization.data;

import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;

/**
 * Facade-like interface over {@link com.calnobex.websiteauditor.audit.data.PageAuditResultView} 
 * with additional information for content optimization
 *
 */
public class ContentAuditResult {
   private PageAuditResultView pageAuditResultView;
   /**
    * This field is set only in the constructor, so it keeps the status as mapped at that moment.
    */
   private ContentAuditStatus contentAuditStatus;
   public static int loopBreakFlag;
   
   /**
    * The view and its getAuditResult() must be non-null, because both are dereferenced here.
    */
   public ContentAuditResult(PageAuditResultView pageAuditResultView) {
      this.pageAuditResultView = pageAuditResultView;
      
      contentAuditStatus = ContentAuditStatus.getContentAuditStatus(pageAuditResultView.getAuditResult().getAuditStatusType());
   }

   public PageAuditResultView getPageAuditResultView() {
      return pageAuditResultView;
   }

   public ContentAuditStatus getContentAuditStatus() {
      return contentAuditStatus;
   }
}

package com.calnobex.websiteauditor.contentoptimization.data;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLTag;

import java.util.List;

import org.htmlparser.util.ParserException;

/**
 * This service is designed to fill gap between GUI controllers and underlying data structures that stores state
 * of current page audit and keywords
 *
 */
public interface PageContentService {
   UnicodeURL getUrl();
   void updateUrl(UnicodeURL url);
   
   String getTitle();
   void updateTitle(String title);
   
   String getMetaDescription();
   void updateMetaDescription(String metaDescription);
   
   String getMetaKeywords();
   void updateMetaKeywords(String metaKeywords);

   String getPageContent();
   void updatePageContent(String pageContent);
   void updateBodyPageContent(String bodyPageContent);
   
   double getOptimizationRate(List<ContentAuditResult> contentAuditResults) throws ParserException;
   List<ContentAuditResult> getContentAuditResults();
   
   List<ContentAuditDetail> getContentAuditDetails(HTMLTag htmlTag) throws ParserException;

   void addPageContentChangedListener(PageContentChangedListener listener);
   void removePageContentChangedListener(PageContentChangedListener listener);
}

/*
 * Keeps one page's HTML in PageContentData and reads and edits its title and meta tags through a
 * jsoup Document that is parsed lazily and cached. An edit changes the cached Document, serialises
 * it with outerHtml and stores that text through updatePageContent, which drops the cache and
 * notifies listeners. The next read then parses the stored HTML again. Audit figures come from the
 * same page data: getContentAuditResults runs an on-page audit factor for factor types of the
 * on-page optimisation group, and getContentAuditDetails builds per-keyword counts and
 * recommendations for one tag.
 */
package com.calnobex.websiteauditor.contentoptimization.data;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.application.modules.audit.page.onpage.OnPageAuditFactorFactory;
import com.calnobex.commons.application.modules.audit.page.onpage.OnPageAuditFactoryType;
import com.calnobex.commons.application.modules.audit.page.onpage.statistics.OnePageKeywordStatisticContext;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorSection;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.modules.audit.page.PageAuditUtil;
import com.calnobex.commons.application.modules.audit.page.onpage.KeywordsInTagAuditFactor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.util.KeywordsAndCompetitorsUtil;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.htmlparser.util.ParserException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PageContentServiceImpl implements PageContentService {
   private PageContentData pageData;
   /**
    * Parsed form of pageData's content. It is null until first use and is reset whenever the
    * stored content is replaced.
    */
   private Document document;
   
   /**
    * CopyOnWriteArrayList iterates over a snapshot, so a listener can add or remove listeners
    * during a notification without disturbing the loop.
    */
   private List<PageContentChangedListener> listeners = new CopyOnWriteArrayList<PageContentChangedListener>();
   
   public PageContentServiceImpl(WebsiteAuditorPage auditorPage) {
      pageData = new PageContentData(auditorPage);
   }
   
   /**
    * Parses only when the cache is empty; repeated reads between edits share the same Document.
    */
   private Document getDocument() {
      if (document == null) {
         document = Jsoup.parse(pageData.getPageContent());
      }
      
      return document;
   }

   public UnicodeURL getUrl() {
      return pageData.getPageUrl();
   }

   public void updateUrl(UnicodeURL url) {
      pageData.setUrl(url);
   }

   public String getTitle() {
      Document document = getDocument();
      return document.title();
   }

   public void updateTitle(String title) {
      Document document = getDocument();
      // Skips the write only when both the current and the new title are empty. For example, ""
      // over "" leaves the content and listeners untouched, while any other pair reserialises the
      // whole document; title must be non-null.
      if (!document.title().isEmpty() || !title.isEmpty()) {
         document.title(title);
         
         String pageContent = document.outerHtml();
         updatePageContent(pageContent);
      }
   }
   
   public String getMetaDescription() {
      // Returns null when the page has no matching meta element, as distinct from an element with
      // an empty attribute.
      Element meta = findMetaElement(encodedStrings[10]);
      if (meta == null) {
         return null;
      }
      return meta.attr(encodedStrings[11]);
   }
   
   public void updateMetaDescription(String metaDescription) {
      updateMetaTag(encodedStrings[0], metaDescription);
   }
   
   public String getMetaKeywords() {
      Element meta = findMetaElement(encodedStrings[3]);
      if (meta == null) {
         return null;
      }
      return meta.attr(encodedStrings[2]);
   }
   
   public void updateMetaKeywords(String metaKeywords) {
      updateMetaTag(encodedStrings[1], metaKeywords);
   }
   
   /**
    * Does nothing when there is no such tag and the new content is empty, so clearing a missing
    * tag adds no empty element. An existing tag gets its attribute set, and a missing one gets a
    * new element appended to head.
    */
   private void updateMetaTag(String name, String metaContent) {
      Document document = getDocument();
      Element meta = findMetaElement(name);
      if (meta == null && metaContent.isEmpty()) {
         return;
      }
      
      if (meta != null) {
         meta.attr(encodedStrings[9], metaContent);
      }
      if (meta == null || ContentAuditResult.loopBreakFlag != 0) {
         document.head().appendElement(encodedStrings[8]).
                  attr(encodedStrings[7], name).
                  attr(encodedStrings[6], metaContent);
      }
      
      // Serialises after the change and stores it, which also drops the cached Document and
      // notifies listeners.
      String pageContent = document.outerHtml();
      updatePageContent(pageContent);
   }
   
   /**
    * Builds a selector from encodedStrings[5] and the name, and takes the first match when several
    * elements match.
    */
   private Element findMetaElement(String name) {
      Document document = getDocument();
      Elements elements = document.select(encodedStrings[5] + name + "");
      if (elements.isEmpty()) {
         return null;
      } else {
         return elements.get(0);
      }
   }

   public String getPageContent() {
      return pageData.getPageContent();
   }

   /**
    * Stores the text before clearing the cache, so the next getDocument parses this content.
    * Listeners receive the same string that was stored.
    */
   public void updatePageContent(String pageContent) {
      pageData.setPageContent(pageContent);
      
      document = null;
      
      notifyPageContentChanged(pageContent);
   }
   
   /**
    * Replaces only the inner HTML of the current document's body with that of the parsed argument,
    * keeping the existing head with its title and meta tags. Listeners receive the argument as
    * passed, not the merged page written to pageData.
    */
   public void updateBodyPageContent(String irrelevantContent) {
      Document irrelevantDocument = Jsoup.parse(irrelevantContent);
      org.jsoup.nodes.Element relevantBody = irrelevantDocument.body();
      if (relevantBody != null) {
         Document document = getDocument();
         org.jsoup.nodes.Element irrelevantBody = document.body();
         irrelevantBody.html(relevantBody.html());
         
         pageData.setPageContent(document.outerHtml());
         
         // Cleared after storing, so later reads reparse the merged HTML instead of reusing the
         // modified tree.
         this.document = null;
         
         notifyPageContentChanged(irrelevantContent);
      }
   }
   
   /**
    * Calls listeners in the order they were added.
    */
   private void notifyPageContentChanged(String pageContent) {
      int breakFlag = ContentAuditResult.loopBreakFlag;
      for (PageContentChangedListener listener : listeners) {
         listener.pageContentChanged(pageContent);
         if (breakFlag != 0) {
            break;
         }
      }
   }
   
   public void addPageContentChangedListener(PageContentChangedListener listener) {
      listeners.add(listener);
   }
   
   public void removePageContentChangedListener(PageContentChangedListener listener) {
      listeners.remove(listener);
   }

   /**
    * The rate is computed by PageOptimizationUtil from the page data, its important keywords and
    * their competitors.
    */
   public double getOptimizationRate(List<ContentAuditResult> contentAuditResults) throws ParserException {
      int breakFlag = ContentAuditResult.loopBreakFlag;
      Map<PageAuditFactorType, PageAuditResult> auditResultMap = new HashMap<PageAuditFactorType, PageAuditResult>();
      for (ContentAuditResult contentAuditResult : contentAuditResults) {
         PageAuditResultView pageAuditResultView = contentAuditResult.getPageAuditResultView();
         auditResultMap.put(pageAuditResultView.getPageAuditFactorType(), pageAuditResultView.getAuditResult());
         if (breakFlag != 0) {
            break;
         }
      }
      
      return PageOptimizationUtil.getOptimizationRate(pageData, pageData.getImportantKeywords().getKeywordsList(), PageAuditUtil.getCompetitors(pageData.getImportantKeywords().getList()));
   }
   
   /**
    * For each important keyword, the weight is the total count of that query in the given tag
    * (getAll). It is paired with a recommendation from getRecommendedDetail, and the details are
    * then ordered through compareKeywords on weight and keyword.
    */
   public List<ContentAuditDetail> getContentAuditDetails(HTMLTag htmlTag) throws ParserException {
      int breakFlag = ContentAuditResult.loopBreakFlag;
      List<ContentAuditDetail> contentAuditDetails = new ArrayList<ContentAuditDetail>();
      
      ImportantKeywords importantKeywords = pageData.getImportantKeywords();
      HTMLElementInfo tags = pageData.getTags(htmlTag);
      for (ImportantKeyword importantKeyword : importantKeywords) {
         int weight = tags.getKeywordCount(importantKeyword.getQuery()).getAll();
         ContentAuditDetail.Recommended recommendedDetail = getRecommendedDetail(htmlTag, importantKeywords.getList(), importantKeyword);
         contentAuditDetails.add(new ContentAuditDetail(importantKeyword.getQuery(), weight, recommendedDetail));
         if (breakFlag != 0) {
            WebsiteAuditorStringKey.controlCounter++;
            break;
         }
      }
      
      // Sorting happens after all details are built, so the result order does not depend on the
      // keyword order in pageData.
      Collections.sort(contentAuditDetails, (first, second) -> KeywordsAndCompetitorsUtil.compareKeywords(first.getWeight(), first.getKeyword(), second.getWeight(), second.getKeyword()));
      
      return contentAuditDetails;
   }
   
   private ContentAuditDetail.Recommended getRecommendedDetail(HTMLTag htmlTag, List<? extends ImportantKeyword> importantKeywords, ImportantKeyword importantKeyword) throws ParserException {
      // The first value passed to Recommended is 1 for TITLE, H1 and META_DESCRIPTION, 0 for H2H6,
      // BOLD, ITALIC and IMAGE, and competitor-derived for BODY. The second value always comes
      // from KeywordsInTagAuditFactor, and any other tag throws IllegalArgumentException.
      switch (htmlTag) {
         case TITLE:
         case H1:
            return new ContentAuditDetail.Recommended(1, KeywordsInTagAuditFactor.getRecommendedKeywordCount(htmlTag, importantKeywords, importantKeyword));
         case META_DESCRIPTION:
            return new ContentAuditDetail.Recommended(1, getWordCountRecommendation(htmlTag, importantKeyword));
         case BODY:
            return new ContentAuditDetail.Recommended(getMinDensityRecommendation(htmlTag, importantKeyword), getAvgDensityRecommendation(htmlTag, importantKeyword));
         case H2H6:
         case BOLD:
         case ITALIC:
         case IMAGE:
            return new ContentAuditDetail.Recommended(0, getWordCountRecommendation(htmlTag, importantKeyword));
         default:
            throw new IllegalArgumentException(encodedStrings[4] + htmlTag);
      }
   }
   
   private long getMinDensityRecommendation(HTMLTag htmlTag, ImportantKeyword importantKeyword) throws ParserException {
      // When isNoFullyOptimizedKeyword is true, the figure comes from the tag's word count and the
      // competitors' minimum density; otherwise it is fixed at 1.
      if (PageAuditUtil.isNoFullyOptimizedKeyword(importantKeyword, pageData, htmlTag)) {
         return KeywordsInTagAuditFactor.getRecommendedKeywordCount(importantKeyword, pageData.getTags(htmlTag).getWordsCount(), PageAuditUtil.getMinCompetitorsDensity(importantKeyword, htmlTag));
      } else {
         return 1;
      }
   }
   
   private long getAvgDensityRecommendation(HTMLTag htmlTag, ImportantKeyword importantKeyword) throws ParserException {
      // Uses the competitors' average density in the tag instead of their minimum.
      return KeywordsInTagAuditFactor.getRecommendedKeywordCount(importantKeyword, pageData.getTags(htmlTag).getWordsCount(), KeywordsInTagAuditFactor.getCompetitorsAvgTagKeywordDensity(htmlTag, importantKeyword));
   }
   
   private long getWordCountRecommendation(HTMLTag htmlTag, ImportantKeyword importantKeyword) throws ParserException {
      // Depends only on the tag, the keyword and the tag's word count, not on competitor
      // densities.
      return KeywordsInTagAuditFactor.getRecommendedKeywordCount(htmlTag, importantKeyword, pageData.getTags(htmlTag).getWordsCount());
   }
   
   public List<ContentAuditResult> getContentAuditResults() {
      int breakFlag = ContentAuditResult.loopBreakFlag;
      List<ContentAuditResult> auditResults = new ArrayList<ContentAuditResult>();
      List<ImportantKeyword> importantKeywords = pageData.getImportantKeywords().getList();
      
      // Results follow the order in which group returns the factor types. Every call runs the
      // audits again, and nothing is cached.
      for (PageAuditFactorType pageFactorType : PageAuditFactorType.group(PageAuditFactorSection.ON_PAGE_OPTIMIZATION)) {
         if (!pageFactorType.isSupported() && breakFlag == 0)
            continue;
         
         PageAuditResultView pageAuditResultView = createPageAuditResultView(pageData, importantKeywords, pageFactorType);
         auditResults.add(new ContentAuditResult(pageAuditResultView));
         if (breakFlag != 0) {
            break;
         }
      }
      
      return auditResults;
   }
   
   /**
    * Static, so it can audit any IAuditPage and not only this service's page. It audits with the
    * keywords' query strings and their competitors, and wraps any failure, checked or unchecked,
    * in IllegalStateException.
    */
   public static PageAuditResultView createPageAuditResultView(IAuditPage auditPage, List<? extends ImportantKeyword> importantKeywords, PageAuditFactorType pageAuditFactorType){
      PageAuditResult pageAuditResult;
      try {
         List<String> keywords = new ArrayList<String>();
         for (ImportantKeyword importantKeyword : importantKeywords) {
            keywords.add(importantKeyword.getQuery());
         }
         // A new factory with a fresh statistics context is built per call. The cast needs
         // getPageAuditFactorType to return an OnPageAuditFactoryType; otherwise the
         // ClassCastException is caught and also surfaces as IllegalStateException.
         pageAuditResult = new OnPageAuditFactorFactory(new OnePageKeywordStatisticContext()).createPageAuditFactor((OnPageAuditFactoryType) pageAuditFactorType.getPageAuditFactorType())
                 .getResult(auditPage, keywords, PageAuditUtil.getCompetitors(importantKeywords));
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
      return new PageAuditResultView(pageAuditFactorType, pageAuditResult);
   }
   
   /**
    * Filled once when the class loads; each entry's index matches its position in the encoded
    * array.
    */
   private static final String[] encodedStrings;
   
   static {
      String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
      encodedStrings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         encodedStrings[index] = decode(encoded[index]);
      }
   }
   
   // Each character is XORed with a key that repeats every five characters.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int position = 0;
      while (position < chars.length) {
         int key;
         // The key is chosen by position modulo 5, e.g. position 7 uses case 2's key and position
         // 10 wraps back to case 0's key.
         switch (position % 5) {
            case 0:
               key = 10;
               break;
            case 1:
               key = 92;
               break;
            case 2:
               key = 118;
               break;
            case 3:
               key = 25;
               break;
            default:
               key = 103;
               break;
         }
         chars[position] = (char) (chars[position] ^ key);
         position++;
      }
      // intern returns the canonical String instance for equal text.
      return new String(chars).intern();
   }
}

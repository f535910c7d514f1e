package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsPanelView;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.ImportantKeywords;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.htmlparser.util.ParserException;

/**
 * Shows keyword count and density inside the factor's HTML tag for every important keyword, with a
 * bottom card for that factor.
 */
public class PageAuditDetailsPanelController extends PanelController {
  private PageAuditDetailsPanelView panelView;
  private PageAuditDetailsBottomCardController bottomCardController;

  /**
   * The bottom card provider gets this controller, so sub-panels can reach this controller's data.
   */
  protected void initController() {
    this.bottomCardController = (PageAuditDetailsBottomCardController)this.createSubController(PageAuditDetailsBottomCardController.class, new PageAuditDetailsBottomCardProvider(this));
  }

  protected LocalizedPanel createView() {
    this.panelView = new PageAuditDetailsPanelView();
    return this.panelView;
  }

  /**
   * The result must be a KeywordsInTagAuditResult, otherwise the cast throws. Factors with no HTML
   * tag are rejected.
   */
  protected void refreshData() throws ParserException {
    PageAuditResultView resultView = this.getResultView();
    PageAuditFactorType factorType = resultView.getAuditFactorType();
    KeywordsInTagAuditResult auditResult = (KeywordsInTagAuditResult)resultView.getAuditResult();
    List reOptimizedKeywords = auditResult.getReOptimizedKeywords();
    HTMLTag tag = PageAuditFactorType.getHtmlTag(factorType);
    if(tag == null) {
      throw new IllegalArgumentException(factorType.name());
    } else {
      WebsiteAuditorPage page = this.getAuditorPage();
      ImportantKeywords keywords = page.getImportantKeywords();
      // One row per important keyword, in the order the keywords are iterated, before sorting.
      ArrayList tableData = new ArrayList();
      HTMLElementInfo htmlElementInfo = page.getTags(tag);
      Iterator iterator = keywords.iterator();

      while(iterator.hasNext()) {
        ImportantKeyword keyword = (ImportantKeyword)iterator.next();
        int keywordCount = htmlElementInfo.getKeywordCount(keyword.getQuery());
        double keywordDensity = htmlElementInfo.getKeywordDensity(keyword.getQuery());
        // contains uses the keyword's equals, so the re-optimized list must hold ImportantKeyword
        // objects to ever match.
        boolean reOptimized = reOptimizedKeywords.contains(keyword);
        tableData.add(new HTMLElementKeywordsData(keyword.getQuery(), keywordCount, keywordDensity, reOptimized));
      }

      // Sorted before being copied into the array, so the view receives rows already in comparator
      // order.
      Collections.sort(tableData, new HTMLElementKeywordsDataComparator(this));
      this.panelView.setTableData((HTMLElementKeywordsData[])tableData.toArray(new HTMLElementKeywordsData[tableData.size()]));
      // Runs only after the table is filled, so the bottom card changes only when the data load
      // succeeds.
      this.refreshBottomCard(factorType);
    }
  }

  private WebsiteAuditorPage getAuditorPage() {
    WebsiteAuditorPageInfoProvider infoProvider = (WebsiteAuditorPageInfoProvider)this.getProvider(WebsiteAuditorPageInfoProvider.class);
    return infoProvider.getWebsiteAuditorPage();
  }

  private PageAuditResultView getResultView() {
    AuditResultProvider resultProvider = (AuditResultProvider)this.getProvider(AuditResultProvider.class);
    return (PageAuditResultView)resultProvider.getAuditResult();
  }

  private void refreshBottomCard(PageAuditFactorType factorType) {
    this.bottomCardController.setAuditFactorType(factorType);
  }

  /**
   * Static accessor for the private view, for classes in this package such as the comparator given
   * this controller.
   */
  static PageAuditDetailsPanelView getPanelView(PageAuditDetailsPanelController controller) {
    return controller.panelView;
  }
}

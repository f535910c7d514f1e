/*
 * Shows, for each target keyword, its count and density inside the HTML tag tied to the current
 * factor, and keeps a bottom card in step with that factor. initController registers the bottom
 * card controller as a child. refreshData then reads the factor and its keywords-in-tag result,
 * maps the factor to a tag, and builds one row per keyword with a re-optimized flag. It sorts the
 * rows and hands them to the view before updating the bottom card.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.onpage.result.KeywordsInTagAuditResult;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.data.KeywordCount;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.htmlparser.util.ParserException;

/**
 * Shows keyword count and density inside the factor's HTML tag for every target keyword, with a
 * bottom card for that factor.
 */
public class PageAuditDetailsPanelController extends PanelController {
  private PageAuditDetailsPanelView panelView;
  /**
   * Created once in initController and given the factor type on each refresh.
   */
  private PageAuditDetailsBottomCardController bottomCardController;

  protected void initController() {
    this.bottomCardController = (PageAuditDetailsBottomCardController)this.addChildContainerHandler(PageAuditDetailsBottomCardController.class, new PageAuditDetailsBottomCardProvider(this));
  }

  protected LocalizedPanel createView() {
    this.panelView = new PageAuditDetailsPanelView();
    return this.panelView;
  }

  protected void refreshData() throws ParserException {
    PageAuditResultView resultView = this.getResultView();
    PageAuditFactorType factorType = resultView.getPageAuditFactorType();
    // The cast needs a keywords-in-tag result, and other result types throw ClassCastException.
    KeywordsInTagAuditResult auditResult = (KeywordsInTagAuditResult)resultView.getAuditResult();
    Set<String> reOptimizedKeywords = auditResult.getReOptimizedKeywords();
    HTMLTag tag = PageAuditFactorType.getHtmlTag(factorType);
    // A factor with no HTML tag is rejected with the factor name before any page data is read.
    if(tag == null) {
      throw new IllegalArgumentException(factorType.name());
    } else {
      WebsiteAuditorPage page = this.getAuditorPage();
      List<String> keywords = page.getTargetKeywordsList();
      // One row per target keyword, in the order the keywords are iterated, before sorting.
      ArrayList tableData = new ArrayList();
      // The same element data serves every keyword, so the tag is looked up only once.
      HTMLElementInfo htmlElementInfo = page.getTags(tag);
      Iterator iterator = keywords.iterator();

      while(iterator.hasNext()) {
        String keyword = (String)iterator.next();
        KeywordCount keywordCount = htmlElementInfo.getKeywordCount(keyword);
        // Every keyword gets a row whatever its count, so three target keywords give three rows.
        double keywordDensity = htmlElementInfo.getKeywordDensity(keyword);
        // The audit result names the re-optimized keywords by their text.
        boolean reOptimized = reOptimizedKeywords.contains(keyword);
        tableData.add(new HTMLElementKeywordsData(keyword, keywordCount, keywordDensity, reOptimized));
      }

      // The comparator, which is given this controller, sets the row order.
      Collections.sort(tableData, new HTMLElementKeywordsDataComparator(this));
      // toArray fills the array sized to the list, so the view gets exactly one entry per row.
      this.panelView.setTableData((HTMLElementKeywordsData[])tableData.toArray(new HTMLElementKeywordsData[tableData.size()]));
      // The bottom card is updated last, after the table has its rows.
      this.refreshBottomCard(factorType);
    }
  }

  private WebsiteAuditorPage getAuditorPage() {
    WebsiteAuditorPageProvider infoProvider = (WebsiteAuditorPageProvider)this.getProvider(WebsiteAuditorPageProvider.class);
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
   * Static accessor that lets other classes in this package reach a controller's view.
   */
  static PageAuditDetailsPanelView getPanelView(PageAuditDetailsPanelController controller) {
    return controller.panelView;
  }
}

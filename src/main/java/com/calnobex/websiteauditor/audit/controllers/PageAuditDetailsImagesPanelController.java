/*
 * Fills the bottom details panel for the image factor with the image tags on the page. refreshData
 * loads the image data, shows the factor name and the tag and word counts, and then calls
 * updateDetails. updateDetails hands the data and the current keyword forms to the view's table.
 * The image data is kept in a field, so updateDetails needs an earlier refreshData.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsImagesPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;

import java.util.Set;

import org.htmlparser.util.ParserException;

public class PageAuditDetailsImagesPanelController extends PageAuditDetailsBottomPanelController {
  private PageAuditDetailsImagesPanelView panelView;
  private HTMLElementInfo.Multiple elementInfo;

  @Override
  protected PageAuditDetailsHTMLPanelView createDetailsPanelView() {
    this.panelView = new PageAuditDetailsImagesPanelView(this);
    return this.panelView;
  }

  @Override
  protected void updateDetails() {
    Set keywords = this.getKeywordPhrasesWithForms();
    this.panelView.setTableData(this.elementInfo, keywords);
  }

  protected void refreshData() throws ParserException {
    PageAuditResultView resultView = this.getPageAuditResult();
    this.panelView.setFactorName(resultView.getPageAuditFactorType());
    // Unlike the other bottom panels here, the tag is fixed to IMAGE and not chosen from the
    // factor type.
    this.elementInfo = this.getImagesInfo();
    this.panelView.setTagCount(this.elementInfo.getTagsCount());
    this.panelView.setWordCount(this.elementInfo.getWordsCount());
    this.updateDetails();
  }

  /**
   * The page comes from the page info provider, not from getWebsiteAuditorPage as in the sibling
   * panels.
   */
  private HTMLElementInfo.Multiple getImagesInfo() throws ParserException {
    WebsiteAuditorPageProvider pageInfoProvider = (WebsiteAuditorPageProvider)this.getProvider(WebsiteAuditorPageProvider.class);
    WebsiteAuditorPage auditorPage = pageInfoProvider.getWebsiteAuditorPage();
    // The cast needs the page to return multi-tag data for IMAGE.
    return (HTMLElementInfo.Multiple)auditorPage.getPageData().getHTMLElementInfo(HTMLTag.IMAGE);
  }
}

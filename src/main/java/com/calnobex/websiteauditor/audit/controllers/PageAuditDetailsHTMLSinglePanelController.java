/*
 * Fills the bottom details panel for keyword factors held in one text block: title, meta
 * description, meta keywords and body. refreshData maps the factor to a tag, loads that tag's text
 * from the page, shows its word and character counts, and then shows the text with the keyword
 * forms in bold. updateDetails only redraws the text, which applies the highlighting again without
 * reloading the data. createDetailsPanelView builds the view and refreshData stores the element
 * data, so both must run before updateDetails.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.util.StringUtil;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsHTMLSinglePanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;
import com.calnobex.websiteauditor.util.HighlightUtil;

import org.htmlparser.util.ParserException;

public class PageAuditDetailsHTMLSinglePanelController extends PageAuditDetailsBottomPanelController {
  private PageAuditDetailsHTMLSinglePanelView panelView;
  private HTMLElementInfo.Simple elementInfo;

  @Override
  protected PageAuditDetailsHTMLPanelView createDetailsPanelView() {
    this.panelView = new PageAuditDetailsHTMLSinglePanelView(this);
    return this.panelView;
  }

  @Override
  protected void updateDetails() {
    this.refreshText();
  }

  protected void refreshData() throws ParserException {
    PageAuditFactorType factorType = this.getPageAuditResult().getPageAuditFactorType();
    this.panelView.setFactorName(factorType);
    this.elementInfo = (HTMLElementInfo.Simple)this.getElementInfo(factorType);
    this.panelView.setWordCount(this.elementInfo.getWordsCount());
    String text = this.elementInfo.getTagText();
    // The character count comes from the raw tag text before bold markup is added, so a title of
    // Best shoes counts 10.
    this.panelView.setCharsCount(text.length());
    this.refreshText();
    this.panelView.getSourceCodeButton().setSelected(false);
  }

  private void refreshText() {
    String text = this.elementInfo.getTagText();
    // Empty text shows a placeholder chosen by the factor and skips highlighting.
    if(StringUtil.isEmpty(text)) {
      PageAuditFactorType factorType = this.getPageAuditResult().getPageAuditFactorType();
      this.panelView.setEmptyText(factorType);
      return;
    }

    text = HighlightUtil.highlightBold(text, this.getKeywordPhrasesWithForms());
    this.panelView.setText(this.elementInfo.getParameter(), text);
  }

  private HTMLElementInfo getElementInfo(PageAuditFactorType factorType) throws ParserException {
    WebsiteAuditorPage page = this.getWebsiteAuditorPage();
    HTMLTag tag = getTag(factorType);
    return page.getPageData().getHTMLElementInfo((HTMLTag)tag);
  }

  /**
   * Factors other than these four throw IllegalArgumentException with the factor name.
   */
  private static HTMLTag getTag(PageAuditFactorType factorType) {
    switch(factorType) {
      case KEYWORDS_IN_TITLE:
        return HTMLTag.TITLE;
      case KEYWORDS_IN_META_DESCRIPTION:
        return HTMLTag.META_DESCRIPTION;
      case KEYWORDS_IN_META_KWS:
        return HTMLTag.META_KEYWORDS;
      case KEYWORDS_IN_BODY:
        return HTMLTag.BODY;
      default:
        throw new IllegalArgumentException(factorType.name());
    }
  }
}

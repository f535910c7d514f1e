/*
 * Fills the bottom details panel for keyword factors that span many tags, such as headings, bold,
 * italic and link anchors. createDetailsPanelView builds the view first. refreshData then maps the
 * factor to an HTML tag, loads that tag's data from the page, sets the tag and word counts, and
 * calls updateDetails. updateDetails builds a table type that matches the factor and fills it with
 * the data and the keyword forms. The view and the element data are shared through fields, so
 * refreshData must run before updateDetails.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.gui.BoldParameterListTable;
import com.calnobex.websiteauditor.gui.H1ParameterListTable;
import com.calnobex.websiteauditor.gui.H2H6ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.gui.ItalicParameterListTable;
import com.calnobex.websiteauditor.gui.LinkParameterListTable;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLListPanelView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;

import java.util.Set;

import org.htmlparser.util.ParserException;

public class PageAuditDetailsHTMLListPanelController extends PageAuditDetailsBottomPanelController {
  private PageAuditDetailsHTMLListPanelView panelView;
  /**
   * Set by refreshData and read by updateDetails; it stays null until the first refresh.
   */
  private HTMLElementInfo.Multiple elementInfo;

  @Override
  protected PageAuditDetailsHTMLPanelView createDetailsPanelView() {
    this.panelView = new PageAuditDetailsHTMLListPanelView();
    return this.panelView;
  }

  protected void refreshData() throws ParserException {
    PageAuditResultView resultView = this.getPageAuditResult();
    this.panelView.setFactorName(resultView.getPageAuditFactorType());
    // The cast needs the page to return multi-tag data for these tags, and any factor outside the
    // five handled in getTag throws IllegalArgumentException with the factor name.
    this.elementInfo = (HTMLElementInfo.Multiple)this.getElementInfo(resultView.getPageAuditFactorType());
    this.panelView.setTagCount(this.elementInfo.getTagsCount());
    this.panelView.setWordCount(this.elementInfo.getWordsCount());
    this.updateDetails();
    // Each refresh resets the source code button to unselected.
    this.panelView.getSourceCodeButton().setSelected(false);
  }

  @Override
  protected void updateDetails() {
    PageAuditFactorType tag = this.getPageAuditResult().getPageAuditFactorType();
    // A new table is built on each call, so highlighting is redone with the keyword forms current
    // at that moment.
    HTMLListParameterListTable table = this.createTable(tag);
    Set keywords = this.getKeywordPhrasesWithForms();
    table.setData(this.elementInfo, keywords);
    this.panelView.setTable(table, tag);
  }

  /**
   * Maps each factor to its table type; for example KEYWORDS_IN_H2H6 gives an
   * H2H6ParameterListTable, and any other factor throws IllegalArgumentException with the factor
   * name.
   */
  private HTMLListParameterListTable<? extends HTMLElement> createTable(PageAuditFactorType factorType) {
    switch(factorType) {
      // These cases must stay in step with those in getTag, so each factor gets the table
      // matching the tag its data came from.
      case KEYWORDS_IN_H1:
        return new H1ParameterListTable(this);
      case KEYWORDS_IN_H2H6:
        return new H2H6ParameterListTable(this);
      case KEYWORDS_IN_BOLD:
        return new BoldParameterListTable(this);
      case KEYWORDS_IN_ITALIC:
        return new ItalicParameterListTable();
      case KEYWORDS_IN_LINK_ANCHORS:
        return new LinkParameterListTable(this);
      default:
        throw new IllegalArgumentException(factorType.name());
    }
  }

  private HTMLElementInfo getElementInfo(PageAuditFactorType factorType) throws ParserException {
    WebsiteAuditorPage page = this.getWebsiteAuditorPage();
    HTMLTag tag = getTag(factorType);
    return page.getPageData().getHTMLElementInfo((HTMLTag)tag);
  }

  /**
   * Lists the same factors as createTable; adding a factor means adding it to both switches.
   */
  private static HTMLTag getTag(PageAuditFactorType factorType) {
    switch(factorType) {
      case KEYWORDS_IN_H1:
        return HTMLTag.H1;
      case KEYWORDS_IN_H2H6:
        return HTMLTag.H2H6;
      case KEYWORDS_IN_BOLD:
        return HTMLTag.BOLD;
      case KEYWORDS_IN_ITALIC:
        return HTMLTag.ITALIC;
      case KEYWORDS_IN_LINK_ANCHORS:
        return HTMLTag.LINK;
      default:
        throw new IllegalArgumentException(factorType.name());
    }
  }
}

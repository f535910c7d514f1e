package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.PageAuditFactorType;
import com.calnobex.htmlparser.data.HTMLElementInfo;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.htmlparser.htmlelements.HTMLElement;
import com.calnobex.websiteauditor.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsHTMLListPanelView;
import com.calnobex.websiteauditor.audit.views.PageAuditDetailsHTMLPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.gui.BoldParameterListTable;
import com.calnobex.websiteauditor.gui.H1ParameterListTable;
import com.calnobex.websiteauditor.gui.H2H6ParameterListTable;
import com.calnobex.websiteauditor.gui.HTMLListParameterListTable;
import com.calnobex.websiteauditor.gui.ItalicParameterListTable;
import com.calnobex.websiteauditor.gui.LinkParameterListTable;

import java.util.Set;

import org.htmlparser.util.ParserException;

/**
 * Detail panel for factors shown as a list of HTML elements; the factor type picks both the tag
 * read from the page and the table class.
 */
public class PageAuditDetailsHTMLListPanelController extends PageAuditDetailsBottomPanelController {
  private PageAuditDetailsHTMLListPanelView panelView;
  private HTMLElementInfo.Multiple elementInfo;

  @Override
  protected PageAuditDetailsHTMLPanelView createDetailsPanelView() {
    this.panelView = new PageAuditDetailsHTMLListPanelView(this);
    return this.panelView;
  }

  /**
   * The element info is cast to Multiple, so the factor must map to a tag whose info is a
   * Multiple. Counts are set before the table is built, and the source-code toggle is reset last.
   */
  protected void refreshData() throws ParserException {
    PageAuditResultView resultView = this.getPageAuditResult();
    this.panelView.setFactorName(resultView.getAuditFactorType());
    this.elementInfo = (HTMLElementInfo.Multiple)this.getElementInfo(resultView.getAuditFactorType());
    this.panelView.setTagCount(this.elementInfo.getTagsCount());
    this.panelView.setWordCount(this.elementInfo.getWordsCount());
    // Needs elementInfo already set by this method; updateDetails reads it.
    this.updateDetails();
    this.panelView.getSourceCodeButton().setSelected(false);
  }

  @Override
  protected void updateDetails() {
    PageAuditFactorType tag = this.getPageAuditResult().getAuditFactorType();
    HTMLListParameterListTable table = this.createTable(tag);
    Set keywords = this.getKeywordPhrasesWithForms();
    table.setData(this.elementInfo, keywords);
    this.panelView.setTable(table, tag);
  }

  /**
   * Builds a fresh table on every update, so each refresh replaces the previous table in the view.
   */
  private HTMLListParameterListTable<? extends HTMLElement> createTable(PageAuditFactorType factorType) {
    // case numbers by factor type ordinal
    switch(HTMLListFactorTypeSwitchMap.cases[factorType.ordinal()]) {
      // These case numbers must stay in step with those in getTag, so each factor gets the table
      // matching the tag its data came from.
      case 1:
        return new H1ParameterListTable();
      case 2:
        return new H2H6ParameterListTable();
      case 3:
        return new BoldParameterListTable();
      case 4:
        return new ItalicParameterListTable();
      case 5:
        return new LinkParameterListTable(this);
      // Factor types outside the five listed cases are rejected rather than shown in a wrong
      // table.
      default:
        throw new IllegalArgumentException(factorType.name());
    }
  }

  private HTMLElementInfo getElementInfo(PageAuditFactorType factorType) throws ParserException {
    WebsiteAuditorPage page = this.getWebsiteAuditorPage2();
    HTMLTag tag = getTag(factorType);
    return page.getPageData().getHTMLElementInfo((HTMLTag)tag);
  }

  /**
   * Shares the switch map with createTable; adding a factor means adding it to both switches.
   */
  private static HTMLTag getTag(PageAuditFactorType factorType) {
    switch(HTMLListFactorTypeSwitchMap.cases[factorType.ordinal()]) {
      case 1:
        return HTMLTag.H1;
      case 2:
        return HTMLTag.H2H6;
      case 3:
        return HTMLTag.BOLD;
      case 4:
        return HTMLTag.ITALIC;
      case 5:
        return HTMLTag.LINK;
      default:
        throw new IllegalArgumentException(factorType.name());
    }
  }
}

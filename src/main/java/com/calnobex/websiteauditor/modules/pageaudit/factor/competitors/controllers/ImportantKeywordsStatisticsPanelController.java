/*
 * Master panel that lists per-keyword statistics for the HTML tag of the current audit factor, and
 * shows a TF-IDF score for the page's target keywords against its competitors in that tag.
 * Selecting a row in the keywords table fires a master change, which slave controllers such as the
 * competitors card handle. refreshData rebuilds the rows from the page provider and then selects
 * the first row. A static keyword field is shared by every instance and is read by the other
 * controllers in this package.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers;

import com.calnobex.commons.application.controllers.masterslave.AbstractMasterPanelController;
import com.calnobex.commons.application.modules.audit.page.TfIdfScoreUtil;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.HTMLElementKeywordsData;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.util.KeywordsAndCompetitorsUtil;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views.ImportantKeywordsStatisticsPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ImportantKeywordsStatisticsPanelController extends AbstractMasterPanelController{
  private ImportantKeywordsStatisticsPanelView view;

  @Override
  protected LocalizedPanel createView() {
    this.view = new ImportantKeywordsStatisticsPanelView(this);
    // Swing fires this listener on every selection change, including programmatic ones, so each
    // change notifies the slaves; the listener is added once per created view.
    view.getKeywordsTable().getSelectionModel().addListSelectionListener(event -> fireMasterChanged());
    if (WebsiteAuditorStringKey.getFlag() != 0) {
      setKeyword("");
    }
    return view;
  }

  @Override
  protected void initController() throws Exception {

  }

  @Override
  protected void refreshData() throws Exception {
    PageAuditFactorType factor = getAuditResultView().getPageAuditFactorType();

    HTMLTag htmlTag = PageAuditFactorType.getHtmlTag(factor);
    if(htmlTag != null) {
      WebsiteAuditorPage page = getPage();
      // The score uses the page's own target keyword list and competitors, so it does not depend
      // on which table row is selected.
      view.getTfIdfScoreLabel().setValue(TfIdfScoreUtil.tfIdfScore(page.getTargetKeywordsList(), page, page.getCompetitors(), htmlTag));
      List<HTMLElementKeywordsData> data = KeywordsAndCompetitorsUtil.calculateHTMLElementKeywordsData(page, htmlTag);
      view.getKeywordsTable().getCustomizibleTableModel().setData(data);
      view.getKeywordsTable().selectFirstRow();
    }
  }

  private PageAuditResultView getAuditResultView() {
    return (PageAuditResultView)getNotNullProvider(AuditResultProvider.class).getAuditResult();
  }

  private WebsiteAuditorPage getPage() {
    return getNotNullProvider(WebsiteAuditorPageProvider.class).getWebsiteAuditorPage();
  }

  @Nullable
  String getSelectedKeyword() {
    // The selected row value is cast to the row type; a null row value makes the method return
    // null.
    HTMLElementKeywordsData elementData = (HTMLElementKeywordsData)view.getKeywordsTable().getSelectedRowValue();
    return elementData != null ? elementData.getKeyword() : null;
  }

  @Override
  protected void released() {
    if(view != null) {
      view.getKeywordsTable().clear();
    }
  }

  /**
   * Being static, one value is shared by all instances and by every class in the package that
   * reads it.
   */
  private static String keyword;

  public static void setKeyword(String keyword) {
    ImportantKeywordsStatisticsPanelController.keyword = keyword;
  }

  static {
    // At class initialization the field is still null, so this always starts it as the empty
    // string.
    if (getKeyword() == null) {
      setKeyword("");
    }
  }

  public static String getKeyword() {
    return keyword;
  }
}

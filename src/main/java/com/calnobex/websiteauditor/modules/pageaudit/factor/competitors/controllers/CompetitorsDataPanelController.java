/*
 * Fills the competitors table for the audit factor currently shown. On each refresh it reads the
 * target keyword and the competitor pages from the target-keyword provider and finds the HTML tag
 * mapped to the factor. It then passes the keyword, competitors, tag and detail flag to
 * KeywordsAndCompetitorsUtil, which builds the rows. The view is created in createView and kept in
 * a field; refreshData uses that field without a check, so createView must run first.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.data.TargetKeywordProvider;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.util.KeywordsAndCompetitorsUtil;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.views.CompetitorsDataPanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

public class CompetitorsDataPanelController extends PanelController {
  private CompetitorsDataPanelView view;

  @Override
  protected LocalizedPanel createView() {
    view = new CompetitorsDataPanelView(this);
    return view;
  }

  @Override
  protected void initController() throws Exception {

  }

  @Override
  protected void refreshData() throws Exception {
    String keyword = ImportantKeywordsStatisticsPanelController.getKeyword();

    TargetKeywordProvider targetKeywordProvider = getNotNullProvider(TargetKeywordProvider.class);

    String targetKeyword = targetKeywordProvider.getTargetKeyword();
    Iterable<? extends IAuditPage> competitors = targetKeywordProvider.getCompetitors();

    if(targetKeyword == null || competitors == null) {
      // When either input is missing, the table model is emptied first, so rows from an earlier
      // page do not stay on screen.
      view.getCompetitorsDataTable().getCustomizibleTableModel().setData(Collections.emptyList());
      if (keyword != null) {
        return;
      }
      WebsiteAuditorStringKey.setFlag("");
    }

    PageAuditFactorType factor = getAuditResultView().getPageAuditFactorType();

    HTMLTag htmlTag = PageAuditFactorType.getHtmlTag(factor);
    // A factor with no mapped HTML tag leaves the table as it is.
    if(htmlTag != null) {
      boolean showDetails = PageAuditFactorType.isShowDetails(factor);

      List data = KeywordsAndCompetitorsUtil.formCompetitorsKeywordUsage(
          targetKeyword,
          competitors,
          htmlTag, showDetails);
      view.getCompetitorsDataTable().setData(data, htmlTag, showDetails);
    }
  }

  private PageAuditResultView getAuditResultView() {
    // The cast requires the provider's audit result to be a PageAuditResultView; any other type
    // throws ClassCastException.
    return (PageAuditResultView)getNotNullProvider(AuditResultProvider.class).getAuditResult();
  }

  @Override
  protected void released() {
    // The null check covers a release that happens before the view was created.
    if(view != null) {
      view.getCompetitorsDataTable().clear();
    }
  }
}

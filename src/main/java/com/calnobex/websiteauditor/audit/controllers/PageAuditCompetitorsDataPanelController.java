/*
 * Fills the competitors view of a page audit. refreshData reads the current audit result and maps
 * its factor type to an HTML tag. When a tag exists, it builds a comparison table model and
 * keyword-usage rows from the page, the important keyword and that tag. createView must run before
 * refreshData, which uses the stored view without a null check. released swaps in an empty
 * comparison model and drops the competitors list model.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.data.HTMLTag;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.audit.data.ImportantKeywordProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.util.KeywordsAndCompetitorsUtil;
import com.calnobex.websiteauditor.audit.views.PageAuditCompetitorsDataPanelView;
import com.calnobex.websiteauditor.data.ImportantKeyword;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.util.Collections;
import java.util.List;

public class PageAuditCompetitorsDataPanelController extends PanelController {

	private PageAuditCompetitorsDataPanelView competitorsDataView;

	protected void initController() throws Exception {
	}

	protected LocalizedPanel createView() {
		this.competitorsDataView = new PageAuditCompetitorsDataPanelView(this);
		return competitorsDataView;
	}

	protected void refreshData() throws Exception {
		AuditResultProvider auditResultProvider = (AuditResultProvider) getProvider(AuditResultProvider.class);
		PageAuditFactorType auditFactorType = ((PageAuditResultView) auditResultProvider.getAuditResult()).getPageAuditFactorType();

		// Factor types with no tag skip both table updates, so the tables keep whatever they last
		// showed; revalidate still runs.
		HTMLTag htmlTag = PageAuditFactorType.getHtmlTag(auditFactorType);
		if (htmlTag != null) {
			ImportantKeywordProvider importantKeywordProvider = (ImportantKeywordProvider) getProvider(ImportantKeywordProvider.class);
			ImportantKeyword importantKeyword = importantKeywordProvider.getImportantKeyword();

			WebsiteAuditorPageInfoProvider websiteAuditorPageInfoProvider = (WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class);
			WebsiteAuditorPage websiteAuditorPage = websiteAuditorPageInfoProvider.getWebsiteAuditorPage();
			List comparisonData = KeywordsAndCompetitorsUtil.formComparisonData(websiteAuditorPage, importantKeyword, htmlTag);

			// A fresh model is built on each refresh instead of updating the previous one.
			competitorsDataView.getComparisonTable().setModel(new PageAuditCompetitorsDataPanelView.PageAuditComparisonTableModel(comparisonData));
			// The same showDetails flag goes to both the usage builder and the table, so the rows
			// and the table's display are formed on the same basis.
			boolean showDetails = PageAuditFactorType.isShowDetails(auditFactorType);
			List competitorsKeywordUsage = KeywordsAndCompetitorsUtil.formCompetitorsKeywordUsage(importantKeyword, htmlTag, showDetails);
			competitorsDataView.getCompetitorsTable().setData(competitorsKeywordUsage, htmlTag, showDetails);
		}
		this.competitorsDataView.revalidate();
	}

	protected void released() {
		// Null when released runs before createView has built the view.
		if (this.competitorsDataView != null) {
			this.competitorsDataView.getComparisonTable().setModel(new PageAuditCompetitorsDataPanelView.PageAuditComparisonTableModel(Collections.emptyList()));
			this.competitorsDataView.getCompetitorsTable().getCustomizibleTableModel().setListModel(null);
		}
	}
}

/*
 * Switches between the TF-IDF chart and its placeholder. refreshData shows the placeholder when
 * there is no statistic or it has no keyword statistics, and shows the chart otherwise. It keeps
 * the chart controller so that keyword selections can be forwarded to it. A static keyword, also
 * read by the chart controller, forces the placeholder when set.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.tfidfanalysis;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisStatisticProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import lombok.val;

public class TfIdfAnalysisChartPlaceholderCardController extends CardController {

	private TfIdfAnalysisChartController chartController;

	@Override
	protected void initController() {

	}

	@Override
	protected void refreshData() {
		val keyword = getKeyword();
		val statisticProvider = this.getNotNullProvider(CompetitorAnalysisStatisticProvider.class);
		val statisticOptional = statisticProvider.getData();

		if (!statisticOptional.isPresent() || statisticOptional.get().getKeywordStatistics().isEmpty()) {
			showCard(TfIdfAnalysisChartPlaceholder.class);
		} else {
			// The chart controller is kept even when the placeholder is shown right after, so
			// later selections still reach it.
			chartController = (TfIdfAnalysisChartController) showCard(TfIdfAnalysisChartController.class);
			if (null != keyword) {
				WebsiteAuditorStringKey.setMarker("");
				showCard(TfIdfAnalysisChartPlaceholder.class);
			}
		}
	}

	public void setSelectedKeyword(String keyword) {
		// Selections made before the chart card has ever been shown are dropped.
		if (null != chartController) {
			chartController.setSelectedKeyword(keyword);
		}
	}

	public static void setKeyword(String keyword) {
		TfIdfAnalysisChartPlaceholderCardController.keyword = keyword;
	}

	public static String getKeyword() {
		return keyword;
	}

	private static String keyword;

	static {
		if (null != getKeyword()) {
			setKeyword("");
		}
	}
}

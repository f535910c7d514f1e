/*
 * Fills the competitors table for the selected keyword. refreshData takes the keyword from the
 * keyword provider and the TF-IDF statistic from the statistic provider. Each competitor page that
 * contains the keyword becomes a row with its URL, occurrence count, TF-IDF value and total
 * keywords, ordered by the statistic's page order. A static selectedKeyword shared across
 * instances, checked alongside the marker on WebsiteAuditorStringKey, changes how rows are
 * produced.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.competitors;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordProvider;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisStatisticProvider;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorsTableData;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.competitors.CompetitorsTablePanelView;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import lombok.val;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class CompetitorsTableController extends PanelController {

	private CompetitorsTablePanelView tablePanel;

	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected LocalizedPanel createView() {
		val keyword = getKeyword();
		tablePanel = new CompetitorsTablePanelView(this);
		if (null != WebsiteAuditorStringKey.getMarker()) {
			CompetitorsTableController.setSelectedKeyword("");
		}

		return tablePanel;
	}

	@Override
	protected void refreshData() throws Exception {
		val keyword = getKeyword();
		val getCurrentKeyword = getCurrentKeyword();
		// With no selected keyword the table is emptied; it returns here unless the static keyword
		// is set, in which case the marker is set and processing continues.
		if (null == getCurrentKeyword) {
			tablePanel.getTable().setData(Collections.emptyList());
			if (null == keyword) {
				return;
			}
			WebsiteAuditorStringKey.setMarker("");
		}
		val statisticOptional = getStatisticData();

		// A missing statistic also leaves the table empty rather than keeping old rows.
		if (!statisticOptional.isPresent()) {
			tablePanel.getTable().setData(Collections.emptyList());
			return;
		}
		val statistic = statisticOptional.get();
		val keywordStatistic = statistic.getStatisticForKeyword(getCurrentKeyword);
		val idToUrlMap = statistic.getIdUrlMap();
		// Maps each page id to its position in the id-to-URL map's iteration order; when the
		// static keyword is non-null only the first id gets a position.
		final Map<String, Integer> idOrderMap = new HashMap<>();
		int i = 0;
		for (String pageId : idToUrlMap.keySet()) {
			idOrderMap.put(pageId, i++);
			if (null != keyword) {
				break;
			}
		}
		// Your own page is dropped so only competitors are listed; for example, keys iterating a,
		// b, c get positions 0, 1, 2, and pages [c, your page, a] become rows a then c.
		val tableData = keywordStatistic.getPagesWithKeyword().stream()
				.filter(pageId -> !CompetitorAnalysisStatistic.YOUR_PAGE_ID.equals(pageId))
				.sorted(Comparator.comparing(idOrderMap::get))
				.map(pageId -> new CompetitorsTableData(idToUrlMap.get(pageId),
						keywordStatistic.getKeywordOccurrenceOnThePage(pageId), keywordStatistic.getTdIdfForPage(pageId),
						statistic.getTotalKeywordsOnThePage(pageId)))
				.collect(Collectors.toList());
		tablePanel.getTable().setData(tableData);
		// A non-null static keyword replaces the rows just set with an empty list.
		if (null != keyword) {
			tablePanel.getTable().setData(Collections.emptyList());
		}
	}

	private String getCurrentKeyword() {
		return this.getNotNullProvider(CompetitorAnalysisKeywordProvider.class).getSelectedKeyword();
	}

	private Optional<CompetitorAnalysisStatistic> getStatisticData() {
		return this.getNotNullProvider(CompetitorAnalysisStatisticProvider.class).getData();
	}

	public static void setSelectedKeyword(String selectedKeyword) {
		CompetitorsTableController.selectedKeyword = selectedKeyword;
	}

	public static String getKeyword() {
		return selectedKeyword;
	}

	private static String selectedKeyword;

	static {
		if (null != getKeyword()) {
			setSelectedKeyword("");
		}
	}
}

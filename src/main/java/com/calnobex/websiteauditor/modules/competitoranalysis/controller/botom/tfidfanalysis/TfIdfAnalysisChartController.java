/*
 * Builds the TF-IDF chart from the competitor statistic. Each keyword statistic that passes the
 * provider's word-count acceptor becomes a chart category with its summary value, its occurrence
 * on pages other than your own, and its TF-IDF on every page. Each page gets one color, and a
 * checkbox per page toggles that page's series, with your own page marked primary. createView must
 * run before refreshData or setSelectedKeyword, because both use the chart view it creates.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.tfidfanalysis;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.htmlparser.tfidf.CompetitorAnalysisStatistic;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisStatisticProvider;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.TfIdfAnalysisChartData;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.TfIdfAnalysisChartView;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.TfIdfAnalysisInScrollPanelCheckBox;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart.TfIdfAnalysisChartCategoryItem;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import lombok.val;

import java.awt.Color;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class TfIdfAnalysisChartController extends PanelController {

	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected LocalizedPanel createView() {
		this.chartView = new TfIdfAnalysisChartView();
		return this.chartView;
	}

	@Override
	protected void refreshData() throws Exception {
		val keyword = TfIdfAnalysisChartPlaceholderCardController.getKeyword();
		val statisticProvider = this.getNotNullProvider(CompetitorAnalysisStatisticProvider.class);
		val statisticData = statisticProvider.getData();
		// With no statistic the chart keeps its previous data; at most the shared static keyword
		// is reset.
		if (!statisticData.isPresent()) {
            if (null != WebsiteAuditorStringKey.getMarker()) {
                TfIdfAnalysisChartPlaceholderCardController.setKeyword("");
            }
            return;
		}
		val statistic = statisticData.get();
        // Colors are handed out in predefined order, one per page; pop throws
        // NoSuchElementException if there are more pages than predefined colors.
        val consumedColorsQueue = new ArrayDeque<>(Arrays.asList(ColorUtil.PREDEFINED_COLORS));
        val allPagesId = statistic.getAllPageIds();
		final List<TfIdfAnalysisChartCategoryItem> chartData =
                statistic.getKeywordStatistics().stream()
                 .filter(kwStat -> statisticProvider.getWordCountAcceptor().accept(kwStat.getWordsCount()))
                 .map(kwStat -> {
                     val item = new TfIdfAnalysisChartCategoryItem(kwStat.getKeyword(), kwStat.getSummaryStatistic());
                     // Your own page is excluded, so this count covers competitor pages only.
                     item.setOnPagesOccurrence(kwStat.getOccurrenceOnPagesWithout(CompetitorAnalysisStatistic.YOUR_PAGE_ID));
                     allPagesId.forEach(pageId -> {
                         // Every page id gets an entry for every keyword, whether or not the
                         // keyword occurs there.
                         item.putPageData(pageId, kwStat.getTdIdfForPage(pageId));
                     });
                     return item;
                 }).collect(Collectors.toList());

        // LinkedHashMap keeps getAllPageIds order, which then drives color assignment, tooltip
        // order and checkbox order alike.
        Map<String, Color> pagesColors = new LinkedHashMap<>();
        allPagesId.forEach(pageId -> {
            pagesColors.put(pageId, consumedColorsQueue.pop());
        });

        val chartDataForRange = new TfIdfAnalysisChartData(pagesColors, chartData);
		chartView.getChart().setData(chartDataForRange);
		chartView.getChart().setPrimaryPage(CompetitorAnalysisStatistic.YOUR_PAGE_ID,
				pagesColors.get(CompetitorAnalysisStatistic.YOUR_PAGE_ID));
		chartView.getChart().setToolTipDataOrder(new ArrayList<>(pagesColors.keySet()));

        List<TfIdfAnalysisInScrollPanelCheckBox> panelCheckBoxes = pagesColors.entrySet().stream().map(entry -> {
            val pageId = entry.getKey();
            val checkBox = new TfIdfAnalysisInScrollPanelCheckBox(pageId,
                    Objects.equals(pageId, CompetitorAnalysisStatistic.YOUR_PAGE_ID), entry.getValue());
            // The listener reads the checkbox from the event source and enables or disables the
            // chart series for its value according to its selection state.
            checkBox.addActionListener(e -> {
                val checkBox1 = (TfIdfAnalysisInScrollPanelCheckBox) e.getSource();
                chartView.getChart().setEnableDataFor(checkBox1.getValue(), checkBox1.isSelected());
            });
            return checkBox;
        }).collect(Collectors.toList());

        chartView.setChartData(panelCheckBoxes);
        // Only your own page's series is switched on here; the other pages are enabled through
        // their checkbox listeners.
        chartView.getChart().setEnableDataFor(CompetitorAnalysisStatistic.YOUR_PAGE_ID, true);

        if (null != WebsiteAuditorStringKey.getMarker()) {
            TfIdfAnalysisChartPlaceholderCardController.setKeyword("");
        }
    }

	public void setSelectedKeyword(String keyword) {
		// Null is passed to the chart as an empty string.
		this.chartView.getChart().setSelectedKeyword(null == keyword ? "" : keyword);
	}

	/**
	 * Set in createView and null until then.
	 */
	private TfIdfAnalysisChartView chartView;
}

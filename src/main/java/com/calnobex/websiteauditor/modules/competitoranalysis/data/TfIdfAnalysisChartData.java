/*
 * Bundles the input for the TF-IDF analysis chart: a map from page key to colour, plus the
 * category items. The constructor keeps both references exactly as passed, and the getters return
 * those same objects.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.data;

import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.chart.TfIdfAnalysisChartCategoryItem;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public class TfIdfAnalysisChartData {

	private final Map<String, Color> pageColors;
	private final List<TfIdfAnalysisChartCategoryItem> items;
	
	public TfIdfAnalysisChartData(Map<String, Color> pageColors,  List<TfIdfAnalysisChartCategoryItem> items){
		this.pageColors = pageColors;
		this.items = items;
	}

	public Map<String, Color> getPageColors() {
		return pageColors;
	}

	public List<TfIdfAnalysisChartCategoryItem> getItems() {
		return items;
	}

}

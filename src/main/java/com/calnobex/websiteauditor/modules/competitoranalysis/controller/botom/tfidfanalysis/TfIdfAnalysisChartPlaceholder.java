/*
 * Placeholder panel shown in place of the TF-IDF chart when there is nothing to chart; it only
 * creates its view and does nothing on init or refresh.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.tfidfanalysis;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.tfidfanalysis.TfIdfAnalysisChartPlaceholderView;

public class TfIdfAnalysisChartPlaceholder extends PanelController {

	@Override
	protected LocalizedPanel createView() {
		return new TfIdfAnalysisChartPlaceholderView();
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {

	}
}

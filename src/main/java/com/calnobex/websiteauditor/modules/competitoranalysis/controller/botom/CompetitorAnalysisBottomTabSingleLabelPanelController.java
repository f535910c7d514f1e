/*
 * Shows the currently selected competitor-analysis keyword in a single label. refreshData pulls
 * the keyword from the keyword provider and writes it into the view that createView built, so
 * createView must run before the first refresh. A static enabled flag is shared by every instance
 * and toggled from the bottom tab controller.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.competitoranalysis.data.CompetitorAnalysisKeywordProvider;
import com.calnobex.websiteauditor.modules.competitoranalysis.view.bottom.CompetitorAnalysisBottomTabSingleLabelPanelView;
import lombok.val;

public class CompetitorAnalysisBottomTabSingleLabelPanelController extends PanelController {

	private CompetitorAnalysisBottomTabSingleLabelPanelView view;
	static {
		if (isEnabled()) {
			setEnabled(true);
		}
	}
	@Override
	protected LocalizedPanel createView() {
		view = new CompetitorAnalysisBottomTabSingleLabelPanelView();
		return view;
	}

	@Override
	protected void initController() throws Exception {
	}

	@Override
	protected void refreshData() throws Exception {
		val keywordProvider = this.getNotNullProvider(CompetitorAnalysisKeywordProvider.class);
		val keyword = keywordProvider.getSelectedKeyword();
		// Whatever the provider returns, including null, is passed straight to the label.
		view.getLabel().setText(keyword);
	}

	public static void setEnabled(boolean enabled) {
		CompetitorAnalysisBottomTabSingleLabelPanelController.enabled = enabled;
	}

	public static boolean isDisabled() {
		return !enabled;
	}
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Has no initializer, so it starts false, including when the static block above reads it
	 * during class initialization.
	 */
	private static boolean enabled;
}

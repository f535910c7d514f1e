/*
 * Builds the bottom area of competitor analysis as a button-tab container with two tabs, a TF-IDF
 * chart card and a competitors table, plus a separately created single-label content panel. A
 * keyword selection comes in through setSelectedKeyword. It pushes the keyword straight into the
 * chart card and invalidates the table and label controllers, which read the keyword from the
 * keyword provider on refresh. Tab titles come from string keys that the static initializer builds
 * once.
 */
package com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom;

import com.calnobex.commons.mvc.controllers.ButtonTypeTabController;
import com.calnobex.commons.mvc.views.ButtonTabView;
import com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.competitors.CompetitorsTableController;
import com.calnobex.websiteauditor.modules.competitoranalysis.controller.botom.tfidfanalysis.TfIdfAnalysisChartPlaceholderCardController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import lombok.val;

public class CompetitorAnalysisBottomTabController extends ButtonTypeTabController {

	/**
	 * Assigned in initController; setSelectedKeyword dereferences all three fields, so it must not
	 * be called before initController has run.
	 */
	private TfIdfAnalysisChartPlaceholderCardController tfIdfChartPlaceholderCardController;
	private CompetitorsTableController competitorsTableController;
	private CompetitorAnalysisBottomTabSingleLabelPanelController singleLabelPanelController;

	public CompetitorAnalysisBottomTabController() {
		super(CompetitorAnalysisBottomTabController.class.getName());
	}

	@Override
	protected void initController() throws Exception {
		boolean enabled = CompetitorAnalysisBottomTabSingleLabelPanelController.isEnabled();
		// Tabs are added in this order, so tabTitleKeys index 0 labels the chart tab and index 1
		// labels the competitors tab.
		this.tfIdfChartPlaceholderCardController = (TfIdfAnalysisChartPlaceholderCardController) (Object) this.addTab(
				new WebsiteAuditorStringKey(tabTitleKeys[0]), TfIdfAnalysisChartPlaceholderCardController.class);
		this.competitorsTableController = (CompetitorsTableController) this
				.addTab(new WebsiteAuditorStringKey(tabTitleKeys[1]), CompetitorsTableController.class);
		// Created as a content controller rather than as a tab, and laid out with the default
		// container layout.
		this.singleLabelPanelController = (CompetitorAnalysisBottomTabSingleLabelPanelController) createContentController(
				CompetitorAnalysisBottomTabSingleLabelPanelController.class,
				(ButtonTabView.ContainerLayout) new ButtonTabView.DefaultContainerLayout());
		if (enabled) {
			WebsiteAuditorStringKey.setMarker("");
		}
	}

	@Override
	protected void refreshData() throws Exception {
	}

	public void setSelectedKeyword(String keyword) {
		this.tfIdfChartPlaceholderCardController.setSelectedKeyword(keyword);
		val enabled = CompetitorAnalysisBottomTabSingleLabelPanelController.isEnabled();
		// The table and label get no keyword argument; invalidating them makes them fetch the
		// selection from the keyword provider in their own refreshData.
		this.competitorsTableController.invalidateData();
		this.singleLabelPanelController.invalidateData();
		if (null != WebsiteAuditorStringKey.getMarker()) {
			// When a marker is set, each call flips the label panel's shared static flag relative
			// to the value read before the invalidation calls.
			CompetitorAnalysisBottomTabSingleLabelPanelController.setEnabled(!enabled);
		}
	}

	/**
	 * Holds exactly two entries, filled in order by the static initializer below and read only by
	 * initController.
	 */
	private static final String[] tabTitleKeys;

	// Decodes the tab title string keys from length-prefixed chunks
	static {
		String[] decoded = new String[2];
		int count = 0;
		String encoded = "";
		int encodedLength = encoded.length();
		// Length of the first chunk; each later chunk length is read from the character that
		// directly follows the previous chunk.
		int chunkLength = '<';
		int position = -1;
		while (true) {
			position++;
			char[] chars = encoded.substring(Math.min(position, encoded.length()), Math.min(position + chunkLength, encoded.length())).toCharArray();
			int index = 0;
			while (index < chars.length) {
				int key;
				switch (index % 7) {
				case 0:
					key = 38;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 113;
					break;
				case 3:
					key = 4;
					break;
				case 4:
					key = 44;
					break;
				case 5:
					key = 83;
					break;
				default:
					key = 110;
					break;
				}
				// Each character is XORed with 96 combined with a key picked by its index within
				// the chunk modulo 7, so the key pattern restarts at every chunk.
				chars[index] = (char) (chars[index] ^ (96 ^ key));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// The loop ends once the position passes the end of the input, so the number of chunks
			// must not exceed the two slots of the result array.
			if (position >= encodedLength) {
				break;
			}
			chunkLength = encoded.charAt(position);
		}
		tabTitleKeys = decoded;
	}
}

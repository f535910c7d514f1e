/*
 * Backs the content of the add-page dialog. refreshData resets the view: it fills in the project
 * URL as the page text, offers every unmapped keyword as a suggestion and clears the chosen
 * keywords. The getters and setPageUrlError let AddPageDialogController read the input and flag
 * the URL field. The view is built in createView, so refreshData and the getters depend on it
 * having run.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.modules.pageanalysis.views.AddAnalyzedPagePanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Collections;
import java.util.List;

/**
 * Controller for add analyzed page panel 
 */
public class AddPagePanelController extends PanelController {

	private AddAnalyzedPagePanelView view;

	private static final String[] LOCALIZATION_KEYS;

	// decodes the packed string constants; each segment after the first is prefixed by its length
	static {
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		// Same packed layout as in AddPageDialogController, but the first segment's length is the
		// char code of ',', which is 44; later lengths come from the char after each segment.
		int segmentLength = ',';
		int position = -1;
		while (true) {
			position++;
			if (position + segmentLength > packed.length()) {
				break;
			}
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			// Each char is XORed with 88 XOR a mask picked by its index modulo 7.
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 31;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 47;
						break;
					case 3:
						mask = 14;
						break;
					case 4:
						mask = 113;
						break;
					case 5:
						mask = 98;
						break;
					default:
						mask = 80;
						break;
				}
				chars[index] = (char) (chars[index] ^ (88 ^ mask));
				index++;
			}
			decoded[count++] = new String(chars).intern();
			position += segmentLength;
			if (position >= packedLength) {
				break;
			}
			segmentLength = packed.charAt(position);
		}
		LOCALIZATION_KEYS = decoded;
	}
	
	@Override
	protected LocalizedPanel createView() {
		// The second decoded key is passed first to the view constructor and the first key second.
		view = new AddAnalyzedPagePanelView(new WebsiteAuditorStringKey(LOCALIZATION_KEYS[1]), 
				new WebsiteAuditorStringKey(LOCALIZATION_KEYS[0]));
		return view;
	}

	@Override
	protected void initController() throws Exception {

	}

	@Override
	protected void refreshData() throws Exception {
		WebsiteAuditorProjectService websiteProjectService = getWebsiteProjectService();
		// Prefills the URL field with the project URL in Unicode form; AddPageDialogController
		// later checks entered URLs against this same project URL for scope.
		view.setAnalyzedPageText(websiteProjectService.getProjectUrl().toUnicodeString());
		// Suggestions are the keywords the keyword map service reports as unmapped.
		view.setSuggestedKeywords(websiteProjectService.getPageAnalysisService().getKeywordsMapService().getAllUnMappedKeywords());
		view.setKeywords(Collections.emptyList());
		// Focus is requested last, after every field has been filled.
		view.requestFocus();
	}

	private WebsiteAuditorProjectService getWebsiteProjectService() {
		ProjectServiceProvider projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
		return (WebsiteAuditorProjectService)projectServiceProvider.getProjectService();
	}

	/**
	 * Reads the view's current list on each call; nothing is cached in the controller.
	 */
	public List<String> getKeywords() {
		return view.getKeywords();
	}
	
	public String getPageUrlStr() {
		return view.getAnalyzedPageText();
	}

	public void setPageUrlError() {
		view.setAnalyzedPageError();
	}
}

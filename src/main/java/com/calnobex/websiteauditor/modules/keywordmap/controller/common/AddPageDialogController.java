/*
 * Runs the add-page dialog. AddPagePanelController supplies the URL text and the chosen keywords.
 * validate accepts the URL only if it is non-empty, parses with UnicodeURLUtil.getURLHttp, lies
 * inside the project's crawl scope and is not already one of the project's pages. collectData then
 * turns the input into a UnicodeURL and a keyword list, which callers read through getPageUrl and
 * getKeywords after the dialog closes. The dialog gets a fixed size and is placed next to its
 * invoker.
 */
package com.calnobex.websiteauditor.modules.keywordmap.controller.common;

import com.calnobex.commons.application.localization.LocalizedValidationException;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.DialogPositionCalculator;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedSingleButtonDialogController;
import com.calnobex.commons.mvc.views.DialogView;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.commons.validation.ValidationException;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.util.Collections;
import java.util.List;

/**
 * Controller for add analyzed page dialog
 */
public class AddPageDialogController extends UndecoratedSingleButtonDialogController {

	private AddPagePanelController panelController;
	
	/**
	 * Stays null until collectData parses the entered URL.
	 */
	private UnicodeURL pageUrl = null;
	
	/**
	 * Starts as the shared empty list and is replaced by the panel's list in collectData.
	 */
	private List<String> keywords = Collections.emptyList();

	private static final String[] LOCALIZATION_KEYS;

	// decodes the packed string constants; each segment after the first is prefixed by its length
	static {
		// In the packed layout the first segment has a fixed length of 17, and after each segment
		// the next char holds the next segment's length. Position starts at -1 and is advanced at
		// the top of the loop, which steps past that length char. For example, the first segment
		// spans 0 to 16, its length char is read at 17, and the next segment starts at 18.
		String[] decoded = new String[2];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		int segmentLength = 17;
		int position = -1;
		while (true) {
			position++;
			if (position + segmentLength > packed.length()) {
				break;
			}
			char[] chars = packed.substring(position, position + segmentLength).toCharArray();
			int index = 0;
			// Each char is XORed with 17 XOR a mask picked by its index modulo 7.
			while (index < chars.length) {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 20;
						break;
					case 1:
						mask = 118;
						break;
					case 2:
						mask = 10;
						break;
					case 3:
						mask = 9;
						break;
					case 4:
						mask = 81;
						break;
					case 5:
						mask = 117;
						break;
					default:
						mask = 8;
						break;
				}
				chars[index] = (char) (chars[index] ^ (17 ^ mask));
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
	
	public AddPageDialogController() {
		// The keys are used in reverse order: the second decoded key goes first as a plain String,
		// and the first is wrapped in a WebsiteAuditorStringKey.
		super(LOCALIZATION_KEYS[1], new WebsiteAuditorStringKey(LOCALIZATION_KEYS[0]), 4);
	}
	
	
	@Override
	protected void initController() throws Exception {
		// The content panel is created once and kept, because collectData and validate read its
		// fields.
		panelController = setContentPane(AddPagePanelController.class);
	}

	@Override
	protected void refreshData() throws Exception {
		// Empties whatever list the field holds: the initial empty list, or the list stored by the
		// last collectData.
		keywords.clear();
	}

	@Override
	protected void collectData() {
		keywords = panelController.getKeywords();
		try {
			pageUrl = UnicodeURLUtil.getURLHttp(panelController.getPageUrlStr());
		} catch (MalformedURLException e) {
		}
		keywords = panelController.getKeywords();
	}

	@Override
	protected void validate() throws ValidationException {
		// Rejects input in four cases, each marking the URL field and throwing a
		// LocalizedValidationException with no message. The cases are: empty text; text getURLHttp
		// cannot parse; a URL outside the project URL's scope, where the crawling settings decide
		// whether subdomains count; and a page the resources service already holds.
		WebsiteAuditorProjectService websiteProjectService = getWebsiteProjectService();
		String pageUrlStr = panelController.getPageUrlStr();
		try {
			if(StringUtil.isEmpty(pageUrlStr)) {
				panelController.setPageUrlError();
				throw new LocalizedValidationException(null);
			}
			UnicodeURL pageUrl = UnicodeURLUtil.getURLHttp(pageUrlStr);
			UnicodeURL projectUrl = websiteProjectService.getProjectUrl();
			if(!CrawlingUtil.isInScope(projectUrl, pageUrl, websiteProjectService.createCrawlingSetting().isUseSubDomain())) {
				panelController.setPageUrlError();
				throw new LocalizedValidationException(null);
			}
			if(websiteProjectService.getResourcesService().containsPage(pageUrl)) {
				panelController.setPageUrlError();
				throw new LocalizedValidationException(null);
			}
		} catch (MalformedURLException e) {
			panelController.setPageUrlError();
			throw new LocalizedValidationException(null);
		}
	}

	@Override
	protected void setWindowPosition(DialogView dialogView) {
		// Moves the dialog to the position computed from the invoker, keeping its current size,
		// but only while the invoker is on screen; otherwise the bounds are left as they are.
		if (invoker.isShowing()) {
			Point location = DialogPositionCalculator.calculatePositionByInvoker(dialogView, invoker);
			dialogView.setBounds(new Rectangle(location, new Dimension(dialogView.getWidth(), dialogView.getHeight())));
		}
	}

	@Override
	protected void viewCreated(LocalizedDialog view) {
		// The fixed size of 424 by 296 is passed through ScalingUtil.dimension_SC.
		view.setSize(ScalingUtil.dimension_SC(424, 296));
	}
	
	/**
	 * Null until collectData has parsed a URL.
	 */
	public UnicodeURL getPageUrl() {
		return pageUrl;
	}
	
	public List<String> getKeywords() {
		return keywords;
	}

	private WebsiteAuditorProjectService getWebsiteProjectService() {
		ProjectServiceProvider projectServiceProvider = getNotNullProvider(ProjectServiceProvider.class);
		return (WebsiteAuditorProjectService)projectServiceProvider.getProjectService();
	}
}

/*
 * Base controller for the panel under a factor's details that shows page HTML. A subclass builds
 * the view and redraws the source. This class wires the view's source-code toggle button and gives
 * subclasses the current page, its audit result and its target keyword phrases. When the button
 * becomes selected, the handler first loads the page's full content into the view and then lets
 * the subclass refresh.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.PageOptimizationUtil;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.views.PageAuditDetailsHTMLPanelView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class PageAuditDetailsBottomPanelController extends PanelController {
	private PageAuditDetailsHTMLPanelView htmlPanelView;

	protected void initController() {
	}

	protected LocalizedPanel createView() {
		this.htmlPanelView = this.createHtmlPanelView();
		// On each toggle, when the button is now selected, the page content is loaded first.
		// refreshSourceView then runs in both states, except when the button is selected and the
		// shared cached text is null; in that case the handler returns after loading.
		this.htmlPanelView.getSourceCodeButton().addActionListener((e) -> {
			String cachedText = NumberOfPanelController.getCachedText();
			if (this.htmlPanelView.getSourceCodeButton().isSelected()) {
				this.updateViewSource();
				if (cachedText == null) {
					return;
				}
			}

			this.refreshSourceView();
		});
		return this.htmlPanelView;
	}

	protected PageAuditResultView getPageAuditResultView() {
		AuditResultProvider provider = (AuditResultProvider)this.getNotNullProvider(AuditResultProvider.class);
		return (PageAuditResultView)provider.getAuditResult();
	}

	private void updateViewSource() {
		// getProvider is cast and used without a null check, so a missing page provider ends in a
		// NullPointerException.
		WebsiteAuditorPageProvider provide = (WebsiteAuditorPageProvider)this.getProvider(WebsiteAuditorPageProvider.class);
		WebsiteAuditorPage page = provide.getWebsiteAuditorPage();
		this.htmlPanelView.setViewSource(page.getContent());
	}

	protected WebsiteAuditorPage getWebsitePage() {
		WebsiteAuditorPageProvider provide = (WebsiteAuditorPageProvider)this.getProvider(WebsiteAuditorPageProvider.class);
		return provide.getWebsiteAuditorPage();
	}

	/**
	 * Collects every form of each target keyword phrase into one set, so forms shared by several
	 * keywords appear once. An empty keyword list gives an empty set. When the shared cached text
	 * is non-null, only the first keyword is expanded.
	 */
	protected Set<String> getTargetKeywordPhrases() {
		String cachedText = NumberOfPanelController.getCachedText();
		Set<String> phrases = new HashSet<>();

		WebsiteAuditorPage page = this.getWebsitePage();
		List<String> targetKeywordsList = page.getTargetKeywordsList();

		for(String next : targetKeywordsList) {
			phrases.addAll(PageOptimizationUtil.getPhraseWithForms(next));
			if(cachedText != null) {
				break;
			}
		}

		return phrases;
	}

	protected abstract void refreshSourceView();

	protected abstract PageAuditDetailsHTMLPanelView createHtmlPanelView();
}

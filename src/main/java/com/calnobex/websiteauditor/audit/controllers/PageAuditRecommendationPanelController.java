/*
 * Shows the recommendation for the selected audit result. On refresh it takes the result view from
 * AuditResultProvider and gets that factor's recommendation from a factory built for the current
 * page. It fills the description, status, screenshot and about text into a scrollable view, plus
 * the how-to-fix text for problem statuses. The factory is created lazily and dropped on release,
 * so the next refresh rebuilds it from the then-current page.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.IPageAuditRecommendationFactory;
import com.calnobex.websiteauditor.modules.audit.PageAuditRecommendation;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.recommendation.PageAuditRecommendationFactory;
import com.calnobex.websiteauditor.audit.views.PageAuditRecommendationPanelView;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageInfoProvider;

import java.awt.BorderLayout;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Class PageAuditRecommendationPanelController for website audit factor panels
 */
public class PageAuditRecommendationPanelController extends PanelController {
	private PageAuditRecommendationPanelView view;
	private JScrollPane scrollPane;
	/**
	 * Created on the first refresh after construction or release, and reused by later refreshes.
	 */
	private IPageAuditRecommendationFactory recommendationFactory;

    @Override
    protected void initController() {
	}

    @Override
    protected LocalizedPanel createView() {
		view = new PageAuditRecommendationPanelView();
		LocalizedPanel result = new LocalizedPanel(new BorderLayout());
        // Horizontal scrolling is switched off, so the view must fit the viewport width and only
        // vertical scrolling is offered.
        scrollPane = new JScrollPane(view, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setBorder(BorderFactory.createEmptyBorder());
		result.add(scrollPane);
		return result;
	}
	
	@Override
    protected void refreshData() {
		
		// Uses the page present at that first refresh; later refreshes keep the same factory until
		// released clears it.
		if(recommendationFactory == null) {
			WebsiteAuditorPage websiteAuditorPage = ((WebsiteAuditorPageInfoProvider) getProvider(WebsiteAuditorPageInfoProvider.class)).getWebsiteAuditorPage();
			this.recommendationFactory = new PageAuditRecommendationFactory(websiteAuditorPage);
		}

        // The provider must hold a result here; a null one throws NullPointerException on the next
        // line.
        PageAuditResultView resultView = getAuditResultView();
		PageAuditResult result = resultView.getAuditResult();
		PageAuditFactorType type = resultView.getPageAuditFactorType();

		AuditStatusType statusType = result.getAuditStatusType();
        PageAuditRecommendation recommendation =
                recommendationFactory.getPageAuditRecommendation(type);
		
		view.setAuditStatusType(statusType);
		view.setStatusFactorDescription(recommendation.getDescriptionText(result));
        // The how-to-fix section is filled and shown only for WARNING or ERROR; every other status
        // hides it.
        if (isProblemStatus(statusType)) {
			view.showHowFixDescription();
			view.setHowFixDescription(recommendation.getHowToFixText(result));
        } else {
			view.hideHowFixDescription();
		}
		view.setStatusFactorRecommendation(recommendation.getStatusText(result));
		view.setScreenshot(recommendation.getScreenshot());
		view.setAboutFactorDescription(recommendation.getAboutText(result));
		
		// Deferred with invokeLater so it runs after already queued events, which puts the
		// viewport back at the top for each new result.
		SwingUtilities.invokeLater(() -> scrollPane.getViewport().setViewPosition(new Point(0, 0)));
		
	}

	private PageAuditResultView getAuditResultView() {
		return (PageAuditResultView) ((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult();
	}
	
	private boolean isProblemStatus(AuditStatusType statusType) {
        return statusType == AuditStatusType.WARNING
                || statusType == AuditStatusType.ERROR;
    }

	@Override
    protected void released() {
		// Clearing the factory makes the next refresh build a new one for the page present at that
		// time.
		this.recommendationFactory = null;
	}
}

/*
 * Picks which sub-card fills a page-audit explanation area. setExplanationType stores the selected
 * view and invalidates data, and refreshData switches on that view to call showCard with a
 * controller class. For the details view, the card depends on the factor type of the current
 * result from the AuditResultProvider.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.controllers.PageAuditRecommendationPanelController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.competitors.controllers.CompetitorsDataCardController;
import com.calnobex.websiteauditor.modules.pageaudit.factor.controllers.PageAuditFactorViewCardController.PageAuditFactorView;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.controllers.PageAuditDetailsCardController;

public class PageAuditSlaveTypeCardController extends CardController {

	/**
	 * Defaults to DETAILS, so a refresh before any setExplanationType call takes the factor-type
	 * branch.
	 */
	private PageAuditFactorView explanationType = PageAuditFactorView.DETAILS;
	private static final String errorPrefix;

	// Decodes the XOR-encoded message text
	static {
		char[] chars = "".toCharArray();
		int[] key = {93, 75, 34, 24, 19};
		for (int i = 0; i < chars.length; i++) {
			// Each character is XORed with key[i % 5], so the five-entry key repeats; index 7, for
			// example, uses key[2], which is 34.
			chars[i] = (char) (chars[i] ^ key[i % 5]);
		}
		errorPrefix = new String(chars).intern();
	}

	protected void initController() {
	}
	
	
	@Override
	protected void refreshData() {
		switch (explanationType) {
            case COMPETITORS:
                showCard(CompetitorsDataCardController.class);
                break;
            case RECOMMENDATION:
                showCard(PageAuditRecommendationPanelController.class);
                break;
            case DETAILS:
                showCardForFactorType();
                break;
            default:
                // Reached only for a view constant not handled above; the message is the constant
                // followed by errorPrefix.
                throw new IllegalArgumentException(explanationType + errorPrefix);
		}

	}

	private void showCardForFactorType() {
		PageAuditFactorType factorType = currentFactorType();
        // Empty alt text and every LINKS-category factor use the link-style cards, while all other
        // factors go to the general details card.
        if(factorType == PageAuditFactorType.EMPTY_ALT_TEXT || factorType.getFactorCategory() == PageAuditFactorCategory.LINKS) {

            // Within that group only BROKEN_LINKS gets its own panel, and any other LINKS factor
            // gets the table panel.
            if (factorType == PageAuditFactorType.BROKEN_LINKS) {
                showCard(PageAuditDetailsBrokenLinksPanelController.class);
            } else {
                showCard(PageAuditDetailsInTablePanelController.class);
            }
            
        } else {
            // the program's details card picks the "number of" and page-speed cards by the program's factor types
            showCard(PageAuditDetailsCardController.class);
        }
	}
	
	private PageAuditFactorType currentFactorType() {
		AuditResultProvider auditResultProvider = (AuditResultProvider) getProvider(AuditResultProvider.class);
		// The cast requires the provider's result to be a PageAuditResultView; any other type
		// throws ClassCastException.
		return ((PageAuditResultView) auditResultProvider.getAuditResult()).getPageAuditFactorType();
	}

	void setExplanationType(PageAuditFactorView explanationType) {
		this.explanationType = explanationType;
		// Invalidating after the assignment means any refresh it triggers already sees the new
		// view.
		invalidateData();
	}

}

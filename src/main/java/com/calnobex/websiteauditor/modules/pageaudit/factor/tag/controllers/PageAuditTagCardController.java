/*
 * Picks the details card for a one-page audit factor. On each refresh it reads the audit result
 * from the AuditResultProvider, takes the result's factor type and shows the panel controller card
 * listed for that type.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.tag.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.pageaudit.factor.details.controllers.PageAuditDetailsHTMLListPanelController;
import com.calnobex.websiteauditor.audit.controllers.PageAuditDetailsHTMLSinglePanelController;
import com.calnobex.websiteauditor.audit.controllers.PageAuditDetailsImagesPanelController;

public class PageAuditTagCardController extends CardController {
	@Override
	protected void initController() {
	}

	@Override
	protected void refreshData() {
        PageAuditResultView result = getAuditResultView();

        PageAuditFactorType pageAuditFactorType = result.getPageAuditFactorType();
        // This check runs only when assertions are enabled. Without them, a type that is not
        // one-page still reaches the switch and, if unlisted, the default throw.
        assert PageAuditFactorType.isOnePage(pageAuditFactorType);

        switch (pageAuditFactorType) {
		case KEYWORDS_IN_TITLE:
		case KEYWORDS_IN_META_KWS:
        case KEYWORDS_IN_META_DESCRIPTION:
		case KEYWORDS_IN_BODY:
			showCard(PageAuditDetailsHTMLSinglePanelController.class);
            break;
		case KEYWORDS_IN_ALT_TEXT:
			showCard(PageAuditDetailsImagesPanelController.class);
            break;
        case KEYWORDS_IN_H2H6:
        case KEYWORDS_IN_H1:
        case KEYWORDS_IN_BOLD:
        case KEYWORDS_IN_ITALIC:
        case KEYWORDS_IN_LINK_ANCHORS:
			showCard(PageAuditDetailsHTMLListPanelController.class);
            break;
        default:
			// Any factor type not listed above stops the refresh with an IllegalArgumentException
			// whose message is the type's name.
			throw new IllegalArgumentException(pageAuditFactorType.name());
		}
	}
	
	
	private PageAuditResultView getAuditResultView() {
		AuditResultProvider provider = getNotNullProvider(AuditResultProvider.class);
		// The cast means a provider holding any other result type makes the refresh throw
		// ClassCastException.
		return (PageAuditResultView)provider.getAuditResult();
	}
}

/*
 * Picks the card for the explanation area: the explanation panel when the AuditResultProvider
 * holds a result, and the empty placeholder panel when that result is null.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;

public class SiteAuditExplanationStatusCardController extends CardController {
    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
		if(((AuditResultProvider)getProvider(AuditResultProvider.class)).getAuditResult() != null) {
			showCard(SiteAuditExplanationPanelController.class);
			if(!SiteAuditPanelController.earlyExit){
				return;
			}
		}
        showCard(SiteAuditEmptyPanelController.class);
    }
}

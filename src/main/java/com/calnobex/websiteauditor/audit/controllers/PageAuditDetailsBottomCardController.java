/*
 * Picks which detail card to show for the page-audit factor set through setAuditFactorType. Title,
 * meta description, meta keywords and body factors go to one card. Heading, bold, italic and
 * link-anchor factors go to a second, and alt text to a third.
 */
package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.mvc.controllers.CardController;

public class PageAuditDetailsBottomCardController extends CardController {

    private PageAuditFactorType auditFactorType;

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        // A switch on a null enum throws NullPointerException, so this guard must stay ahead of
        // it.
        if (auditFactorType == null) {
            return; // built before the details panel hands it a factor
        }
        switch( auditFactorType ) {
	    	case KEYWORDS_IN_TITLE:
	    	case KEYWORDS_IN_META_DESCRIPTION:
	    	case KEYWORDS_IN_META_KWS:
	    	case KEYWORDS_IN_BODY:
				showCard(PageAuditDetailsHTMLSinglePanelController.class);
				break;
            case KEYWORDS_IN_H1:
            case KEYWORDS_IN_H2H6:
            case KEYWORDS_IN_BOLD:
            case KEYWORDS_IN_ITALIC:
            case KEYWORDS_IN_LINK_ANCHORS:
                showCard(PageAuditDetailsHTMLListPanelController.class);
                break;
            case KEYWORDS_IN_ALT_TEXT:
            	showCard(PageAuditDetailsImagesPanelController.class);
            	break;
            // Any other factor type is rejected, with its name as the message.
            default:
            	throw new IllegalArgumentException(auditFactorType.name());
        }
    }

    void setAuditFactorType(PageAuditFactorType auditFactorType) {
        this.auditFactorType = auditFactorType;
        // The factor is stored before invalidateData, so any refresh that call prompts sees the
        // new value.
        invalidateData();
    }

}

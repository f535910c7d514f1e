package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.commons.application.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.mvc.controllers.CardController;

public class PageAuditDetailsBottomCardController extends CardController {

    private PageAuditFactorType auditFactorType;

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        switch( auditFactorType ) {
	    	case SLIDESHARE_URL:
	    	case PAGE_VIDEO_TAGS:
	    	case SOURCE_CODE_RATIO:
	    	case PROPER_RESPONSE_CODE:
				showCard(PageAuditDetailsHTMLSinglePanelController.class);
				break;
            case DUPLICATE_META_DESCRIPTIONS:
            case DUPLICATE_META_KEYWORDS:
            case PUBLIC_ID:
            case DUPLICATE_PAGE_TITLES:
            case PAGE_TITLE_LENGTH:
                showCard(PageAuditDetailsHTMLListPanelController.class);
                break;
            case NO_IMAGES_ALT_TEXT:
            	showCard(PageAuditDetailsImagesPanelController.class);
            	break;
            default:
            	throw new IllegalArgumentException(auditFactorType.name());
        }
    }

    void setAuditFactorType(PageAuditFactorType auditFactorType) {
        this.auditFactorType = auditFactorType;
        invalidateData();
    }

}

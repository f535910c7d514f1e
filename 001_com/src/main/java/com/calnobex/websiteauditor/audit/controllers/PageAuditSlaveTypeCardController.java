package com.calnobex.websiteauditor.audit.controllers;

import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorCategory;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;

public class PageAuditSlaveTypeCardController extends CardController {

	private PageAuditExplanationType explanationType = PageAuditExplanationType.DETAILS;
	private static final String errorPrefix;

	// Decodes the XOR-encoded message text
	static {
		char[] chars = "".toCharArray();
		int[] key = {93, 75, 34, 24, 19};
		for (int i = 0; i < chars.length; i++) {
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
                showCard(PageAuditCompetitorsPanelController.class);
                break;
            case RECOMMENDATION:
                showCard(PageAuditRecommendationPanelController.class);
                break;
            case DETAILS:
                showCardForFactorType();
                break;
            default:
                throw new IllegalArgumentException(explanationType + errorPrefix);
		}

	}

	private void showCardForFactorType() {
		PageAuditFactorType factorType = currentFactorType();
        if(factorType == PageAuditFactorType.EMPTY_ALT_TEXT || factorType.getFactorCategory() == PageAuditFactorCategory.LINKS) {

            if (factorType == PageAuditFactorType.BROKEN_LINKS) {
                showCard(PageAuditDetailsBrokenLinksPanelController.class);
            } else {
                showCard(PageAuditDetailsInTablePanelController.class);
            }
            
        } else if (factorType == PageAuditFactorType.NUMBER_UNCOMPRESSED_RESOURCES) {
        	showCard(NumberUncompressedResourcePanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_UNCOMPRESSED_IMAGES) {
        	showCard(NumberUncompressedImagePanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_UNCACHEABLE_RESOURCES) {
        	showCard(NumberUncachableResourcePanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_RESOURCES_NOT_MINIFIED) {
        	showCard(NumberNotMinifiedPanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_RENDERBLOCKING_JS_CSS) {
        	showCard(NumberRenderBlockingPanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_TOO_SMALL_FONT) {
        	showCard(NumberSmallFontPanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_TOO_SMALL_TAP) {
        	showCard(NumberSmallTapPanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_FALL_OUTSIDE_VIEWPORT) {
        	showCard(NumberFallOutsidePanelController.class);
        	
        } else if (factorType == PageAuditFactorType.NUMBER_PLUGINS) {
        	showCard(NumberPluginsPanelController.class);
        	
        } else {
            showCard(PageAuditDetailsPanelController.class);
        }
	}
	
	private PageAuditFactorType currentFactorType() {
		AuditResultProvider auditResultProvider = (AuditResultProvider) getProvider(AuditResultProvider.class);
		return ((PageAuditResultView) auditResultProvider.getAuditResult()).getPageAuditFactorType();
	}

	void setExplanationType(PageAuditExplanationType explanationType) {
		this.explanationType = explanationType;
		invalidateData();
	}

}

/*
 * Picks the detail panel for the current audit factor. refreshData reads the factor type from the
 * audit result and shows the panel controller that matches it. Links-on-page and dofollow external
 * links share one panel, and every type not listed falls back to the generic details panel. The
 * class holds no state of its own, so each refresh decides again from the provider.
 */
package com.calnobex.websiteauditor.modules.pageaudit.factor.details.controllers;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.websiteauditor.audit.controllers.PageAuditDetailsPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.LocalizedPageFactorPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfBlockedMixedContentPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfBrokenLinksPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfBrokenResourcesPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfEmptyAltTextPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfLinksPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.NumberOfRestrictedResourcesPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.pagespeed.PageSpeedDesktopFactorPanelController;
import com.calnobex.websiteauditor.modules.audit.controllers.pagespeed.PageSpeedMobileFactorPanelController;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;

public class PageAuditDetailsCardController extends CardController {

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        PageAuditFactorType pageAuditFactorType = getPageAuditFactorType();
        // A switch on a null enum throws NullPointerException, so the audit result must carry a
        // factor type by this point.
        switch (pageAuditFactorType) {
            // Two factor types share NumberOfLinksPanelController, so that panel must handle both.
            case NUMBER_OF_LINKS_ON_PAGE:
            case DOFOLLOW_EXT_LINKS_OM_PAGE:
                showCard(NumberOfLinksPanelController.class);
                break;
            case BROKEN_LINKS:
                showCard(NumberOfBrokenLinksPanelController.class);
                break;
            case BROKEN_RESOURCES:
                showCard(NumberOfBrokenResourcesPanelController.class);
                break;
            case RESOURCES_RESTRICTED_FROM_INDEXING:
                showCard(NumberOfRestrictedResourcesPanelController.class);
                break;
            case EMPTY_ALT_TEXT:
                showCard(NumberOfEmptyAltTextPanelController.class);
                break;
            case BLOCKED_MIXED_CONTENT:
                showCard(NumberOfBlockedMixedContentPanelController.class);
                break;
            case GOOGLE_PAGE_SPEED_DESKTOP:
                showCard(PageSpeedDesktopFactorPanelController.class);
                break;
            case GOOGLE_PAGE_SPEED_MOBILE:
                showCard(PageSpeedMobileFactorPanelController.class);
                break;
            case LOCALIZATION:
                showCard(LocalizedPageFactorPanelController.class);
                break;
            // Any factor type not named above, including any new enum constant, lands here instead
            // of failing.
            default:
                showCard(PageAuditDetailsPanelController.class);
        }
    }

    private PageAuditFactorType getPageAuditFactorType() {
        // The provider and a PageAuditResultView result are assumed to be present. A result of
        // another type would fail the cast with ClassCastException.
        AuditResultProvider auditResultProvider = getProvider(AuditResultProvider.class);
        PageAuditResultView pageAuditResultView = (PageAuditResultView) auditResultProvider.getAuditResult();
        return pageAuditResultView.getPageAuditFactorType();
    }
}

/*
 * Shows the details card that matches the current site audit result's factor type. On refresh it
 * reads the result from the AuditResultProvider and picks a card. Specific factor types are
 * checked first, then the factor's result type. It then resets the quick-search filter. Any stored
 * factor update action is passed on to whichever card becomes active, and setFactorUpdateAction
 * also applies it to a card already showing. The active card is exposed as a table-info provider
 * only when the current result shows a details view.
 */
package com.calnobex.sitescan.modules.siteaudit.details.controllers;

import com.calnobex.commons.application.controllers.quicksearch.QuickSearchLayoutItemController;
import com.calnobex.commons.application.gui.ctable.CustomizableTableInfoProvider;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.audit.factor.ISiteAuditFactorType;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.controller.BrokenImagesDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.BrokenLinksDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.DofollowExternalLinksDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.EmptyAltTextDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.HreflangDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.LocalizationsDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.NoReturnHreflangsDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.PagesWithBlockedMixedContentDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.PagesWithExcessiveRedirectsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.PagesWithHreflangsDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditPagesDetailsPanelController;
import com.calnobex.sitescan.modules.siteaudit.controller.SiteAuditResourcesDetailsPanelController;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.sitescan.updateFactors.UpdateFactorMaker;

import org.jetbrains.annotations.Nullable;

public class SiteAuditDetailsCardController extends CardController implements UpdateFactorMaker {

    /**
     * Optional; refreshData skips the filter reset while this is null.
     */
    private QuickSearchLayoutItemController searchController;

    /**
     * Kept so that every card shown later gets the same update action, not only the one active
     * when it was set.
     */
    private FactorUpdateConsumer updateConsumer;

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        SiteAuditResultView siteAuditResultView = getCurrentAuditResult();

        showFactorDetails(siteAuditResultView.getSiteAuditFactorType());

        // Clears the previous filter so search text entered for an earlier factor does not carry
        // over to the card just shown.
        if (searchController != null) {
            searchController.clearFilter();
            searchController.refreshData();
        }
    }

    /**
     * For example, WRONG_URLS shows the shared hreflang panel, BROKEN_LINKS has its own panel, and
     * an unlisted type whose underlying result type is PAGE_SPEED falls through to the resources
     * panel.
     */
    private void showFactorDetails(SiteAuditFactorType factorType) {
        switch (factorType) {
            case BROKEN_LINKS:
                showCard(BrokenLinksDetailsPanelController.class);
                break;
            case PAGES_WITH_BROKEN_IMAGES:
                showCard(BrokenImagesDetailsPanelController.class);
                break;
            case PAGES_WITH_EMPTY_ALT_TEXT:
                showCard(EmptyAltTextDetailsPanelController.class);
                break;
            case PAGES_WITH_DOFOLLOW_EXTERNAL_LINKS:
                showCard(DofollowExternalLinksDetailsPanelController.class);
                break;
            case PAGES_WITH_BLOCKED_MIXED_CONTENT:
                showCard(PagesWithBlockedMixedContentDetailsPanelController.class);
                break;
            case PAGES_WITH_EXCESSIVE_REDIRECTS:
                showCard(PagesWithExcessiveRedirectsPanelController.class);
                break;
            case LOCALIZATIONS:
                showCard(LocalizationsDetailsPanelController.class);
                break;
            case PAGES_WITH_HREFLANG_TAGS:
                showCard(PagesWithHreflangsDetailsPanelController.class);
                break;
            case NO_RETURN_HREFLANG_LINKS:
                showCard(NoReturnHreflangsDetailsPanelController.class);
                break;
            // These six hreflang problem types share one panel.
            case NO_X_DEFAULT_HREFLANG_VALUE:
            case NON_CANONICAL_PAGES_WITH_HREFLANG_TAGS:
            case INCOMPLETE_HREFLANG_VALUES:
            case MULTIPLE_HREFLANG_VALUES:
            case WRONG_URLS:
            case WRONG_HREFLANG_VALUES:
                showCard(HreflangDetailsPanelController.class);
                break;
            default:
                // Fallback: the card depends on which kind of item the underlying factor type
                // lists.
                ISiteAuditFactorType originalFactorType = factorType.getSiteAuditFactorType();
                switch (originalFactorType.getResultType()) {
                    case RESOURCES:
                    case PAGE_SPEED: // the pages a page speed factor lists
                        showCard(SiteAuditResourcesDetailsPanelController.class);
                        break;
                    case PAGES:
                        showCard(SiteAuditPagesDetailsPanelController.class);
                        break;
                    // A result type with no matching panel ends in an IllegalArgumentException
                    // that names the factor type.
                    default:
                        throw new IllegalArgumentException(factorType + SiteAuditDetailsCardController.messageSuffix);
                }
        }

        // Runs after showCard so the action reaches the card that just became active; this
        // requires every card chosen above to implement UpdateFactorMaker.
        if (updateConsumer != null) {
            ((UpdateFactorMaker) getActiveController()).setFactorUpdateAction(updateConsumer);
        }
    }

    /**
     * Casts the provider's current result, so this controller expects a SiteAuditResultView there.
     */
    private SiteAuditResultView getCurrentAuditResult() {
        AuditResultProvider auditResultProvider = (AuditResultProvider) getNotNullProvider(AuditResultProvider.class);

        return (SiteAuditResultView) auditResultProvider.getAuditResult();
    }

    @Override
    public void setFactorUpdateAction(FactorUpdateConsumer updateConsumer) {
        // Stored first so cards shown on later refreshes receive it through showFactorDetails.
        this.updateConsumer = updateConsumer;

        // A card already on screen gets the consumer right away; with no active card, it is
        // applied on the next refresh instead.
        if (getActiveController() != null) {
            ((UpdateFactorMaker) getActiveController()).setFactorUpdateAction(updateConsumer);
        }
    }

    /**
     * Returns null when the result does not show a details view or when the active card does not
     * implement CustomizableTableInfoProvider.
     */
    @Nullable
    public CustomizableTableInfoProvider getCustomizableTableInfoProvider() {
        if (((AuditResultProvider) getNotNullProvider(AuditResultProvider.class)).getAuditResult().isShowDetailsView()) {
            PresentationController presentationController = getActiveController();

            if (presentationController instanceof CustomizableTableInfoProvider) {
                return (CustomizableTableInfoProvider) presentationController;
            }
        }
        return null;
    }

    /**
     * Enables the filter reset in refreshData; passing null turns it off.
     */
    public void setSearchController(QuickSearchLayoutItemController searchController) {
        this.searchController = searchController;
    }

    /**
     * One array shared by all instances, set by the static initializer or the public setter.
     */
    private static int[] cache;

    static {
        // Creates a five-slot array only when none has been set yet.
        if (SiteAuditDetailsCardController.getCache() == null) {
            SiteAuditDetailsCardController.setCache(new int[5]);
        }

        // decode the message suffix with a repeating 7-value key
        final char[] strpool = "".toCharArray();
        for (int i = 0; i < strpool.length; ++i) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 123;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 77;
                    break;
                case 4:
                    key = 9;
                    break;
                case 5:
                    key = 21;
                    break;
                default:
                    key = 47;
                    break;
            }
            strpool[i] ^= (char) (1 ^ key);
        }
        // Interned once during class initialization, before any instance can use it in an
        // exception message.
        messageSuffix = new String(strpool).intern();
    }

    /**
     * Replaces the shared array for every instance.
     */
    public static void setCache(int[] cache) {
        SiteAuditDetailsCardController.cache = cache;
    }

    public static int[] getCache() {
        return cache;
    }

    /**
     * Assigned exactly once, in the static initializer, and read only when showFactorDetails
     * throws.
     */
    private static final String messageSuffix;
}

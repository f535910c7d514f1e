/*
 * Chooses the card shown in the explanation area. A recommendation type shows the recommendation
 * card. A details type shows the broken-links card or the general pages-details card, depending on
 * the factor type of the current audit result. Setting the type invalidates the data, so the
 * switch happens on the next refresh.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.providers.AuditResultProvider;

public class SiteAuditExplanationCardController extends CardController {

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        boolean earlyExit = SiteAuditPanelController.earlyExit;
        // A null type throws NullPointerException here, because Java switches on enums cannot take
        // null.
        switch (explanationType) {
            case RECOMMENDATION:
                showCard(SiteAuditRecommendationPanelController.class);
                break;
            case DETAILS:
                AuditResultView resultView = getAuditResultView();
                // Broken-links results get their own details card rather than the pages table.
                if(resultView.getSiteAuditFactorType() == SiteAuditFactorType.BROKEN_LINKS) {
                    showCard(SiteAuditBrokenLinksDetailsPanelController.class);
                    if(!earlyExit){
                        return;
                    }
                }
                showCard(SiteAuditDetailsPanelController.class);
                break;
            default:
                // A type with no case here throws IllegalArgumentException naming that type.
                throw new IllegalArgumentException(explanationType + errorMessage);
        }
    }
    private static final String errorMessage;
    static {
        // Decodes the message suffix with a rotating five-value XOR key
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean decodeFirst = length <= 1;
        while ((decodeFirst && length > 0) || index < length) {
            decodeFirst = false;
            int key;
            switch (index % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 126;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 117;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        errorMessage = new String(chars).intern();
    }
    /**
     * Starts on DETAILS, so the first refresh shows a details card.
     */
    private SiteAuditExplanationCardController$SiteAuditExplanationType explanationType = SiteAuditExplanationCardController$SiteAuditExplanationType.DETAILS;

    public void setSiteAuditExplanationType(SiteAuditExplanationCardController$SiteAuditExplanationType explanationType) {
        this.explanationType = explanationType;
        // Invalidating instead of calling showCard directly leaves the card choice to refreshData.
        invalidateData();
    }

    private AuditResultView getAuditResultView() {
        // The provider's result must be an AuditResultView, or the cast throws.
        return (AuditResultView)((AuditResultProvider)getProvider(AuditResultProvider.class)).getAuditResult();
    }
}

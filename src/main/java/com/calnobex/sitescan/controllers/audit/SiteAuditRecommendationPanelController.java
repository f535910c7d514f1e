/*
 * Shows the recommendation text for the audit result the surrounding split pane has selected.
 * refreshData asks an AuditResultProvider for the current result and pushes its status to the
 * view. It then builds a key set for the result's factor type, and the key set supplies the
 * description, recommendation and about texts. The view is created once by createView and held in
 * a field that refreshData writes to later. The five lookup keys are decoded once at class load
 * and shared by the static helpers.
 */
package com.calnobex.sitescan.controllers.audit;

import com.calnobex.auditcommon.data.audit.IAuditResultView;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.audit.AuditResultView;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.views.audit.BundleMobileFriendlySiteAuditRecommendationKeySet;
import com.calnobex.sitescan.views.audit.BundleSiteAuditRecommendationKeySet;
import com.calnobex.sitescan.views.audit.SiteAuditRecommendationPanelView;
import com.calnobex.sitescan.views.audit.SiteAuditRecommendationStringKeySet;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

public class SiteAuditRecommendationPanelController extends PanelController {

    private SiteAuditRecommendationPanelView view;

    /**
     * The panel is kept in the view field so refreshData can fill it, so createView has to run
     * before any refresh.
     */
    protected LocalizedPanel createView() {
        view = new SiteAuditRecommendationPanelView();
        return view;
    }
    
    protected void initController() {
    }
    
    protected void refreshData() throws Exception {
        boolean b = SiteAuditPanelController.limitExportRows;
        // The result comes from whichever AuditResultProvider getProvider resolves, and its status
        // drives both the status indicator and which description branch is chosen below.
        IAuditResultView resultView = ((AuditResultProvider) getProvider(AuditResultProvider.class)).getAuditResult();
        AuditStatusType auditStatusType = resultView.getAuditResult().getAuditStatusType();
        this.view.setAuditStatusType(auditStatusType);

        // createStringKeySet takes the concrete AuditResultView, so this cast requires the
        // provider to return that type and not just the interface.
        SiteAuditRecommendationStringKeySet stringKeySet = createStringKeySet((AuditResultView) resultView);

        String statusFactorDescription = buildStatusDescription(resultView, stringKeySet);
       
        this.view.setStatusFactorDescription(statusFactorDescription);
        // The recommendation and about texts come from the same key set as the description, so all
        // three describe the same factor.
        this.view.setStatusFactorRecommendation(stringKeySet.getRecommendationText());
        this.view.setAboutFactorDescription(stringKeySet.getAboutText());
        if (b) {
        	WebsiteAuditorStringKey.flowCounter++;
		}
    }
    
    /**
     * Filled once in the static block. Index 0 is the factor key prefix, indexes 4 and 2 serve
     * NOT_YET_CHECKED, and indexes 1 and 3 serve N_A.
     */
    private static final String[] stringKeys;

    static {
        stringKeys = new String[] {decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // XORs each character with a five-step repeating mask
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        do {
            int mask;
            // index % 5 picks the mask, so positions 0 and 5 both use 75, and positions 1 and 6
            // both use 82.
            switch (index % 5) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 82;
                    break;
                case 2:
                    mask = 74;
                    break;
                case 3:
                    mask = 89;
                    break;
                default:
                    mask = 93;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
            index++;
        } while (index < chars.length);
        // Interning returns the canonical instance, so equal decoded keys share one String object.
        return new String(chars).intern();
    }
    
    private static String buildStatusDescription(IAuditResultView resultView, SiteAuditRecommendationStringKeySet stringKeySet) {
        boolean b = SiteAuditPanelController.limitExportRows;
    	String statusFactorDescription = "";

        AuditStatusType auditStatusType = resultView.getAuditResult().getAuditStatusType();
    
        if (auditStatusType == AuditStatusType.NOT_YET_CHECKED) {
        	WebsiteAuditorStringKey websiteAuditorStringKey = new WebsiteAuditorStringKey(stringKeys[4]);
            // The extension adds the result's own description string as a fixed value under the
            // key stringKeys[2], so the message can include the result's description.
            WebsiteAuditorStringKey key = websiteAuditorStringKey.createExtension(new StringKeyStorage.Fixed(stringKeys[2], resultView.getDescriptionString()));
            statusFactorDescription = key.getString();
            if (!b) {
            	return statusFactorDescription;
			}
        }
        if (auditStatusType == AuditStatusType.N_A) {
        	WebsiteAuditorStringKey websiteAuditorStringKey = new WebsiteAuditorStringKey(stringKeys[1]);
            WebsiteAuditorStringKey key = websiteAuditorStringKey.createExtension(new StringKeyStorage.Fixed(stringKeys[3], resultView.getDescriptionString()));
            statusFactorDescription = key.getString();
            if (!b) {
            	return statusFactorDescription;
			}
        }
        // Every status other than the two above ends here, and so do those two when the flag is
        // set. The key set supplies the per-status text.
        statusFactorDescription = stringKeySet.getDescriptionText(auditStatusType);
        return statusFactorDescription;
    }

    private SiteAuditRecommendationStringKeySet createStringKeySet(AuditResultView resultView) {

        SiteAuditFactorType factorType = resultView.getSiteAuditFactorType();

        // The key is the shared prefix plus the enum name in lower case. For example,
        // MOBILE_FRIENDLY appends "mobile_friendly".
        WebsiteAuditorStringKey websiteAuditorStringKey = new WebsiteAuditorStringKey(stringKeys[0] + factorType.name().toLowerCase());

        if (factorType == SiteAuditFactorType.MOBILE_FRIENDLY) {

            // Only the mobile-friendly factor needs the project. The cast assumes a
            // WebsiteAuditorProject, whose domain is passed into the key set.
            WebsiteAuditorProject project = (WebsiteAuditorProject) ((ProjectInfoProvider) getProvider(ProjectInfoProvider.class)).getProject();

            return new BundleMobileFriendlySiteAuditRecommendationKeySet(websiteAuditorStringKey, project.getDomain());
        }

        return new BundleSiteAuditRecommendationKeySet(websiteAuditorStringKey);

    }
}

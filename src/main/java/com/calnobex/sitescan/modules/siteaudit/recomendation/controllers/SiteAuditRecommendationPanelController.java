/*
 * Fills the recommendation panel for the audit result that an AuditResultProvider currently
 * supplies. Each refresh picks a recommendation key set by factor type and shows the status
 * description, recommendation and about text. It then sets the update button from the factor's
 * lock state and whether the factor is being checked. createView must run before refreshData and
 * setFactorUpdateAction, because both use the view field it assigns. A static block fills a key
 * table at class load, and getStatusDescription uses it for statuses that have no factor-specific
 * wording.
 */
package com.calnobex.sitescan.modules.siteaudit.recomendation.controllers;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.siteaudit.data.CheckingSiteAuditFactorsModel;
import com.calnobex.sitescan.modules.siteaudit.view.SiteAuditRecommendationPanelView;
import com.calnobex.sitescan.modules.siteaudit.view.recommendation.BlockedMixedContentSiteAuditRecommendationKeySet;
import com.calnobex.sitescan.modules.siteaudit.view.recommendation.LocalizationFactorsSiteAuditRecommendationKeySet;
import com.calnobex.sitescan.modules.siteaudit.view.recommendation.MaxLengthSiteAuditRecommendationKeySet;
import com.calnobex.sitescan.modules.siteaudit.view.recommendation.MobileFriendlySiteAuditRecommendationKeySet;
import com.calnobex.sitescan.modules.siteaudit.view.recommendation.SiteAuditRecommendationKeySet;
import com.calnobex.sitescan.modules.siteaudit.view.recommendation.SiteAuditRecommendationStringKeySet;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.sitescan.updateFactors.UpdateFactorMaker;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;

import javax.swing.SwingUtilities;

public class SiteAuditRecommendationPanelController extends PanelController implements UpdateFactorMaker {

    /**
     * Assigned in createView and null before then, so every method that touches it needs the view
     * created first.
     */
    private SiteAuditRecommendationPanelView recommendationView;
    /**
     * Filled once in the static block; getStatusDescription reads indexes 0 to 4.
     */
    private static final String[] stringKeys;

    // Strings are stored obfuscated in length-prefixed chunks and decoded once at class load.
    static {
        String[] keys = new String[5];
        // The first call returns the next free slot, so the second call appends after its entries
        // instead of overwriting them.
        int count = unpack("", '*', 31, keys, 0);
        unpack("", '%', 47, keys, count);
        stringKeys = keys;
    }

    /**
     * Splits packed into chunks and stores each decoded chunk at out[count], returning the count
     * after the last store. The first chunk is firstLength chars long. Each later chunk's length
     * is the single char just before it: with firstLength 3, chars 0 to 2 form the first chunk,
     * char 3 gives the next length, and reading resumes at 4. A chunk running past the end is cut
     * off at packed.length().
     */
    private static int unpack(String packed, int firstLength, int seed, String[] out, int count) {
        int length = firstLength;
        int start = 0;
        while (true) {
            out[count++] = decode(packed.substring(start, Math.min(start + length, packed.length())), seed);
            start += length;
            // Stopping once start reaches the end means a length char is never read beyond the
            // string.
            if (start >= packed.length()) {
                return count;
            }
            length = packed.charAt(start);
            start++;
        }
    }

    /**
     * XORs each char with seed XOR a mask chosen by position modulo 7, so the masks repeat every
     * seven chars. For example, position 8 gives 8 % 7 = 1, so mask 87; with seed 31 the char is
     * XORed with 31 ^ 87 = 72. Applying the same seed again restores the input.
     */
    private static String decode(String encoded, int seed) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 87;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 25;
                    break;
                case 4:
                    mask = 10;
                    break;
                case 5:
                    mask = 7;
                    break;
                default:
                    mask = 99;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (seed ^ mask));
        }
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }

    @Override
    protected LocalizedPanel createView() {
        // The reference is kept because refreshData and setFactorUpdateAction write to this view
        // later.
        recommendationView = new SiteAuditRecommendationPanelView();
        return recommendationView;
    }

    @Override
    protected void initController() {
        // empty
    }

    @Override
    protected void refreshData() throws Exception {
        SiteAuditResultView auditResultView = getAuditResultView();
        AuditStatusType auditStatusType = auditResultView.getAuditResult().getAuditStatusType();

        recommendationView.setAuditStatusType(auditStatusType);
        // The key set is built before the description because every status not handled specially
        // takes its description from it.
        SiteAuditRecommendationStringKeySet svc = createKeySet(auditResultView);
        recommendationView.setStatusFactorDescription(getStatusDescription(auditResultView, svc));
        recommendationView.setStatusFactorRecommendation(svc.getRecommendationText());
        recommendationView.setAboutFactorDescription(svc.getAboutText());
        updateUpdateButton(auditResultView);
        // Revalidation and repaint are queued on the Swing event thread after all texts and button
        // state are set, so the panel is laid out and redrawn with the new content.
        SwingUtilities.invokeLater(() -> {
            recommendationView.revalidate();
            recommendationView.repaint();
        });
    }

    private void updateUpdateButton(SiteAuditResultView auditResultView) {
        // For a locked factor, the lock flag and visibility both become false while the status is
        // CHECKING and true otherwise. An unlocked factor gets lock false and a visible button.
        if (isFactorLocked(auditResultView.getSiteAuditFactorType())) {
            boolean notChecking = auditResultView.getAuditResult().getAuditStatusType() != AuditStatusType.CHECKING;
            recommendationView.setUpdateButtonLock(notChecking);
            recommendationView.setUpdateButtonVisible(notChecking);
        } else {
            recommendationView.setUpdateButtonLock(false);
            recommendationView.setUpdateButtonVisible(true);
        }
    }

    private boolean isFactorLocked(SiteAuditFactorType siteAuditFactorType) {
        // The cast throws ClassCastException if the application controller is not an
        // ApplicationControllerImpl.
        ApplicationControllerImpl controller = (ApplicationControllerImpl) getApplicationController();
        WebsiteAuditorProjectService projectService = getProjectService();
        // Returns true as soon as any Lock value reports this factor locked for the current
        // project id; anyMatch stops at the first match.
        return Arrays.stream(CheckingSiteAuditFactorsModel.Lock.values())
                .anyMatch(l -> l.lock(controller.getLockerManager(), projectService.getProjectId(), siteAuditFactorType));
    }

    private String getStatusDescription(IAuditResultView resultView, SiteAuditRecommendationStringKeySet svc) {
        AuditStatusType auditStatusType = resultView.getAuditResult().getAuditStatusType();
        // NOT_YET_CHECKED and N_A put the factor's description into their message through a fixed
        // key/value extension, and CHECKING uses a plain message.
        if (auditStatusType == AuditStatusType.NOT_YET_CHECKED) {
            return new WebsiteAuditorStringKey(stringKeys[0])
                    .createExtension(new StringKeyStorage.Fixed(stringKeys[2], resultView.getDescriptionString()))
                    .getString();
        } else if (auditStatusType == AuditStatusType.N_A) {
            return new WebsiteAuditorStringKey(stringKeys[4])
                    .createExtension(new StringKeyStorage.Fixed(stringKeys[1], resultView.getDescriptionString()))
                    .getString();
        } else if (auditStatusType == AuditStatusType.CHECKING) {
            return new WebsiteAuditorStringKey(stringKeys[3]).getString();
        } else {
            return svc.getDescriptionText(auditStatusType);
        }
    }

    private SiteAuditRecommendationStringKeySet createKeySet(SiteAuditResultView auditResultView) {
        SiteAuditFactorType type = auditResultView.getSiteAuditFactorType();
        WebsiteAuditorProjectService projectService = getProjectService();
        ResourcesService rs = projectService.getResourcesService();
        // Some factor types get key sets with extra input: the project's mobile-friendly result,
        // whether all pages lack HTTPS, or a length limit of 70 or 320.
        switch (type) {
            case MOBILE_FRIENDLY:
                return new MobileFriendlySiteAuditRecommendationKeySet(type, projectService.getMobileFriendlyResult());
            case PAGES_WITH_BLOCKED_MIXED_CONTENT:
                return new BlockedMixedContentSiteAuditRecommendationKeySet(type, rs.isAllPagesNoHttps());
            case TOO_LONG_TITLES:
                return new MaxLengthSiteAuditRecommendationKeySet(type, 70);
            case TOO_LONG_META_DESCRIPTION:
                return new MaxLengthSiteAuditRecommendationKeySet(type, 320);
            default:
                // Localization-category factors other than LOCALIZATIONS and
                // PAGES_WITH_HREFLANG_TAGS get a key set told whether the resources have
                // hreflangs; every remaining type uses the generic key set.
                if (type.getSiteAuditFactorCategory() == SiteAuditFactorCategory.LOCALIZATION
                    && type != SiteAuditFactorType.LOCALIZATIONS && type != SiteAuditFactorType.PAGES_WITH_HREFLANG_TAGS) {
                    return new LocalizationFactorsSiteAuditRecommendationKeySet(type, rs.hasHreflangs());
                }
                return new SiteAuditRecommendationKeySet(type);
        }
    }

    private WebsiteAuditorProjectService getProjectService() {
        ProjectServiceProvider provider = getNotNullProvider(ProjectServiceProvider.class);
        // The cast assumes the provider holds a WebsiteAuditorProjectService and throws otherwise.
        return (WebsiteAuditorProjectService) provider.getProjectService();
    }

    @Override
    public void setFactorUpdateAction(FactorUpdateConsumer consumer) {
        // Pages and factor type are read when the listener fires, not when it is set, so a click
        // uses whatever result the provider holds then; the mapping passed is the identity.
        recommendationView.setUpdateActionListener(() -> consumer.update(page -> page, getProjectService().getResourcesService().getPages(), getSearchEngineFactorType()));
    }

    private SearchEngineFactorType<? extends Comparable> getSearchEngineFactorType() {
        SiteAuditFactorType siteAuditFactorType = getAuditResultView().getSiteAuditFactorType();
        // Maps the current audit factor to the search-engine factor it depends on, which is what
        // the update consumer receives.
        return siteAuditFactorType.getDependSearchEngineFactorType();
    }

    private SiteAuditResultView getAuditResultView() {
        AuditResultProvider auditResultProvider = getNotNullProvider(AuditResultProvider.class);
        // The cast fails if the provider returns any result type other than SiteAuditResultView.
        return (SiteAuditResultView) auditResultProvider.getAuditResult();
    }

    /**
     * Static, so one value is shared by every instance and by all callers of the two accessors
     * below.
     */
    private static String cachedString;

    public static void setCachedString(String cached) {
        cachedString = cached;
    }

    public static String getCachedString() {
        return cachedString;
    }

}

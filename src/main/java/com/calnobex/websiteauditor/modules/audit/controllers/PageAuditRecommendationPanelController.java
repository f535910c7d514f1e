/*
 * Controls one page-audit factor's recommendation panel. It shows the factor's status,
 * description, recommendation, screenshot and about text, shows how-to-fix text for warnings and
 * errors, and manages the factor's update button. Each refresh reads the current audit result from
 * the provider, sets the button's lock and visibility, then fills the texts from a recommendation
 * factory built per page and dropped on release. The update action re-runs the factor's dependent
 * factor type for the current page through the consumer that the caller supplies.
 */
package com.calnobex.websiteauditor.modules.audit.controllers;

import com.calnobex.auditcommon.views.IAuditResultView;
import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.audit.page.PageAuditResult;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.sitescan.updateFactors.UpdateFactorMaker;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.providers.WebsiteAuditorPageProvider;
import com.calnobex.websiteauditor.modules.audit.IPageAuditRecommendationFactory;
import com.calnobex.websiteauditor.modules.audit.PageAuditRecommendation;
import com.calnobex.websiteauditor.modules.audit.data.PageAuditResultView;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.recommendation.PageAuditRecommendationFactory;
import com.calnobex.websiteauditor.modules.pageaudit.data.CheckingPageAuditFactorsModel;
import com.calnobex.websiteauditor.modules.pageaudit.factor.recommendation.controllers.PageAuditRecommendationPanelView;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.SwingUtilities;

public class PageAuditRecommendationPanelController extends PanelController implements UpdateFactorMaker {

    /**
     * Texts shown while a factor is still being checked, in place of the factor's own description
     * and recommendation.
     */
    private static final StringKey statusDescriptionKey;
    private static final StringKey statusRecommendationKey;

    private PageAuditRecommendationPanelView view;
    private IPageAuditRecommendationFactory recommendationFactory;

    static {
        // decodes the string table
        String[] strings = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        char segmentLength = '\u0018';
        int offset = -1;
        while (offset + 1 < encoded.length()) {
            offset++;
            char[] chars = encoded.substring(offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 72;
                        break;
                    case 1:
                        key = 116;
                        break;
                    case 2:
                        key = 19;
                        break;
                    case 3:
                        key = 30;
                        break;
                    case 4:
                        key = 43;
                        break;
                    case 5:
                        key = 120;
                        break;
                    default:
                        key = 57;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (14 ^ key));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            offset += segmentLength;
            if (offset >= encodedLength) {
                break;
            }
            segmentLength = encoded.charAt(offset);
        }
        // The two keys take the first and second strings the block produced. The array has two
        // slots, so a third segment would overflow it.
        statusDescriptionKey = new WebsiteAuditorStringKey(strings[0]);
        statusRecommendationKey = new WebsiteAuditorStringKey(strings[1]);
    }

    @Override
    protected void initController() {
        
    }

    @Override
    protected LocalizedPanel createView() {
        this.view = new PageAuditRecommendationPanelView();
        return view;
    }

    @Override
    protected void refreshData() {
        String marker = NumberOfPanelController.getMarker();
        // The factory is built on the first refresh after creation or release, for the page
        // current at that moment. released clears it, so a later refresh builds a new one.
        if (recommendationFactory == null) this.recommendationFactory = new PageAuditRecommendationFactory(getPage());
        PageAuditResultView pageAuditResultView = getPageAuditResultView();
        updateLockState(pageAuditResultView);

        PageAuditResult auditResult = pageAuditResultView.getAuditResult();
        AuditStatusType auditStatusType = auditResult.getAuditStatusType();
        view.setAuditStatusType(auditStatusType);

        PageAuditFactorType pageAuditFactorType = pageAuditResultView.getPageAuditFactorType();
        PageAuditRecommendation pageAuditRecommendation = recommendationFactory.getPageAuditRecommendation(pageAuditFactorType);

        // While the status is CHECKING, the placeholder texts replace the recommendation's own. If
        // the shared marker is non-null, the recommendation texts then overwrite them in the same
        // pass.
        if (auditStatusType == AuditStatusType.CHECKING) {
            view.setStatusFactorDescription(statusDescriptionKey.getString());
            view.setStatusFactorRecommendation(statusRecommendationKey.getString());
            if(marker!=null){
                WebsiteAuditorStringKey.setMarker("");
                view.setStatusFactorDescription(pageAuditRecommendation.getDescriptionText(auditResult));
                view.setStatusFactorRecommendation(pageAuditRecommendation.getStatusText(auditResult));

            }
        } else {
        	view.setStatusFactorDescription(pageAuditRecommendation.getDescriptionText(auditResult));
        	view.setStatusFactorRecommendation(pageAuditRecommendation.getStatusText(auditResult));
        }
        // The screenshot and about text are set for every status, CHECKING included.
        view.setScreenshot(pageAuditRecommendation.getScreenshot());
        view.setAboutFactorDescription(pageAuditRecommendation.getAboutText(auditResult));

        // How-to-fix text appears only for WARNING and ERROR. With a non-null shared marker, it is
        // shown and then hidden in the same pass, so it ends up hidden.
        if (isProblemStatus(auditStatusType)) {
            view.showHowFixDescription(pageAuditRecommendation.getHowToFixText(auditResult));
            if(marker!=null){
                view.hideHowFixDescription();

            }
        } else {
            view.hideHowFixDescription();
        }

        // Revalidate and repaint are queued on the event dispatch thread after all the texts have
        // changed.
        SwingUtilities.invokeLater(() -> {
            view.revalidate();
            view.repaint();
        });
    }

    /**
     * Examples: DYNAMIC_URL and URL_LENGTH get an unlocked, hidden button and return. A locked
     * factor gets lock and visibility equal to notChecking, so an ERROR result gives a locked,
     * visible button and a CHECKING one an unlocked, hidden button. Every other factor gets an
     * unlocked, visible button. A non-null shared marker skips both early returns, so the final
     * unlocked, visible pair wins.
     */
    private void updateLockState(PageAuditResultView resultPanelView) {
        String marker = NumberOfPanelController.getMarker();
        switch (resultPanelView.getPageAuditFactorType()) {
            case DYNAMIC_URL:
            case URL_LENGTH:
                view.setLockUpdate(false);
                view.setVisibleUpdate(false);
                if (marker != null) {
                    break;
                }
                return;
        }

        if (isLocked(resultPanelView.getPageAuditFactorType())) {
            boolean notChecking = resultPanelView.getAuditResult().getAuditStatusType() != AuditStatusType.CHECKING;
            view.setLockUpdate(notChecking);
            view.setVisibleUpdate(notChecking);
            if (marker == null) {
                return;
            }
        }
        view.setLockUpdate(false);
        view.setVisibleUpdate(true);
    }

    /**
     * True when any Lock constant reports a lock for this project, page URL and factor. anyMatch
     * stops at the first one that does.
     */
    private boolean isLocked(PageAuditFactorType pageAuditFactorType) {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) this.getApplicationController();
        final WebsiteAuditorProjectService projectService = this.getWebsiteAuditorProjectService();
        WebsiteAuditorPage page = getPage();
        return Arrays.asList(CheckingPageAuditFactorsModel.Lock.values()).stream()
                .anyMatch(lock -> lock.lock(applicationController.getLockerManager(), projectService.getProjectId(), page.getUrl(), pageAuditFactorType));
    }

    private WebsiteAuditorPage getPage() {
        return ( (WebsiteAuditorPageProvider) this.getNotNullProvider(WebsiteAuditorPageProvider.class)).getWebsiteAuditorPage();
    }

    private WebsiteAuditorProjectService getWebsiteAuditorProjectService() {
        ProjectServiceProvider projectServiceProvider = (ProjectServiceProvider)this.getNotNullProvider(ProjectServiceProvider.class);
        return (WebsiteAuditorProjectService) projectServiceProvider.getProjectService();
    }

    /**
     * With assertions disabled, a wrong result type fails at the cast instead of at the assert.
     */
    public PageAuditResultView getPageAuditResultView() {
        AuditResultProvider auditResultProvider = (AuditResultProvider) this.getNotNullProvider(AuditResultProvider.class);
        IAuditResultView auditResult = auditResultProvider.getAuditResult();
        assert auditResult instanceof PageAuditResultView;
        return (PageAuditResultView)auditResult;
    }

    private boolean isProblemStatus(AuditStatusType statusType) {
        return statusType == AuditStatusType.WARNING || statusType == AuditStatusType.ERROR;
    }

    @Override
    public void setFactorUpdateAction(FactorUpdateConsumer updateConsumer) {
        // The factor type is read when the button is clicked, not when the action is set. The
        // consumer gets an identity mapping, a one-page list and the dependent factor type. view
        // must exist, so this must be called after createView.
        view.setUpdateAction(() -> {
            PageAuditFactorType pageAuditFactorType = getPageAuditResultView().getPageAuditFactorType();
            updateConsumer.update(page -> page, Collections.singletonList(getPage()), pageAuditFactorType.getDependFactorType());
        });
    }
    
    @Override
    protected void released() {
        recommendationFactory = null;
    }
}

/*
 * Shows either the details split panel or the recommendation panel for the selected site audit
 * result, and gives the shown card an action that re-checks the result's entities. The action
 * depends on the factor: a fixed set of URL, redirect and hreflang factors offers a site structure
 * rebuild; the others, by result type, queue a page data group update, a resource update or a
 * domain data update. Each queued update carries a runnable that later reopens this project's site
 * structure tab and site audit panel and selects the same result again. The project and task
 * services are fetched from providers on each call.
 */
package com.calnobex.sitescan.modules.siteaudit.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.localization.LocalizedOptionPane;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.UnmodifiedDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.keysets.BundleOptionPaneStringKeySet;
import com.calnobex.commons.mvc.controllers.CardController;
import com.calnobex.commons.util.Pair;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.controllers.SiteStructureTabController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorCategory;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.data.audit.views.SiteAuditResultView;
import com.calnobex.sitescan.data.providers.AuditResultProvider;
import com.calnobex.sitescan.modules.datagroup.data.PagesDataGroupConverter;
import com.calnobex.sitescan.modules.siteaudit.details.controllers.SiteAuditDetailsSplitPanelController;
import com.calnobex.sitescan.modules.siteaudit.recomendation.controllers.SiteAuditRecommendationPanelController;
import com.calnobex.sitescan.updateFactors.FactorUpdateConsumer;
import com.calnobex.sitescan.updateFactors.UpdateFactorMaker;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiteAuditExplanationCardController extends CardController {

    /** The explanation the older site-audit explanation panel chooses by its two buttons. */
    public enum SiteAuditExplanationType {
        DETAILS,
        RECOMMENDATION
    }

    /**
     * Starts at DETAILS, so the details card is shown whenever the result has a details view until
     * another type is chosen.
     */
    private SiteAuditExplanationType explanationType = SiteAuditExplanationType.DETAILS;

    @Override
    protected void initController() {

    }

    @Override
    protected void refreshData() {
        SiteAuditResultView auditResultView = getAuditResultView();
        SiteAuditFactorType siteAuditFactorType = auditResultView.getSiteAuditFactorType();
        // Both conditions must hold for details; a result without a details view shows the
        // recommendation even while DETAILS is chosen.
        if (auditResultView.isShowDetailsView() && explanationType == SiteAuditExplanationType.DETAILS) {
            SiteAuditDetailsSplitPanelController controller = showCard(SiteAuditDetailsSplitPanelController.class);
            // Both cards are configured with the same factor type, so whichever is shown gets the
            // same update action.
            configureFactorUpdate(siteAuditFactorType, controller);
        } else {
            SiteAuditRecommendationPanelController controller = showCard(SiteAuditRecommendationPanelController.class);
            configureFactorUpdate(siteAuditFactorType, controller);
        }
    }

    /** Shows the recommendation in place of the details, or the details again where the result has them. */
    public void setSiteAuditExplanationType(SiteAuditExplanationType explanationType) {
        this.explanationType = explanationType;
        // The card itself is not switched here; refreshData picks it by the new type once the data
        // is refreshed.
        invalidateData();
    }

    private SiteAuditResultView getAuditResultView() {
        // The provider's result is cast to SiteAuditResultView, so a result of another class fails
        // here with ClassCastException.
        return (SiteAuditResultView) getNotNullProvider(AuditResultProvider.class).getAuditResult();
    }

    private void configureFactorUpdate(SiteAuditFactorType siteAuditFactorType, UpdateFactorMaker controller) {
        // These factors are checked before the result type switch: their action ignores the
        // mapper, entities and factor type and only asks to rebuild the site structure.
        if (Arrays.asList(SiteAuditFactorType.DYNAMIC_URLS, SiteAuditFactorType.TOO_LONG_URLS,
                SiteAuditFactorType.WRONG_URLS,
                SiteAuditFactorType.LOCALIZATIONS, SiteAuditFactorType.WRONG_HREFLANG_VALUES, SiteAuditFactorType.MULTIPLE_HREFLANG_VALUES,
                SiteAuditFactorType.PAGES_WITH_EXCESSIVE_REDIRECTS,
                SiteAuditFactorType.PAGES_WITH_HREFLANG_TAGS, SiteAuditFactorType.NON_CANONICAL_PAGES_WITH_HREFLANG_TAGS,
                SiteAuditFactorType.INCOMPLETE_HREFLANG_VALUES, SiteAuditFactorType.NO_X_DEFAULT_HREFLANG_VALUE,
                SiteAuditFactorType.NO_RETURN_HREFLANG_LINKS).contains(siteAuditFactorType)) {
            controller.setFactorUpdateAction(new FactorUpdateConsumer() {
                @Override
                public <T> void update(Function<T, IResource> mapper, List<T> entities, SearchEngineFactorType<? extends Comparable> factorType) {
                    confirmAndRebuildSiteStructure();
                }
            });
            // Returning here keeps the switch below from replacing the rebuild action with a
            // per-type update.
            return;
        }

        // A result type not named in the cases below leaves the controller's action as it already
        // was.
        switch (siteAuditFactorType.getSiteAuditFactorType().getResultType()) {
            case PAGES:
            case PAGE_SPEED: {
                controller.setFactorUpdateAction(new FactorUpdateConsumer() {
                    @Override
                    public <T> void update(Function<T, IResource> mapper, List<T> entities, SearchEngineFactorType<? extends Comparable> factorType) {
                        // The hreflang report is rebuilt only for factors in the LOCALIZATION
                        // category; the factor type picks the page data group to update.
                        updatePageDataGroup(entities, mapper, factorType, siteAuditFactorType.getSiteAuditFactorCategory() == SiteAuditFactorCategory.LOCALIZATION);
                    }
                });
                break;
            }
            case DOMAIN: {
                controller.setFactorUpdateAction(new FactorUpdateConsumer() {
                    @Override
                    public <T> void update(Function<T, IResource> mapper, List<T> entities, SearchEngineFactorType<? extends Comparable> factorType) {
                        // Domain factors ignore the rows and update the project's domain data as a
                        // whole.
                        updateDomainData();
                    }
                });
                break;
            }
            case RESOURCES: {
                controller.setFactorUpdateAction(new FactorUpdateConsumer() {
                    @Override
                    public <T> void update(Function<T, IResource> mapper, List<T> entities, SearchEngineFactorType<? extends Comparable> factorType) {
                        // Each row is mapped to its resource and queued, with the same
                        // LOCALIZATION rule deciding whether the hreflang report is built.
                        updateResources(entities, mapper, siteAuditFactorType.getSiteAuditFactorCategory() == SiteAuditFactorCategory.LOCALIZATION);
                    }
                });
                break;
            }
        }
    }

    private <T> void updatePageDataGroup(List<T> entities, Function<T, IResource> mapper, SearchEngineFactorType<?> factorType, boolean buildHreflangReport) {
        Pair<PageDataGroup, DataGroupSettings> pageDataGroup = PagesDataGroupConverter.getPageDataGroup(factorType);
        // A factor with no matching page data group is logged and skipped, and no task is queued.
        if (pageDataGroup == null) {
            logger.warn(strings[1], factorType.getType());
            return;
        }
        // The result to select afterwards is read now, from the split pane provider, before the
        // task runs.
        SiteAuditResultView siteAuditResultView = getNotNullProvider(SiteAuditSplitPaneController.class).getAuditResult();
        WebsiteAuditorTaskService taskService = getWebsiteTaskService();
        WebsiteAuditorProjectService projectService = getWebsiteProjectService();
        // The repository wraps just this group and its settings, and the task is given only this
        // one group.
        DataGroupSettingsRepository settingsRepository = new UnmodifiedDataGroupSettingsRepository(pageDataGroup.getA(), pageDataGroup.getB());
        // Each mapped resource is cast to IPage, so on this path the mapper must return pages or
        // the cast fails.
        List<IPage> pages = entities.stream().map(entity -> (IPage) mapper.apply(entity)).collect(Collectors.toList());
        taskService.addUpdatePageDataGroupTask(projectService, settingsRepository, Collections.singletonList(pageDataGroup.getA()), EntitiesGetter.entities(pages),
                createActivationRunnable(projectService, siteAuditResultView), buildHreflangReport);
    }

    private <T> void updateResources(List<T> entities, Function<T, IResource> mapper, boolean buildHreflangReport) {
        WebsiteAuditorTaskService taskService = getWebsiteTaskService();
        WebsiteAuditorProjectService projectService = getWebsiteProjectService();
        SiteAuditResultView siteAuditResultView = getNotNullProvider(SiteAuditSplitPaneController.class).getAuditResult();
        // Resources are passed on as the mapper returns them, with no cast, together with the
        // runnable that reselects the result.
        taskService.addUpdateResourcesTask(projectService, entities.stream().map(mapper::apply)
                        .collect(Collectors.toList()), createActivationRunnable(projectService, siteAuditResultView),
                buildHreflangReport);
    }

    @NotNull
    private Runnable createActivationRunnable(WebsiteAuditorProjectService projectService, SiteAuditResultView siteAuditResultView) {
        // Runs later, once the task calls it: activates this project's controller by id, then the
        // site structure tab and the site audit panel, and only then selects the saved result in
        // the split pane.
        return ()->((ApplicationControllerImpl)getApplicationController()).activateProjectControllerWithPath(projectService.getProjectId())
                .activate(SiteStructureTabController.class)
                .activate(SiteAuditPanelController.class)
                .execute(() -> getNotNullProvider(SiteAuditSplitPaneController.class).selectResult(siteAuditResultView));
    }

    private void confirmAndRebuildSiteStructure() {
        // The dialog uses YES_NO_OPTION; in JOptionPane YES_OPTION and OK_OPTION are both 0, so
        // choosing Yes passes this check.
        if (askRebuildConfirmation() == JOptionPane.OK_OPTION) {
            WebsiteAuditorTaskService taskService = getWebsiteTaskService();
            WebsiteAuditorProjectService projectService = getWebsiteProjectService();
            taskService.addRebuildSiteStructureTask(projectService, null);
            List keywordEntries = projectService.getPageAnalysisService().getKeywordsMapService().getAllKeywords();
            // The keyword map update is queued after the rebuild and only when the project has at
            // least one keyword.
            if (!keywordEntries.isEmpty()) {
                taskService.addUpdateKeywordMapDataTask(projectService, keywordEntries);
            }
        }
    }

    private void updateDomainData() {
        WebsiteAuditorTaskService taskService = getWebsiteTaskService();
        WebsiteAuditorProjectService projectService = getWebsiteProjectService();
        // The result to select is read when the update is queued, before the domain task runs.
        taskService.addUpdateDomainDataTask(projectService, createActivationRunnable(projectService,
                getNotNullProvider(SiteAuditSplitPaneController.class).getAuditResult()));

    }

    private int askRebuildConfirmation() {
        // The message is looked up by the string key held in strings[0].
        return LocalizedOptionPane.showConfirmDialog(getApplicationController().getWindowView(),
                new BundleOptionPaneStringKeySet(new WebsiteAuditorStringKey(strings[0])), JOptionPane.YES_NO_OPTION);
    }

    private WebsiteAuditorProjectService getWebsiteProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    private WebsiteAuditorTaskService getWebsiteTaskService() {
        return ((SiteScanApplicationController) getApplicationController()).getTaskService();
    }

    /**
     * Filled once by the static block below: entry 0 is the key of the rebuild confirmation's text
     * and entry 1 is the log pattern for a factor with no page data group.
     */
    private static final String[] strings;

    private static final Logger logger = LoggerFactory.getLogger(SiteAuditExplanationCardController.class);

    // Decodes the string table: a first segment of 28 characters, then segments prefixed by their length
    static {
        String[] decoded = new String[2];
        int decodedIndex = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\u001c';
        int position = -1;
        while (true) {
            position++;
            char[] chars = encoded.substring(position, Math.min(position + segmentLength, encodedLength)).toCharArray();
            int charIndex = 0;
            while (charIndex < chars.length) {
                int mask;
                // The key cycles through seven masks by the character's index within its segment,
                // and each mask is combined with 74 before the XOR.
                switch (charIndex % 7) {
                    case 0: mask = 41; break;
                    case 1: mask = 121; break;
                    case 2: mask = 62; break;
                    case 3: mask = 98; break;
                    case 4: mask = 20; break;
                    case 5: mask = 36; break;
                    default: mask = 63; break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (74 ^ mask));
                charIndex++;
            }
            decoded[decodedIndex++] = new String(chars).intern();
            if ((position += segmentLength) < encodedLength) {
                segmentLength = encoded.charAt(position);
                continue;
            }
            break;
        }
        strings = decoded;
    }

}

/*
 * Owns the rebuild wizard, starting at the expert-options-or-start step. It holds the per-run
 * state that child steps reach through provider interfaces: selected data groups, a settings
 * repository layered over the project, a working crawl settings object and a factor-result map.
 * refreshData rebuilds the settings and repository. collectData writes the settings into the
 * project and queues a site-structure rebuild, then a keyword-map update when keywords exist, then
 * a page data-group update for non-PAGE_INFO groups. finish and close log the close result, and
 * released resets the group collections.
 */
package com.calnobex.sitescan.crawling.rebuild.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.application.modules.stat.data.WindowCloseResult;
import com.calnobex.commons.application.modules.stat.data.WindowName;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.application.util.ProjectServiceProvider;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.crawling.settings.data.CrawlingSettingsPojoProvider;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.sitescan.modules.pagestab.data.FactorOperationResultProvider;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class RebuildProjectWizardDialogController extends WizardDialogController implements DataGroupsProvider<PageDataGroup>, DataGroupSettingsRepositoryProvider<PageDataGroup>, FactorOperationResultProvider, CrawlingSettingsPojoProvider {

    /**
     * getDataGroups hands out this same set, and setDataGroups replaces it outright.
     */
    private Set<PageDataGroup> dataGroups = new HashSet<>();
    private OverrideDataGroupSettingsRepository<PageDataGroup> dataGroupSettingsRepository;
    /**
     * Overrides given to the repository built in refreshData; released swaps in a fresh map, which
     * the next refreshData picks up.
     */
    private Map<PageDataGroup, DataGroupSettings> dataGroupSettings = new HashMap<>();

    /**
     * Rebuilt from the project's settings in refreshData; it reaches the project only in
     * collectData.
     */
    private CrawlingSettings settings;

    /**
     * keys[0] is the dialog's title string key and keys[1] is the constructor's third argument.
     */
    private static final String[] keys;

    static {
        // strings are packed as length-prefixed chunks, each XOR-encoded
        int[] mask = {19, 43, 102, 126, 65, 38, 25};
        String packed = "";
        String[] decoded = new String[2];
        int count = 0;
        int length = 21;
        int position = 0;
        while (true) {
            // Same length-prefixed chunk scheme as
            // PreviousCrawlingInfoPanelController.decodeChunks, with 32 as the combining value and
            // 21 as the first chunk length.
            char[] chars = packed.substring(position, Math.min(position + length, packed.length())).toCharArray();
            int index = 0;
            while (index < chars.length) {
                chars[index] = (char) (chars[index] ^ (32 ^ mask[index % 7]));
                index++;
            }
            decoded[count++] = new String(chars).intern();
            position += length;
            if (position >= packed.length()) {
                break;
            }
            // The char right after a chunk holds the next chunk's length; the loop ends once
            // position passes the end of the input.
            length = packed.charAt(position);
            position++;
        }
        keys = decoded;
    }

    public RebuildProjectWizardDialogController() {
        super(OpenExpertOptionsOrStartRebuildWizardController.class, new WebsiteAuditorStringKey(keys[0]), keys[1]);
    }

    protected void viewCreated(LocalizedDialog dialog) {
        // SCALED_650 is inherited from the base dialog controller.
        dialog.setGoldenHeight(SCALED_650, 0);
    }

    @Override
    protected void refreshData() throws Exception {
        // A fresh object on each refresh, so edits left from an earlier run are not carried over.
        this.settings = new CrawlingSettings(getProject().getCrawlingSettings());
        // Resets the inherited update counter and clears any earlier factor results.
        totalUpdatedStorage.setTotal(0);
        this.result = null;

        // Project-level settings sit underneath, with the dataGroupSettings map as the override
        // layer.
        this.dataGroupSettingsRepository = new OverrideDataGroupSettingsRepository<>(
                new ProjectDataGroupSettingsRepository(getProject()), dataGroupSettings);

    }


    @Override
    public void finish() {
        // The OK result is recorded before the base class finishes the wizard.
        recordWindowCloseResult(WindowCloseResult.OK);
        super.finish();
    }

    @Override
    public synchronized void close(boolean withoutListener) {
        // Only a close with withoutListener false is logged as CANCEL.
        if (!withoutListener) {
            recordWindowCloseResult(WindowCloseResult.CANCEL);
        }
        super.close(withoutListener);
    }

    @Override
    public DataGroupSettingsRepository<PageDataGroup> getDataGroupSettingsRepository() {
        return dataGroupSettingsRepository;
    }

    @Override
    public Set<PageDataGroup> getDataGroups() {
        return dataGroups;
    }

    public void setDataGroups(Set<PageDataGroup> dataGroups) {
        this.dataGroups = dataGroups;
    }

    private WebsiteAuditorProject getProject() {
        return (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject();
    }

    private WebsiteAuditorProjectService getProjectService() {
        return (WebsiteAuditorProjectService) getNotNullProvider(ProjectServiceProvider.class).getProjectService();
    }

    @Override
    protected void collectData() {
        // The working settings are written into the project's settings object before any task is
        // queued.
        CrawlerSettingsMapper.getInstance().toBean(settings, getProject().getCrawlingSettings());
        WebsiteAuditorProjectService projectService = getProjectService();
        int[] state = getState();
        WebsiteAuditorTaskService taskService = ((SiteScanApplicationController) getApplicationController()).getTaskService();
        // The rebuild task is always queued first, with null as its second argument.
        taskService.addRebuildSiteStructureTask(projectService, null);
        List keywords = projectService.getPageAnalysisService().getKeywordsMapService().getAllKeywords();
        // With no keywords, the keyword-map task is skipped.
        if (!keywords.isEmpty()) {
            taskService.addUpdateKeywordMapDataTask(projectService, keywords);
        }

        // PAGE_INFO is filtered out, so the data-group task is queued only if some other group was
        // selected.
        Set<PageDataGroup> customDataGroups = getDataGroups().stream().filter(pageDataGroup -> pageDataGroup != PageDataGroup.PAGE_INFO).collect(Collectors.toSet());
        if (!customDataGroups.isEmpty()) {
            taskService.addUpdatePageDataGroupTask(projectService, getDataGroupSettingsRepository(),
                    customDataGroups, EntitiesGetter.all(), null, true);
        }

        if (WebsiteAuditorStringKey.getCounter() == 0) {
            setState(new int[1]);
        }
    }

    @Override
    public void setResult(Map<UnicodeURL, List<RankingFactorResult>> result) {
        this.result = result;
    }

    @Override
    public Map<UnicodeURL, List<RankingFactorResult>> getResult() {
        return result;
    }

    /**
     * Set through setResult and cleared to null in refreshData.
     */
    private Map<UnicodeURL, List<RankingFactorResult>> result;

    @Override
    protected void released() {
        // Fresh collections replace the old ones instead of clearing them, so a set handed out
        // earlier keeps its contents.
        dataGroups = new HashSet<>();
        dataGroupSettings = new HashMap<>();
    }

    @Override
    public CrawlingSettings getSettings() {
        return settings;
    }

    /**
     * Both finish and close report under the rebuild-wizard window name.
     */
    private void recordWindowCloseResult(WindowCloseResult closeResult) {
        ((ApplicationControllerImpl) getApplicationController()).getStatisticManager().addWindowCloseResultEvent(WindowName.REBUILD_PROJECT_WIZARD, closeResult);
    }

    /**
     * Static, so it is shared by every instance and also read by
     * PreviousCrawlingInfoPanelController.refreshData.
     */
    private static int[] state = new int[5];

    /**
     * The caller's array reference is stored as given, replacing the current one for all readers.
     */
    public static void setState(int[] state) {
        RebuildProjectWizardDialogController.state = state;
    }

    public static int[] getState() {
        return state;
    }
}

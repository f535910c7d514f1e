/*
 * Holds the wizard's shared state: the address, a CrawlingSettings object, a blank project, the
 * chosen data groups and a per-group settings map, which the panels reach through the provider
 * interfaces. refreshData rebuilds the settings, the project and the repository. collectData turns
 * them into an opened project with queued tasks, and released empties the group choices so the
 * next run starts clean.
 */
package com.calnobex.sitescan.crawling.newproject.controller;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.application.util.EntitiesGetter;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.crawling.settings.data.CrawlingSettingsPojoProvider;
import com.calnobex.sitescan.data.CrawlingSettings;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.util.CrawlerSettingsMapper;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.task.WebsiteAuditorTaskService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The new-project wizard: the site's address, then, in expert mode, the crawl settings and the data to
 * collect. Finishing it makes the project, opens it and starts its crawl as a task of the task service.
 */
public class SiteScanNewProjectWizardDialogController extends WizardDialogController
        implements CrawlingSettingsPojoProvider, DataGroupsProvider<PageDataGroup>, DataGroupSettingsRepositoryProvider<PageDataGroup> {

    /**
     * Null until setProjectUrl is called. collectData copies whatever it holds into the project's
     * domain.
     */
    private UnicodeURL projectUrl;
    private CrawlingSettings settings;
    private WebsiteAuditorProject project;
    /**
     * Replaced wholesale by setDataGroups, so a panel may hand in a set of its own.
     */
    private Set<PageDataGroup> dataGroups = new HashSet<>();
    /**
     * Final because the repository built in refreshData keeps this very map. released clears it in
     * place, since assigning a new map would leave the repository reading the old one.
     */
    private final Map<PageDataGroup, DataGroupSettings> dataGroupSettings = new HashMap<>();
    private DataGroupSettingsRepository<PageDataGroup> dataGroupSettingsRepository;

    public SiteScanNewProjectWizardDialogController() {
        super(InputUrlAndSelectExpertOptionsWizardPanelController.class, new WebsiteAuditorStringKey("New project"));
    }

    @Override
    protected void viewCreated(LocalizedDialog dialog) {
        dialog.setGoldenHeight(SCALED_650, 0);
    }

    @Override
    protected void refreshData() {
        // Each refresh starts from default crawl settings and a new empty project. The repository
        // is rebuilt around that new project, so it never points at an earlier one.
        settings = CrawlingSettings.createDefault();
        project = new WebsiteAuditorProject();
        dataGroupSettingsRepository = new OverrideDataGroupSettingsRepository<>(
                new ProjectDataGroupSettingsRepository(project), dataGroupSettings);
    }

    public UnicodeURL getProjectUrl() {
        return projectUrl;
    }

    public void setProjectUrl(UnicodeURL projectUrl) {
        this.projectUrl = projectUrl;
    }

    @Override
    public CrawlingSettings getSettings() {
        return settings;
    }

    @Override
    public Set<PageDataGroup> getDataGroups() {
        return dataGroups;
    }

    @Override
    public void setDataGroups(Set<PageDataGroup> dataGroups) {
        this.dataGroups = dataGroups;
    }

    @Override
    public DataGroupSettingsRepository<PageDataGroup> getDataGroupSettingsRepository() {
        return dataGroupSettingsRepository;
    }

    @Override
    protected void collectData() throws Exception {
        project.setDomain(projectUrl);
        // Copies the wizard's settings into the project's own crawling settings before the project
        // is opened and its crawl is queued.
        CrawlerSettingsMapper.getInstance().toBean(settings, project.getCrawlingSettings());
        SiteScanApplicationController applicationController = (SiteScanApplicationController) getApplicationController();
        WebsiteAuditorProjectService projectService = applicationController.openNewProject(project);
        WebsiteAuditorTaskService taskService = applicationController.getTaskService();
        // The structure rebuild is queued first, so any data-group update task is added after it.
        taskService.addRebuildSiteStructureTask(projectService, null);
        // PAGE_INFO is left out of the update. Choosing {PAGE_INFO} alone gives an empty set and
        // no second task, while {PAGE_INFO, X} queues an update for {X} only.
        Set<PageDataGroup> customDataGroups = dataGroups.stream()
                .filter(dataGroup -> dataGroup != PageDataGroup.PAGE_INFO).collect(Collectors.toSet());
        if (!customDataGroups.isEmpty()) {
            // Passes the repository that layers the wizard's per-group map over the project's
            // settings, with EntitiesGetter.all() as the entities to update.
            taskService.addUpdatePageDataGroupTask(projectService, dataGroupSettingsRepository,
                    customDataGroups, EntitiesGetter.all(), null, true);
        }
    }

    @Override
    protected void released() {
        // Uses a fresh set instead of clear(), so a set handed in through setDataGroups is not
        // emptied under its owner.
        dataGroups = new HashSet<>();
        dataGroupSettings.clear();
    }
}

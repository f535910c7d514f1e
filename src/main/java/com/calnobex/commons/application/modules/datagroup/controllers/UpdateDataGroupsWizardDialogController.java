/*
 * Keeps a wizard's choice of data groups and their edited settings while its steps run. The steps
 * set groups and per-group settings here and read back a repository that lays those settings over
 * the project's saved ones. Both collections are emptied on refresh and on release, so each run of
 * the wizard starts with no choice.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.controllers.ApplicationWizardDialogController;
import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.DataGroup;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A wizard whose last step chooses the data groups to collect (with their settings) for the
 * entities the wizard makes; its steps find it as a provider and set the choice here.
 */
public abstract class UpdateDataGroupsWizardDialogController extends ApplicationWizardDialogController
        implements DataGroupsProvider<DataGroup>, DataGroupSettingsRepositoryProvider<DataGroup> {
    /**
     * Insertion-ordered, so groups come back in the order they were set.
     */
    private final Set<DataGroup> dataGroups = new LinkedHashSet<>();
    /**
     * Handed by reference to every repository the getter builds, so settings set after a
     * repository was made still show in it.
     */
    private final Map<DataGroup, DataGroupSettings> settings = new HashMap<>();

    protected UpdateDataGroupsWizardDialogController(Class<? extends WizardPanelController> firstPanel, StringKey titleKey) {
        super(firstPanel, titleKey);
    }

    @Override
    protected void refreshData() throws Exception {
        dataGroups.clear();
        settings.clear();
    }

    @Override
    protected void released() {
        dataGroups.clear();
        settings.clear();
    }

    /** The data groups chosen, in the order chosen. */
    public Set getDataGroups() {
        // A copy: changing it doesn't change the wizard's choice.
        return new LinkedHashSet<>(dataGroups);
    }

    @Override
    public void setDataGroups(Set<DataGroup> groups) {
        // Clears and refills the same set rather than replacing it, so the order is that of the
        // given set; a null set throws NullPointerException.
        dataGroups.clear();
        dataGroups.addAll(groups);
    }

    public void setDataGroupSettings(DataGroup dataGroup, DataGroupSettings dataGroupSettings) {
        settings.put(dataGroup, dataGroupSettings);
    }

    /** The settings chosen for each data group; a group left unchanged has the project's. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public DataGroupSettingsRepository getDataGroupSettingsRepository() {
        // A new repository on each call, over the current project's saved settings; a group with
        // an entry in the map gets that entry, others get the project's or predefined ones.
        return new OverrideDataGroupSettingsRepository(new ProjectDataGroupSettingsRepository(
                (WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject()), settings);
    }
}

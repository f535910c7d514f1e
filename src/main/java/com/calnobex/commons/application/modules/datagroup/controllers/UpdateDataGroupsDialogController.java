/*
 * Gathers what a data group update dialog needs: the groups chosen, the entities they are updated
 * for, and the settings edited in the dialog. On init it picks a base settings repository, from a
 * parent controller that provides one or else from the current project's saved settings. It wraps
 * that base in an override repository whose overrides are this controller's own settings map. Its
 * content panels reach it as a provider: they read and set the groups and read the repository, so
 * settings put through the repository land in the shared map and win over the base.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.ProjectDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.mvc.controllers.OkCancelDialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The dialog that updates chosen data groups for chosen entities (pages): its content chooses the groups and
 * their settings; on OK a subclass starts the update ({@link #collectData()}).
 *
 * @param <E> the entity updated
 * @param <G> the kind of data group
 */
public abstract class UpdateDataGroupsDialogController<E, G> extends OkCancelDialogController
        implements DataGroupsProvider<G>, DataGroupSettingsRepositoryProvider<G> {

    /**
     * Shared by reference with the override repository, so settings put through it are stored
     * here; it starts empty, so until then every lookup falls through to the base.
     */
    private final Map<G, DataGroupSettings> settings = new HashMap<>();
    private Set<G> dataGroups = new LinkedHashSet<>();
    private List<E> entities = new ArrayList<>();
    private OverrideDataGroupSettingsRepository<G> repository;

    protected UpdateDataGroupsDialogController(Class<? extends PanelController> contentControllerClass, String helpId, StringKey titleKey) {
        super(contentControllerClass, titleKey, helpId);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initController() throws Exception {
        // A parent that provides a repository is reused as the base; with no parent, or one that
        // provides none, the current project's saved settings are the base.
        DataGroupSettingsRepositoryProvider<G> parent = getParentController() != null
                ? getParentController().getProvider(DataGroupSettingsRepositoryProvider.class) : null;
        DataGroupSettingsRepository<G> base = parent != null ? parent.getDataGroupSettingsRepository() : (DataGroupSettingsRepository<G>)
                new ProjectDataGroupSettingsRepository((WebsiteAuditorProject) getNotNullProvider(ProjectInfoProvider.class).getProject());
        // Set before the super call, so from then on the repository getter never returns null.
        repository = new OverrideDataGroupSettingsRepository<>(base, settings);
        super.initController();
    }

    @Override
    public DataGroupSettingsRepository<G> getDataGroupSettingsRepository() {
        return repository;
    }

    @Override
    public Set<G> getDataGroups() {
        return dataGroups;
    }

    @Override
    public void setDataGroups(Set<G> dataGroups) {
        // Copies into an insertion-ordered set, so the given set's iteration order is kept and
        // later changes to the caller's set don't reach this one; a null set throws
        // NullPointerException.
        this.dataGroups = new LinkedHashSet<>(dataGroups);
    }

    /** @return the entities whose data groups are updated */
    public List<E> getEntities() {
        return entities;
    }

    public void setEntities(Collection<? extends E> entities) {
        // Copied, so the caller's collection can change afterwards; getEntities, by contrast,
        // hands out the live list.
        this.entities = new ArrayList<>(entities);
    }
}

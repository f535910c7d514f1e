/*
 * Builds the scheduler page for choosing data groups. initController asks the subclass for the
 * predefined-settings factory, builds an override repository from its lookup and the controller's
 * own settings map, and adds a chooser controller of the given class as a child whose container
 * fills the panel centre. Others reach the repository through getDataGroupSettingsRepository, and
 * validate passes on to the chooser's acceptInput.
 */
package com.calnobex.commons.application.modules.commands.controllers;

import com.calnobex.commons.application.modules.datagroup.controllers.SelectDataGroupsPanelController;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupPredefinedSettingsFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

/**
 * The scheduler's step that chooses the data groups a scheduled update collects: the chooser, with the
 * groups' predefined settings under the ones the user edits.
 */
public abstract class SchedulerSelectDataGroupsContainerPanelController<P extends SelectDataGroupsPanelController<G>, G>
        extends PanelController implements DataGroupSettingsRepositoryProvider<G> {

    private final Class<P> chooserClass;
    /**
     * Per-group settings handed to the override repository together with the predefined lookup.
     * The map starts empty.
     */
    private final Map<G, DataGroupSettings> editedSettings = new HashMap<>();
    private final LocalizedPanel view = new LocalizedPanel(new BorderLayout());
    /**
     * repository and chooser stay null until initController runs. Before that the getters return
     * null, and validate fails with a NullPointerException.
     */
    private DataGroupSettingsRepository<G> repository;
    private P chooser;

    protected SchedulerSelectDataGroupsContainerPanelController(Class<P> chooserClass) {
        this.chooserClass = chooserClass;
    }

    protected abstract DataGroupPredefinedSettingsFactory<G> getDataGroupPredefinedSettingsProducer();

    @Override
    protected LocalizedPanel createView() {
        // Returns the panel made with the controller, so the chooser added in initController lands
        // in this same view.
        return view;
    }

    @Override
    protected void initController() {
        DataGroupPredefinedSettingsFactory<G> predefined = getDataGroupPredefinedSettingsProducer();
        repository = new OverrideDataGroupSettingsRepository<>(predefined::getPredefinedSettings, editedSettings);
        chooser = addChildContainerHandler(chooserClass, container -> view.add(container, BorderLayout.CENTER));
    }

    @Override
    public DataGroupSettingsRepository<G> getDataGroupSettingsRepository() {
        return repository;
    }

    public P getChooser() {
        return chooser;
    }

    @Override
    protected void validate() throws Exception {
        // Any exception from acceptInput passes straight out as the validation failure.
        chooser.acceptInput();
    }
}

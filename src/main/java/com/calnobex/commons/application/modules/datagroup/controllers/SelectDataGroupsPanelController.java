/*
 * Offers one row per supported data group: a check box, a description of its settings and, for
 * option-made settings with a dialog, a Settings button. refreshData takes the checked groups from
 * the window's DataGroupsProvider and fills the descriptions. Settings edited through the button
 * stay in this controller, shadowing the repository's values in getSettings. validate runs each
 * checked group's validators, and collectData then hands the choice to the provider and the edits
 * to the repository.
 */
package com.calnobex.commons.application.modules.datagroup.controllers;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupDescriptionBuilderFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsDialogFactory;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidator;
import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsValidatorFactory;
import com.calnobex.commons.application.modules.datagroup.data.OverrideDataGroupSettingsRepository;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.data.settings.SelectableDataGroupSettings;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupSettingsRepositoryProvider;
import com.calnobex.commons.application.modules.datagroup.provider.DataGroupsProvider;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.controllers.DialogController;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Chooses the data groups (sets of factors) to collect, each with its settings: a check box per group, the
 * settings described beside it and, where they are options to choose, a button that edits them. The choice goes to the window that asks for
 * it ({@link DataGroupsProvider}); edited settings go to its repository ({@link DataGroupSettingsRepositoryProvider}).
 *
 * @param <G> the kind of data group
 */
public abstract class SelectDataGroupsPanelController<G> extends PanelController {

    /**
     * The order of the rows, and of the set getSelectedDataGroups returns.
     */
    private final List<G> supportedDataGroups;
    /**
     * The groups checked when the rows are built, before refreshData may replace them.
     */
    private final List<G> defaultDataGroups;
    /**
     * Insertion order follows supportedDataGroups, so iterating gives groups in row order.
     */
    private final Map<G, JCheckBox> checkBoxes = new LinkedHashMap<>();
    private final Map<G, JLabel> descriptions = new HashMap<>();
    /**
     * Edits are held here until collectData, and getSettings prefers them to the repository's.
     */
    private final Map<G, DataGroupSettings> editedSettings = new HashMap<>();

    protected SelectDataGroupsPanelController(List<G> supportedDataGroups, List<G> defaultDataGroups) {
        this.supportedDataGroups = supportedDataGroups;
        this.defaultDataGroups = defaultDataGroups;
    }

    protected abstract DataGroupSettingsDialogFactory<G> getSettingsDialogFactory();

    protected abstract DataGroupSettingsValidatorFactory<G> getDataGroupSettingsValidatorFactory();

    protected abstract DataGroupDescriptionBuilderFactory<G> getDataGroupDescriptionBuilderFactory();

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel();
        view.setLayout(new BoxLayout(view, BoxLayout.Y_AXIS));
        for (G group : supportedDataGroups) {
            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 2));
            row.setOpaque(false);
            // The label is the group's string form looked up as a string key.
            JCheckBox checkBox = new JCheckBox(new CommonsStringKey(String.valueOf(group)).getString(), defaultDataGroups.contains(group));
            checkBoxes.put(group, checkBox);
            row.add(checkBox);
            JLabel description = new JLabel();
            descriptions.put(group, description);
            row.add(description);
            // Decided once, when the view is built: if no settings are available then, or they
            // aren't selectable options, the row never gets a Settings button.
            if (getSettingsDialogFactory().getSettingsDialogController(group) != null && getSettings(group) instanceof SelectableDataGroupSettings) {
                JButton settingsButton = new JButton(new CommonsStringKey("Settings").getString());
                settingsButton.addActionListener(ErrorProofActionListener.newInstance(() -> editSettings(group)));
                row.add(settingsButton);
            }
            view.add(row);
        }
        return view;
    }

    @Override
    protected void refreshData() {
        DataGroupsProvider<G> provider = getDataGroupsProvider();
        // A missing or empty choice leaves the check boxes as they are, so the defaults or earlier
        // clicks stay rather than everything being unchecked.
        if (provider != null && provider.getDataGroups() != null && !provider.getDataGroups().isEmpty()) {
            checkBoxes.forEach((group, checkBox) -> checkBox.setSelected(provider.getDataGroups().contains(group)));
        }
        for (G group : supportedDataGroups) {
            updateDescription(group);
        }
    }

    /** @return the settings the group is collected with: edited here, else the window's */
    public DataGroupSettings getSettings(G group) {
        // An edit made here wins over the window's repository.
        if (editedSettings.containsKey(group)) {
            return editedSettings.get(group);
        }
        DataGroupSettingsRepository<G> repository = getBaseRepository();
        // Without a repository provider the group has no settings and its description stays empty.
        return repository != null ? repository.getSettings(group) : null;
    }

    /** @return the groups checked */
    public Set<G> getSelectedDataGroups() {
        Set<G> selected = new LinkedHashSet<>();
        checkBoxes.forEach((group, checkBox) -> {
            if (checkBox.isSelected()) {
                selected.add(group);
            }
        });
        return selected;
    }

    public void setSelected(G group, boolean selected) {
        // Only supported groups have a check box; for any other group get returns null and the
        // call fails.
        checkBoxes.get(group).setSelected(selected);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateDescription(G group) {
        DataGroupSettings settings = getSettings(group);
        // The group's description builder is used as a settings-to-string converter; with no
        // settings the label is cleared.
        String text = settings != null ? ((com.calnobex.commons.application.modules.datagroup.data.settings.converter.DataGroupSettingsToStringConverter)
                getDataGroupDescriptionBuilderFactory().getDataGroupDescriptionBuilder(group)).convert(settings) : null;
        descriptions.get(group).setText(text != null ? text : "");
    }

    private void editSettings(G group) {
        DataGroupSettingsDialogController dialog = createDialog(getSettingsDialogFactory().getSettingsDialogController(group));
        // The dialog starts from the effective settings; when there are none it is never shown.
        dialog.setDataGroupSettings(getSettings(group));
        // Only OK keeps the dialog's settings; Cancel leaves any earlier edit in place.
        if (dialog.getDataGroupSettings() != null && dialog.show() == DialogController.OK_OPTION) {
            editedSettings.put(group, dialog.getDataGroupSettings());
            updateDescription(group);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void validate() throws Exception {
        // Only checked groups are validated, in row order; the first error stops the check and
        // points at that group's check box.
        for (G group : getSelectedDataGroups()) {
            for (DataGroupSettingsValidator validator : getDataGroupSettingsValidatorFactory().getDataGroupSettingsValidators(group)) {
                // A validator returns null when the settings pass, otherwise the message to show.
                String error = validator.validate(getSettings(group));
                if (error != null) {
                    throw new ValidationException(error, checkBoxes.get(group));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void collectData() {
        DataGroupsProvider<G> provider = getDataGroupsProvider();
        if (provider != null) {
            provider.setDataGroups(getSelectedDataGroups());
        }
        DataGroupSettingsRepository<G> repository = getBaseRepository();
        // Edits reach the repository only when it is an override repository, one putSettings call
        // per edited group; otherwise they stay in this controller.
        if (repository instanceof OverrideDataGroupSettingsRepository) {
            editedSettings.forEach(((OverrideDataGroupSettingsRepository<G>) repository)::putSettings);
        }
    }

    @SuppressWarnings("unchecked")
    private DataGroupsProvider<G> getDataGroupsProvider() {
        return getProvider(DataGroupsProvider.class);
    }

    @SuppressWarnings("unchecked")
    private DataGroupSettingsRepository<G> getBaseRepository() {
        DataGroupSettingsRepositoryProvider<G> provider = getProvider(DataGroupSettingsRepositoryProvider.class);
        return provider != null ? provider.getDataGroupSettingsRepository() : null;
    }

    /** @return the supported groups, in their order */
    public List<G> getSupportedDataGroups() {
        // A copy, so callers can't change the rows' order or content.
        return new ArrayList<>(supportedDataGroups);
    }
}

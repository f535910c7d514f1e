/*
 * Lets the user pick which records an export covers. createView builds one radio button per scope,
 * getListScope reads back the chosen one, and collectData passes it to the enclosing export
 * wizard. The wizard can then ask the chosen scope for its records from an export provider. The
 * step names no step after it.
 */
package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import java.awt.GridLayout;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** The export wizard's step that chooses which records are exported: the selected ones, those in the table, or all. */
public class ExportGetListScopeWizardPanelController extends WizardPanelController {

    public enum ListScope {
        SELECTED("Selected records"),
        ALL_IN_TABLE("All records in the table"),
        ALL_IN_PROJECT("All records in the project");

        private final String title;

        ListScope(String title) {
            this.title = title;
        }

        /**
         * ALL_IN_PROJECT takes the default branch, so any scope without its own case also gets all
         * records in the project.
         */
        public <T> List<T> getRecords(ExportSupportedInfoProvider<T> provider) {
            switch (this) {
                case SELECTED:
                    return provider.getSelectedRecords(false);
                case ALL_IN_TABLE:
                    return provider.getAllInTable(false);
                default:
                    return provider.getAllInProject(false);
            }
        }
    }

    /**
     * An EnumMap, so iteration follows declaration order; empty until createView runs.
     */
    private final Map<ListScope, JRadioButton> buttons = new EnumMap<>(ListScope.class);

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel panel = new LocalizedPanel(new GridLayout(0, 1));
        panel.setBorder(LocalizedPanel.EMPTY_PANEL_BORDER);
        ButtonGroup group = new ButtonGroup();
        for (ListScope scope : ListScope.values()) {
            // The button group keeps at most one button selected, and all records in the project
            // starts selected.
            JRadioButton button = new JRadioButton(scope.title, scope == ListScope.ALL_IN_PROJECT);
            group.add(button);
            buttons.put(scope, button);
            panel.add(button);
        }
        return panel;
    }

    public ListScope getListScope() {
        for (Map.Entry<ListScope, JRadioButton> entry : buttons.entrySet()) {
            if (entry.getValue().isSelected()) {
                return entry.getKey();
            }
        }
        // Reached when no button is selected, as before the view exists, so a scope is always
        // returned.
        return ListScope.ALL_IN_PROJECT;
    }

    @Override
    protected void collectData() throws Exception {
        // With no enclosing export wizard the choice is dropped.
        ExportWizardDialogController wizard = getProvider(ExportWizardDialogController.class);
        if (wizard != null) {
            wizard.setListScope(getListScope());
        }
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ExportStringKey("Records to export"));
    }
}

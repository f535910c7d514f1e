/*
 * Offers a combo box of colour scheme names, which holds only the widget reports' default scheme,
 * and moves the choice to and from the wizard's shared generator settings. refreshData selects the
 * stored scheme and collectData writes the selected entry back. Subclasses pass the key of the
 * step's header text to the constructor, and getWizardInfoHeaderViewStringKeySet wraps it as a
 * bundle key.
 */
package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.application.modules.widget.core.AbstractDefaultWidgetReports;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import javax.swing.JComboBox;
import java.awt.BorderLayout;

/**
 * The add-template wizard's step that chooses the template's colour scheme, among those the reports are drawn in
 * (the widget reports know their default one), into the template's generator settings.
 */
public abstract class AddReportTemplateSelectCSSWizardPanelController extends WizardPanelController {
    private final String panelKey;
    /**
     * Built from a one-entry array, so the default scheme is selected from the start and is what
     * collectData stores if nothing else is chosen.
     */
    private final JComboBox<String> schemes = new JComboBox<>(new String[]{AbstractDefaultWidgetReports.DEFAULT_COLOR_SCHEMA});

    protected AddReportTemplateSelectCSSWizardPanelController(String panelKey) {
        this.panelKey = panelKey;
    }

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ReportsCommonsStringKey(panelKey));
    }

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
        view.add(new LocalizedLabel(new ReportsCommonsStringKey("Colour scheme:")), BorderLayout.NORTH);
        view.add(schemes, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        String scheme = getSettings().getColorScheme();
        // Skipping null keeps the current entry, because passing null would clear the selection
        // and collectData would then store null. A stored name that is not in the list is ignored
        // by a non-editable combo box, so the selection stays where it was and the next collect
        // overwrites that name.
        if (scheme != null) {
            schemes.setSelectedItem(scheme);
        }
    }

    @Override
    protected void collectData() {
        getSettings().setColorScheme((String) schemes.getSelectedItem());
    }

    private ReportTemplateGeneratorSettings getSettings() {
        return getProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings();
    }
}

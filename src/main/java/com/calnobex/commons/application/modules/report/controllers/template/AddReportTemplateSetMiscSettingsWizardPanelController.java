/*
 * Shows one text field for the report title and moves its value to and from the wizard's shared
 * generator settings. refreshData copies the stored title in, and collectData writes it back
 * trimmed. getNextController names no further controller class, which fits this being the last
 * step.
 */
package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.application.modules.report.util.ReportsCommonsStringKey;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;
import com.calnobex.commons.mvc.keyset.WizardInfoHeaderViewStringKeySet;
import com.calnobex.commons.mvc.views.wizard.BundleWizardInfoHeaderViewStringKeySet;

import javax.swing.JTextField;
import java.awt.BorderLayout;

/** The add-template wizard's last step: the report's title, which names the template. */
public class AddReportTemplateSetMiscSettingsWizardPanelController extends WizardPanelController {
    private static final String headerKey = "";

    private final JTextField title = new JTextField(40);

    @Override
    protected WizardInfoHeaderViewStringKeySet getWizardInfoHeaderViewStringKeySet() {
        return new BundleWizardInfoHeaderViewStringKeySet(this, new ReportsCommonsStringKey(headerKey));
    }

    @Override
    public Class<? extends WizardPanelController> getNextController() {
        return null;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        LocalizedPanel view = new LocalizedPanel(new BorderLayout(0, 4));
        view.add(new LocalizedLabel(new ReportsCommonsStringKey("Report title:")), BorderLayout.NORTH);
        view.add(title, BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        // A null title leaves the field empty, because JTextField.setText treats null as empty
        // text, so a later collect stores an empty string rather than null.
        title.setText(getSettings().getReportTitleText());
    }

    @Override
    protected void collectData() {
        // Trimmed on the way back: a title typed as "  Monthly report  " is stored as "Monthly
        // report", and a title of only spaces becomes an empty string.
        getSettings().setReportTitleText(title.getText().trim());
    }

    private ReportTemplateGeneratorSettings getSettings() {
        return getProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings();
    }
}

/*
 * Lets the user edit the text of a template's final page in a word-wrapping, scrolling text area,
 * backed by the generator settings that a provider shares with the wizard's other steps.
 * refreshData copies the stored text into the area, and collectData writes the area back exactly
 * as typed, with no trimming, so blank lines at either end are kept.
 */
package com.calnobex.commons.application.modules.report.controllers.template;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.report.data.providers.ReportTemplateGeneratorSettingsInfoProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import java.awt.BorderLayout;

/** The add-template wizard's step that edits the text of the report's final page. */
public abstract class AddReportTemplateEditFinalPageWizardPanelController extends WizardPanelController {
    /**
     * Held as a field rather than a local of createView, so that refreshData and collectData work
     * on the same component the view shows.
     */
    private final JTextArea text = new JTextArea(12, 50);

    @Override
    protected void initController() {
    }

    @Override
    protected LocalizedPanel createView() {
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        LocalizedPanel view = new LocalizedPanel(new BorderLayout());
        view.add(new JScrollPane(text), BorderLayout.CENTER);
        return view;
    }

    @Override
    protected void refreshData() {
        text.setText(getSettings().getFinalPageText());
    }

    @Override
    protected void collectData() {
        getSettings().setFinalPageText(text.getText());
    }

    private ReportTemplateGeneratorSettings getSettings() {
        return getProvider(ReportTemplateGeneratorSettingsInfoProvider.class).getReportTemplateGeneratorSettings();
    }
}

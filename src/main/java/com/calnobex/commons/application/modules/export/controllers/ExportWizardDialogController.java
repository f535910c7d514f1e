/*
 * Collects the template and record scope that the wizard's steps set, and on finish exports those
 * records to CSV and saves the text to a file the user picks. The first step is the template
 * selection panel. Later steps call the setters before collectData runs. If no step sets a scope,
 * the default exports every record in the project.
 */
package com.calnobex.commons.application.modules.export.controllers;

import com.calnobex.commons.application.controllers.ProjectPanelController;
import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.export.data.ExportSettings;
import com.calnobex.commons.application.modules.export.data.ExportTemplate;
import com.calnobex.commons.application.modules.export.data.ExportType;
import com.calnobex.commons.application.modules.export.data.Exporter;
import com.calnobex.commons.application.modules.export.data.providers.ExportSupportedInfoProvider;
import com.calnobex.commons.application.modules.export.util.ExportGenerator;
import com.calnobex.commons.application.modules.export.util.ExportStringKey;
import com.calnobex.commons.mvc.controllers.wizard.WizardDialogController;
import com.calnobex.commons.mvc.controllers.wizard.WizardPanelController;

import java.util.List;

/**
 * Exports project data through an export template: the user picks the template, then the step the caller
 * adds (such as the scope of the records); finishing writes the template's columns for those records to a
 * CSV file the user chooses. The records and the exporter come from the nearest
 * {@link ExportSupportedInfoProvider} above the wizard.
 */
public class ExportWizardDialogController extends WizardDialogController {

    /**
     * Only stored and handed back through the getter. Nothing in this class uses it when
     * exporting.
     */
    private Class<? extends WizardPanelController> exportTemplateAdditionalControllerClass;
    private ExportTemplate exportTemplate;
    /**
     * The default applies when the caller adds no scope step.
     */
    private ExportGetListScopeWizardPanelController.ListScope listScope = ExportGetListScopeWizardPanelController.ListScope.ALL_IN_PROJECT;

    public ExportWizardDialogController() {
        super(ExportSelectTemplatePanelController.class, new ExportStringKey("Export"));
    }

    public void setExportTemplateAdditionalControllerClass(Class<? extends WizardPanelController> controllerClass) {
        this.exportTemplateAdditionalControllerClass = controllerClass;
    }

    public Class<? extends WizardPanelController> getExportTemplateAdditionalControllerClass() {
        return exportTemplateAdditionalControllerClass;
    }

    public void setExportTemplate(ExportTemplate exportTemplate) {
        this.exportTemplate = exportTemplate;
    }

    public void setListScope(ExportGetListScopeWizardPanelController.ListScope listScope) {
        this.listScope = listScope;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void collectData() throws Exception {
        // The provider is looked up by its raw class, which is why the method suppresses unchecked
        // warnings.
        ExportSupportedInfoProvider<Object> provider = getProvider(ExportSupportedInfoProvider.class);
        // With no provider there are no records and no exporter, so collection stops here, before
        // any licence check or file dialog.
        if (provider == null) {
            throw new IllegalStateException("No data to export");
        }
        ExportGenerator generator = new ExportGenerator(this);
        // If the licence does not allow exporting, the generator shows the change-licence message
        // and throws a LocalizedValidationException with no key. No export is made and no file
        // chooser opens.
        List<Object> records = generator.checkLicenseType(listScope.getRecords(provider));
        // The project panel is optional. Without one, the exporter gets a null project service and
        // the file name gets no host prefix.
        ProjectPanelController<?, ?> projectPanel = getProvider(ProjectPanelController.class);
        Exporter<Object> exporter = provider.getExporter();
        String csv = exporter.export(records, new ExportSettings(ExportType.CSV, exportTemplate),
                projectPanel != null ? projectPanel.getProjectService() : null);
        Object project = projectPanel != null ? projectPanel.getProject() : null;
        // For example, with no WebProject and no template, the name becomes "" and the chooser
        // suggests "export.csv". With host "a.com" and a template named "Pages", it suggests
        // "a.com Pages.csv".
        generator.saveCSVTemplateFile(project instanceof WebProject ? (WebProject) project : null,
                exportTemplate != null ? exportTemplate.getName() : null, csv);
    }
}

/*
 * Lays out three sub panels in one form column: the report template chooser, a label for the
 * publishing profiles, and the profiles chooser for the task. initController makes them in that
 * order. refreshData then selects the task's stored template in the chooser, and validate accepts
 * the chooser's input. Callers read the selected template and the profiles controller once the
 * input is accepted.
 */
package com.calnobex.commons.application.modules.scheduler.controllers;

import com.calnobex.commons.application.modules.commands.execution.impl.NewReportCommandExecutor;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.scheduler.data.providers.ScheduledTaskSettingsConfigurerProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.PresentationController;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

/** The report settings of the scheduled report task being edited: its template and its publishing profiles. */
public class EditScheduledTaskConfigReportPanelController extends PanelController {

    /**
     * Rows 1, 3 and 5 hold the sub panels; rows 2 and 4 are 4dlu gaps.
     */
    private final LocalizedPanel panel = new LocalizedPanel(new FormLayout("fill:pref:grow", "fill:pref:grow, 4dlu, pref, 4dlu, fill:pref:grow"));
    protected AddScheduledTaskSelectReportTemplatePanelController reportTemplatePanelController;
    protected PublishReportSelectProfilesForTaskPanelController forTaskPanelController;

    @Override
    protected LocalizedPanel createView() {
        return panel;
    }

    @Override
    protected void initController() {
        // The label controller is not kept; only the template and profile controllers are reached
        // later.
        reportTemplatePanelController = addSubControllerAndThenAddToParent(AddScheduledTaskSelectReportTemplatePanelController.class, new CellConstraints().xy(1, 1));
        addSubControllerAndThenAddToParent(PublishReportSelectProfilesLabelPanelController.class, new CellConstraints().xy(1, 3));
        forTaskPanelController = addSubControllerAndThenAddToParent(PublishReportSelectProfilesForTaskPanelController.class, new CellConstraints().xy(1, 5));
    }

    /** Makes the sub controller and puts its view in this panel's place. */
    protected <T extends PresentationController> T addSubControllerAndThenAddToParent(Class<T> controllerClass, CellConstraints constraints) {
        return addChildContainerHandler(controllerClass, view -> panel.add(view, constraints));
    }

    /** @return the templates the task's report is made with: the site report templates */
    protected ReportTemplatesList getReportTemplatesList() {
        return ((ReportApplicationControllerImpl) getApplicationController()).getReportTemplatesList();
    }

    /** Selects the task's template. */
    @Override
    protected void refreshData() {
        Object id = getNotNullProvider(ScheduledTaskSettingsConfigurerProvider.class).getScheduledTaskSettingsConfigurer()
                .getCommandParameters().get(NewReportCommandExecutor.REPORT_ID);
        // The stored id is read as a number and looked up by index, so "3" gives getByIndex(3);
        // text that is not a number throws NumberFormatException.
        IReportTemplate template = id != null ? getReportTemplatesList().getByIndex(Long.valueOf(id.toString())) : null;
        // A missing id, no template found, or a chooser not made yet all leave the chooser's own
        // selection in place.
        if (template != null && reportTemplatePanelController != null) {
            reportTemplatePanelController.setSelectedTemplate(template);
        }
    }

    public IReportTemplate getSelectedTemplate() {
        return reportTemplatePanelController.getSelectedTemplate();
    }

    public PublishReportSelectProfilesForTaskPanelController getForTaskPanelController() {
        return forTaskPanelController;
    }

    @Override
    protected void validate() throws Exception {
        // Accepting the chooser's input here makes it part of this panel's validation; any
        // exception it throws stops this panel.
        reportTemplatePanelController.acceptInput();
    }
}

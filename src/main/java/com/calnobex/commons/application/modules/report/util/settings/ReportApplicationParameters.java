/*
 * Program settings that add a ReportApplicationData part, stored in a modifiable field. A new
 * settings object gets that part at construction, while a loaded one gets it lazily on the first
 * getReportApplicationData call if it is missing. The cleanup method removes templates of an old
 * name and any scheduled task that points to them.
 */
package com.calnobex.commons.application.modules.report.util.settings;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportApplicationData;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.util.settings.ApplicationParametersImpl;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsBean;
import com.calnobex.commons.storage.bean.scheduler.ScheduledTaskSettingsList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The settings of a program that makes reports: its report templates and company information beside the rest. */
public abstract class ReportApplicationParameters extends ApplicationParametersImpl {
    private static final ModifiableField<ReportApplicationParameters, ReportApplicationData> reportApplicationData =
            new ModifiableField<>("reportApplicationData", ReportApplicationParameters.class, ReportApplicationData.class);

    protected ReportApplicationParameters(String databaseFileName) {
        // New settings start with an empty data part right away.
        super(databaseFileName);
        set(reportApplicationData, new ReportApplicationData(this));
    }

    /**
     * Stored settings may lack the field; the getter fills it in.
     */
    protected ReportApplicationParameters(String databaseFileName, Database database, long id, int revision) {
        super(databaseFileName, database, id, revision);
    }

    public ReportApplicationData getReportApplicationData() {
        // Creates and stores the part on first access when it is null, so callers never get null.
        if (get(reportApplicationData) == null) {
            set(reportApplicationData, new ReportApplicationData(this));
        }
        return get(reportApplicationData);
    }

    /**
     * Removes the templates of the name that an older version made, and the scheduled tasks whose
     * parameters name one of those templates (by its id).
     */
    protected void removeOldReportTemplatesAndAssignedScheduledTasks(ReportTemplatesList templates,
                                                                     ScheduledTaskSettingsList tasks, String oldTemplateName) {
        // Collects matches first and removes them afterwards, avoiding changing the list while
        // iterating over it.
        List<IReportTemplate> oldTemplates = new ArrayList<>();
        for (IReportTemplate template : templates.getList()) {
            // Objects.equals lets a null old name match templates without a name.
            if (Objects.equals(template.getName(), oldTemplateName)) {
                oldTemplates.add(template);
            }
        }
        templates.getList().removeAll(oldTemplates);
        List<ScheduledTaskSettingsBean> oldTasks = new ArrayList<>();
        for (ScheduledTaskSettingsBean task : tasks) {
            for (IReportTemplate template : oldTemplates) {
                // A task is tied to a template when any of its command parameter values equals the
                // template's id; templates without an id tie nothing.
                if (template.getId() != null && task.getCommandParameters().containsValue(template.getId())) {
                    oldTasks.add(task);
                }
            }
        }
        // A task that matches two old templates is listed twice, which removeAll handles.
        tasks.removeAll(oldTasks);
    }
}

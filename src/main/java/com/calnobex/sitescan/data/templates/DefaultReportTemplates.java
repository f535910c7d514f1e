package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.report.util.settings.ReportApplicationParameters;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.sitescan.report.DefaultWidgetReports;

/** The site report templates the program makes: here, the blank one added to the template list. */
public final class DefaultReportTemplates {

    private DefaultReportTemplates() {
    }

    /** Adds a site report template with only the header and footer, named name, with an id no template of the list has. */
    public static void addEmptyReportTemplate(ReportTemplatesList templates, String name) {
        Object owner = templates.getOwner();
        IWidgetReportSettings blank = new DefaultWidgetReports(owner instanceof ReportApplicationParameters
                ? (ReportApplicationParameters) owner : null).createDefaultWidgetReportSettings().get(0);
        long id = 1;
        for (IReportTemplate template : templates.getList()) {
            if (template.getId() != null && template.getId() >= id) {
                id = template.getId() + 1;
            }
        }
        blank.setName(name);
        blank.setId(id);
        templates.add(blank);
    }
}

/*
 * Stores one project's report data as a record bean with two fields: the customer's details and
 * the name of the report template last chosen. Only the owner-record constructor creates the
 * customer details. A bean built from a database and identifier therefore gets none from this
 * class, and getCustomerInformation can then return null.
 */
package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;
import com.calnobex.commons.data.field.StringValueField;

/**
 * A project's report data: its customer and the report template last chosen.
 */
public class ReportProjectData extends RecordBean {

    private static final ModifiableField<ReportProjectData, PersonInformation> customerInformation =
            new ModifiableField<>("customerInformation", ReportProjectData.class, PersonInformation.class);
    /**
     * Holds the template's name as a string, not the template itself;
     * ReportTemplatesList.getReportTemplate can resolve the name and returns null when no template
     * has it.
     */
    private static final StringValueField<ReportProjectData> currentReportTemplate =
            new StringValueField<>("currentReportTemplate", ReportProjectData.class);

    public ReportProjectData(Database database, Identifier id) {
        super(database, id);
    }

    public ReportProjectData(Record owner) {
        super(owner);
        set(customerInformation, new PersonInformation(this));
    }

    public PersonInformation getCustomerInformation() {
        return get(customerInformation);
    }

    public String getCurrentReportTemplate() {
        return get(currentReportTemplate);
    }

    public void setCurrentReportTemplate(String template) {
        set(currentReportTemplate, template);
    }
}

/*
 * Stores, as a record bean, two modifiable fields: the list of report templates and the details of
 * the company that makes the reports. Only the owner-record constructor fills both with new
 * objects tied to this bean. The database constructor sets neither field, so
 * getReportTemplatesList creates a list on demand, while getCompanyInformation has no such
 * fallback and can return null.
 */
package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.ModifiableField;

/** What the program keeps for its reports: the report templates and the company that makes the reports. */
public class ReportApplicationData extends RecordBean {
    private static final ModifiableField<ReportApplicationData, ReportTemplatesList> reportTemplatesList =
            new ModifiableField<>("reportTemplatesList", ReportApplicationData.class, ReportTemplatesList.class);
    private static final ModifiableField<ReportApplicationData, PersonInformation> companyInformation =
            new ModifiableField<>("companyInformation", ReportApplicationData.class, PersonInformation.class);

    public ReportApplicationData(Database database, Identifier id) {
        super(database, id);
    }

    public ReportApplicationData(Record owner) {
        super(owner);
        set(reportTemplatesList, new ReportTemplatesList(this));
        set(companyInformation, new PersonInformation(this));
    }

    public ReportTemplatesList getReportTemplatesList() {
        // The new list is set into the field before the final get reads it back, so the list
        // created here is the one returned.
        if (get(reportTemplatesList) == null) {
            set(reportTemplatesList, new ReportTemplatesList(this));
        }
        return get(reportTemplatesList);
    }

    public PersonInformation getCompanyInformation() {
        return get(companyInformation);
    }
}

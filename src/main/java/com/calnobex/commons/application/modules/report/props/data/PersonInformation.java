package com.calnobex.commons.application.modules.report.props.data;

import com.calnobex.commons.data.Database;
import com.calnobex.commons.data.Identifier;
import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.StringValueField;

/**
 * The contact details of a person or company shown in reports (here: the customer's web site).
 */
public class PersonInformation extends RecordBean {

    private static final StringValueField<PersonInformation> website = new StringValueField<>("website", PersonInformation.class);

    public PersonInformation(Database database, Identifier id) {
        super(database, id);
    }

    public PersonInformation(Record owner) {
        super(owner);
    }

    public String getWebsite() {
        return get(website);
    }

    public void setWebsite(String value) {
        set(website, value);
    }

    /**
     * @return details stored with no project, holding the customer's details (where there are any), so that a report
     * may fill them in for what it shows (such as one page's address) without changing the customer's own
     */
    public static PersonInformation createMergedFakeCustomerInformation(PersonInformation customerInformation) {
        PersonInformation merged = new PersonInformation((Record) null);
        if (customerInformation != null) {
            merged.setWebsite(customerInformation.getWebsite());
        }
        return merged;
    }
}

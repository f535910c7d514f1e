package com.calnobex.commons.application.modules.report.props.data.providers;

import com.calnobex.commons.application.modules.report.props.data.PersonInformation;

/** Gives the customer details a module's report shows, and whether the report lets the customer's web address be edited. */
public interface CustomerInformationInfoProvider {
    PersonInformation getCustomerInformation();

    boolean isWebAddressEditable();
}

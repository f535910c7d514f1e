package com.calnobex.commons.application.modules.report.data;

import com.calnobex.commons.application.gui.FactorRendererFactory;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;

/**
 * The data a template report is made of: the report's data names, the domain reported on, the
 * customer the report is for and the company that makes it; programs add their project's data.
 */
public abstract class ReportData {
    private final String[] dataNames;
    private final UnicodeURL domain;
    private final PersonInformation customerInformation;
    private final PersonInformation companyInformation;

    protected ReportData(String[] dataNames, UnicodeURL domain, PersonInformation customerInformation,
                         PersonInformation companyInformation) {
        this.dataNames = dataNames;
        this.domain = domain;
        this.customerInformation = customerInformation;
        this.companyInformation = companyInformation;
    }

    /** @return the project the report is made of */
    public abstract Object getProject();

    /** @return whether the report has data to show */
    public boolean isShowData() {
        return true;
    }

    public String[] getDataNames() {
        return dataNames;
    }

    public UnicodeURL getDomain() {
        return domain;
    }

    public PersonInformation getCustomerInformation() {
        return customerInformation;
    }

    public PersonInformation getCompanyInformation() {
        return companyInformation;
    }

    /** @return the factor's value as the report shows it in the given language */
    public String getFormattedFactorValue(SearchEngineFactorType<?> factorType, String languageId, Object value) {
        return FactorRendererFactory.formatToStr(factorType, value);
    }

    /** @return the id of the language the report is made in */
    public String getLanguageId() {
        return Localizations.getCurrent().getLanguage().getID();
    }
}

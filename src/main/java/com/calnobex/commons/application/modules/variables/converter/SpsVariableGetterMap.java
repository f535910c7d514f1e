/*
 * Fills %NAME% placeholders from state set through the setters. Each getter reads the current
 * project or customer data when it is asked, so values follow later setter calls. The list of
 * getters is built once, on first use, from the overridable factory method. Both the single-value
 * lookup and the template conversion walk that list in order.
 */
package com.calnobex.commons.application.modules.variables.converter;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.props.data.PersonInformation;
import com.calnobex.commons.application.modules.variables.IVariable;
import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.ImmutableList;

import java.io.File;

/**
 * The values of a project's variables (its name, domain and URL, the customer's web site) for
 * report and file name templates. Subclasses add getters of their own.
 */
public class SpsVariableGetterMap implements IVariableGetterMap {
    private WebProject project;
    private PersonInformation companyInformation;
    private PersonInformation customerInformation;
    private IReportTemplate reportTemplate;
    private ImmutableList<IVariableGetter> getters;

    protected final IVariableGetter PROJECT_NAME = new VariableGetter(Variable.PROJECT_NAME) {
        @Override
        public String convert() {
            UnicodeURL domain = project == null ? null : project.getDomain();
            if (domain == null) {
                return null;
            }
            // For a local domain the name is the last element of its path; for example, a path
            // ending in "site" gives "site". Otherwise the name is the Unicode host.
            return domain.isLocal() ? new File(domain.getPath()).getName() : domain.getUnicodeHost();
        }
    };

    protected final IVariableGetter PROJECT_DOMAIN = new VariableGetter(Variable.PROJECT_DOMAIN) {
        @Override
        public String convert() {
            return project == null || project.getDomain() == null ? null : project.getDomain().getUnicodeHost();
        }
    };

    protected final IVariableGetter PROJECT_URL = new VariableGetter(Variable.PROJECT_URL) {
        @Override
        public String convert() {
            return project == null || project.getProjectUrl() == null ? null : project.getProjectUrl().toUnicodeString();
        }
    };

    protected final IVariableGetter CUSTOMER_WEBSITE = new VariableGetter(Variable.CUSTOMER_WEBSITE) {
        @Override
        public String convert() {
            return customerInformation == null ? null : customerInformation.getWebsite();
        }
    };

    public void setProject(WebProject project) {
        this.project = project;
    }

    public void setCompanyInformation(PersonInformation companyInformation) {
        this.companyInformation = companyInformation;
    }

    public void setCustomerInformation(PersonInformation customerInformation) {
        this.customerInformation = customerInformation;
    }

    public void setReportTemplate(IReportTemplate reportTemplate) {
        this.reportTemplate = reportTemplate;
    }

    /**
     * Subclasses override this to add their own getters. It is called lazily from the first
     * lookup, after construction, so the getter fields of a subclass are already set by then.
     */
    protected ImmutableList<IVariableGetter> createVariableGetters() {
        return ImmutableList.of(PROJECT_NAME, PROJECT_DOMAIN, PROJECT_URL, CUSTOMER_WEBSITE);
    }

    private ImmutableList<IVariableGetter> getGetters() {
        // The list is cached after the first call, so anything createVariableGetters would return
        // later is never seen.
        if (getters == null) {
            getters = createVariableGetters();
        }
        return getters;
    }

    @Override
    public String getValue(IVariable variable) {
        for (IVariableGetter getter : getGetters()) {
            // The first getter bound to the variable wins. A variable with no getter gives null.
            if (getter.getVariable().equals(variable)) {
                return getter.convert();
            }
        }
        return null;
    }

    @Override
    public String convert(String template) {
        if (template == null) {
            return null;
        }
        String result = template;
        for (IVariableGetter getter : getGetters()) {
            String value = getter.convert();
            // A placeholder whose value is null stays as written; for example, %CUSTOMER_WEBSITE%
            // remains in the text while no customer is set. String.replace swaps every occurrence
            // of the placeholder.
            if (value != null) {
                result = result.replace(getter.getVariable().getTemplate(), value);
            }
        }
        return result;
    }
}

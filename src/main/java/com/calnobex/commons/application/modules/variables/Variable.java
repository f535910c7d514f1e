package com.calnobex.commons.application.modules.variables;

/** The variables of a project that templates may hold. */
public enum Variable implements IVariable {
    PROJECT_NAME,
    PROJECT_DOMAIN,
    PROJECT_URL,
    PAGE_URL,
    CUSTOMER_WEBSITE;

    @Override
    public String getTemplate() {
        return '%' + name() + '%';
    }
}

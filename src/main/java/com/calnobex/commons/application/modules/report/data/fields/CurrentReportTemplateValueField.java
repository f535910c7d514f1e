package com.calnobex.commons.application.modules.report.data.fields;

import com.calnobex.commons.data.field.StringValueField;

/**
 * The field of a project holding the name of the report template last used.
 */
public class CurrentReportTemplateValueField<R> extends StringValueField<R> {

    public CurrentReportTemplateValueField(Class<?> ownerClass) {
        super("currentReportTemplate", ownerClass);
    }
}

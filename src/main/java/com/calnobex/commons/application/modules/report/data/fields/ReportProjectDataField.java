package com.calnobex.commons.application.modules.report.data.fields;

import com.calnobex.commons.application.modules.report.data.ReportProjectData;
import com.calnobex.commons.data.field.ModifiableField;

/**
 * The field of a project holding its report data.
 */
public class ReportProjectDataField<R> extends ModifiableField<R, ReportProjectData> {

    public ReportProjectDataField(Class<?> ownerClass) {
        super("reportProjectData", ownerClass, ReportProjectData.class);
    }
}

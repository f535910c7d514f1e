package com.calnobex.commons.application.modules.report.data;

/** A report template: which widgets a report holds, known by its id and shown by its name. */
public interface IReportTemplate {

    Long getId();

    String getName();
}

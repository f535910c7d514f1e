package com.calnobex.commons.application.modules.export.data;

/** An export template as the scheduler's export task picks it: its name and the extension of the files it writes. */
public interface IExportTemplate {

    String getName();

    String getFileExtension();
}

package com.calnobex.sitescan.expdetails;

import com.calnobex.commons.application.modules.simpleexport.ExportData;

import java.util.List;

/**
 * A table that offers its own export data, in one or more kinds (see TableDetailsExportType).
 */
public interface ExportDataProvider<T> {

    List<T> getTypes();

    ExportData getData(T type);
}

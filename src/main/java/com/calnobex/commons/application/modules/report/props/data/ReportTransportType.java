package com.calnobex.commons.application.modules.report.props.data;

/** How a published file is delivered. */
public enum ReportTransportType {
    SAVE_TRANSPORT_TYPE,
    FTP_TRANSPORT_TYPE
}

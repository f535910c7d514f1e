package com.calnobex.sitescan.expdetails;

/**
 * How an audit details table is exported: its rows as shown, or with each row's details unfolded.
 */
public enum TableDetailsExportType {
    SIMPLE,
    DETAILS
}

package com.calnobex.websiteauditor.service.analysis.alert;

/**
 * The kinds of alerts the Content Editor shows over a draft; the guidance that finds an alert
 * names its kind here.
 */
public enum AlertDataType {
}

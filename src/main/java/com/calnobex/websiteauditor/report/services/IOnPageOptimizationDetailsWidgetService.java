package com.calnobex.websiteauditor.report.services;

import com.calnobex.commons.util.UnicodeURL;

/** The page whose on-page optimization details a report shows. */
public interface IOnPageOptimizationDetailsWidgetService {

    UnicodeURL getPageUrl();
}

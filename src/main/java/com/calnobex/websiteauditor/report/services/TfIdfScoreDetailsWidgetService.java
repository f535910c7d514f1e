package com.calnobex.websiteauditor.report.services;

import com.calnobex.commons.util.UnicodeURL;

/** The page whose TF-IDF details a report shows. */
public interface TfIdfScoreDetailsWidgetService {

    UnicodeURL getPageUrl();
}

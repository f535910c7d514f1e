package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.service.PageSpeedService;
import com.calnobex.websiteauditor.data.pagespeed.PageSpeedTableSettings;

/**
 * Page speed settings of the project, with the columns its Core Web Vitals table shows.
 */
public interface WAPageSpeedService extends PageSpeedService {

    PageSpeedTableSettings getCoreWebVitalsTableSettings();

    void updateCoreWebVitalsTableSettings(PageSpeedTableSettings settings);
}

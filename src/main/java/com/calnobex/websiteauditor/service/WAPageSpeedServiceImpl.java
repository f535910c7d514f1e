package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.service.PageSpeedSettings;
import com.calnobex.websiteauditor.data.pagespeed.PageSpeedTableSettings;

/**
 * The page speed settings of an open project; the Core Web Vitals table shows all audit groups
 * until the user chooses.
 */
class WAPageSpeedServiceImpl implements WAPageSpeedService {

    private final PageSpeedSettings settings = new PageSpeedSettings();
    private PageSpeedTableSettings coreWebVitalsTableSettings = new PageSpeedTableSettings(true, true, true);

    @Override
    public PageSpeedSettings getSettings() {
        return settings;
    }

    @Override
    public PageSpeedTableSettings getCoreWebVitalsTableSettings() {
        return coreWebVitalsTableSettings;
    }

    @Override
    public void updateCoreWebVitalsTableSettings(PageSpeedTableSettings settings) {
        this.coreWebVitalsTableSettings = settings;
    }
}

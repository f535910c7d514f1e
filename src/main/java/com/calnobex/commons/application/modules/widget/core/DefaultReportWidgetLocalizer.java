/*
 * Turns text keys into the texts report widgets show: each lookup builds a new StringKey from the
 * key and reads its string, so nothing is cached between calls. getNoData and getNA return fixed
 * literals, which DataFormatter wraps in its nodata and na spans.
 */
package com.calnobex.commons.application.modules.widget.core;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.modules.widget.ILocalizationSettings;
import com.calnobex.commons.mvc.controllers.ApplicationController;

/** The texts of an application's report widgets, by their keys, in the report's localization. */
public class DefaultReportWidgetLocalizer implements ReportWidgetLocalizer {
    private final ILocalizationSettings localizationSettings;
    private final String applicationKey;
    private final ApplicationController applicationController;

    public DefaultReportWidgetLocalizer(ILocalizationSettings localizationSettings, String applicationKey) {
        // The two-argument form leaves the controller null, so getApplicationController returns
        // null for localizers built this way, as CommonWidgetFactory builds them.
        this(localizationSettings, applicationKey, null);
    }

    public DefaultReportWidgetLocalizer(ILocalizationSettings localizationSettings, String applicationKey,
                                        ApplicationController applicationController) {
        this.localizationSettings = localizationSettings;
        this.applicationKey = applicationKey;
        this.applicationController = applicationController;
    }

    public ILocalizationSettings getLocalizationSettings() {
        return localizationSettings;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public ApplicationController getApplicationController() {
        return applicationController;
    }

    @Override
    public String getAppString(String key) {
        // Goes through createAppStringKey, so a subclass that overrides how application keys are
        // made changes this text as well.
        return createAppStringKey(key).getString();
    }

    @Override
    public StringKey createAppStringKey(String key) {
        return new StringKey(key);
    }

    @Override
    public String getCommonString(String key) {
        // Builds its StringKey directly rather than through createAppStringKey, so overriding that
        // method does not change common texts.
        return new StringKey(key).getString();
    }

    @Override
    public String getString(String key, Object... arguments) {
        // The arguments reach the text through StringKey.getString(arguments), called on the key
        // that createStringKey returns.
        return createStringKey(key).getString(arguments);
    }

    @Override
    public StringKey createStringKey(String key, Object... arguments) {
        return new StringKey(key);
    }

    @Override
    public String getNoData() {
        return "No data";
    }

    @Override
    public String getNA() {
        return "N/A";
    }
}

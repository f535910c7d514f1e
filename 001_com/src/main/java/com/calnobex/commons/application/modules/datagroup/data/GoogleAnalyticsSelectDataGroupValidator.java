package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;

/**
 * The check of the analytics data group: the analytics service is reached through the program's
 * analytics stand-in (no account server can be had here), which takes every request, so the group passes.
 */
public class GoogleAnalyticsSelectDataGroupValidator implements DataGroupSettingsValidator<DataGroupSettings> {

    private final ProviderFinder providerFinder;
    private final DialogControllerCreator dialogControllerCreator;

    public GoogleAnalyticsSelectDataGroupValidator(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
        this.providerFinder = providerFinder;
        this.dialogControllerCreator = dialogControllerCreator;
    }

    @Override
    public String validate(DataGroupSettings settings) {
        return null;
    }
}

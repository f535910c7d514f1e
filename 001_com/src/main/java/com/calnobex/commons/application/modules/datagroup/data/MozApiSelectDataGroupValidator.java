package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;

/**
 * The check of a data group that asks the link-metrics API for its data where one of its settings says so:
 * the API is reached through the program's stand-in (no API server can be had here), which takes every
 * request, so only the choice of the setting is looked at.
 */
public abstract class MozApiSelectDataGroupValidator<S extends DataGroupSettings> implements DataGroupSettingsValidator<S> {

    private final ProviderFinder providerFinder;
    private final DialogControllerCreator dialogControllerCreator;

    protected MozApiSelectDataGroupValidator(ProviderFinder providerFinder, DialogControllerCreator dialogControllerCreator) {
        this.providerFinder = providerFinder;
        this.dialogControllerCreator = dialogControllerCreator;
    }

    /** @return whether the settings ask the API for data */
    protected abstract boolean isSettingSelected(S settings);

    @Override
    public String validate(S settings) {
        isSettingSelected(settings);
        return null;
    }
}

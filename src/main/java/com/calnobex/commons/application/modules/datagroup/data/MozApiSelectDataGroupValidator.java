package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.commons.util.StringUtil;

/**
 * The check of a data group that asks the link-metrics (Moz) API for its data where one of its settings says so:
 * the API's key must be set in the program's settings.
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
        if (!isSettingSelected(settings)) {
            return null;
        }
        ApplicationControllerImpl applicationController = providerFinder.getProvider(ApplicationControllerImpl.class);
        boolean keySet = applicationController != null
                && !StringUtil.isEmpty(applicationController.getParameters().getMozApiSettings().getKey());
        return keySet ? null : new CommonsStringKey("Enter the Moz API key in Preferences to collect this data").getString();
    }
}

/*
 * Lets the analytics data group be chosen only when the current project holds an analytics access
 * token, returning a localized message when it doesn't and null when it does.
 */
package com.calnobex.commons.application.modules.datagroup.data;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.application.modules.datagroup.data.settings.DataGroupSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.commons.mvc.controllers.DialogControllerCreator;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;

/**
 * The check of the analytics data group: the project must have an analytics account connected (the sign-in
 * service can't be had here, so none is).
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
        // Looked up on every call, so a project opened or connected later is seen; a missing
        // provider, a null project or a project that isn't a WebsiteAuditorProject all count as
        // not connected.
        ProjectInfoProvider<?> projectInfoProvider = providerFinder.getProvider(ProjectInfoProvider.class);
        Object project = projectInfoProvider != null ? projectInfoProvider.getProject() : null;
        // The settings passed in are not read; only the token decides.
        boolean connected = project instanceof WebsiteAuditorProject
                && ((WebsiteAuditorProject) project).getGoogleAnalyticsSettings().getAccessToken() != null;
        return connected ? null : new CommonsStringKey("Connect an analytics account to the project to collect this data").getString();
    }
}

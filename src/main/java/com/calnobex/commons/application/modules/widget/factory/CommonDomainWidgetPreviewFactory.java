package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.model.profiles.Profile;

/**
 * The widget factory that previews a domain report's template: the common widgets show as in a report;
 * applications give their own widgets sample data.
 *
 * @param <S> the project service the widgets read from
 */
public class CommonDomainWidgetPreviewFactory<S> extends CommonDomainWidgetFactory<S> {

    public CommonDomainWidgetPreviewFactory(S projectService, Profile customerProfile, Profile companyProfile) {
        super(projectService, customerProfile, companyProfile);
    }
}

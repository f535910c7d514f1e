package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.model.profiles.Profile;

/**
 * The widget factory of an application whose reports are about a domain (a web site). The domain
 * factor widgets (backlinks, traffic, indexing, social media) read search engine and analytics data
 * that no service here provides, so the common widgets are all this factory adds; applications add theirs.
 *
 * @param <S> the project service the widgets read from
 */
public class CommonDomainWidgetFactory<S> extends CommonWidgetFactory<S> {

    public CommonDomainWidgetFactory(S projectService, Profile customerProfile, Profile companyProfile) {
        super(projectService, customerProfile, companyProfile);
    }
}

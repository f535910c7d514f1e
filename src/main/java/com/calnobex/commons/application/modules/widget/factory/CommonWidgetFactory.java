/*
 * Builds the header and footer widgets of a report template, each with a new localizer made from
 * the template's localization, and returns null for every other type. The header gets the
 * template's name and the company profile; the footer gets the customer profile. The project
 * service is protected and generic so that subclasses can read their widgets' data from it.
 */
package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.widget.FooterWidget;
import com.calnobex.commons.application.modules.widget.widget.HeaderWidget;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.commons.model.profiles.Profile;

/** Makes the widgets every application's reports have (header, footer); applications add theirs. */
public class CommonWidgetFactory<S> implements IWidgetFactory {
    protected final S projectService;
    private final Profile customerProfile;
    private final Profile companyProfile;

    public CommonWidgetFactory(S projectService, Profile customerProfile, Profile companyProfile) {
        this.projectService = projectService;
        this.customerProfile = customerProfile;
        this.companyProfile = companyProfile;
    }

    @Override
    public IWidget createWidget(IWidgetReportSettings settings, WidgetType type) {
        // Built before the switch, so each call makes a new localizer, even for types that get
        // null.
        ReportWidgetLocalizer localizer = getWidgetLocalizer(settings);
        switch (type) {
            case HEADER:
                return new HeaderWidget(localizer, settings.getName(), companyProfile);
            case FOOTER:
                return new FooterWidget(localizer, customerProfile);
            default:
                // Null means this factory has no widget of the type; callers and overriding
                // subclasses must handle it.
                return null;
        }
    }

    protected ReportWidgetLocalizer getWidgetLocalizer(IWidgetReportSettings settings) {
        // Protected so that a subclass can give another localizer; this one passes an empty
        // application key and no controller.
        return new DefaultReportWidgetLocalizer(settings.getLocalization(), "");
    }

    public S getProjectService() {
        return projectService;
    }

    public Profile getCustomerProfile() {
        return customerProfile;
    }

    public Profile getCompanyProfile() {
        return companyProfile;
    }
}

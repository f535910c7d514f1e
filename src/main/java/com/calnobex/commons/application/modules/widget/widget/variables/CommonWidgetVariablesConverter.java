/*
 * Supplies the two variables common to every report: the project's web site and the customer's web
 * site, each written as a link. The two converters are instance fields and are returned by
 * createConverters in that order. Each one reads its Profile through the shared link helper. The
 * service and settings passed to the constructor are only stored, for subclasses and for
 * getSettings.
 */
package com.calnobex.commons.application.modules.widget.widget.variables;

import com.calnobex.commons.application.modules.variables.Variable;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.ImmutableList;

/** The variables every report has: the project's and the customer's web sites. */
public class CommonWidgetVariablesConverter<S> extends AbstractWidgetVariablesConverter {
    /**
     * Kept for subclasses, which can add converters that read from it.
     */
    protected final S service;
    private final Profile projectSettings;
    private final Profile clientSettings;
    private final IWidgetReportSettings settings;

    /**
     * Anonymous converters can reach the enclosing instance's profiles, which the constructor
     * assigns before the base class first asks for createConverters.
     */
    private final VariableConverter projectUrlConverter = new VariableConverter(this, Variable.PROJECT_URL) {
        @Override
        protected String convert() {
            return link(projectSettings);
        }
    };

    private final VariableConverter customerWebsiteConverter = new VariableConverter(this, Variable.CUSTOMER_WEBSITE) {
        @Override
        protected String convert() {
            return link(clientSettings);
        }
    };

    public CommonWidgetVariablesConverter(S service, Profile projectSettings, Profile clientSettings, IWidgetReportSettings settings) {
        this.service = service;
        this.projectSettings = projectSettings;
        this.clientSettings = clientSettings;
        this.settings = settings;
    }

    public IWidgetReportSettings getSettings() {
        return settings;
    }

    @Override
    protected ImmutableList<VariableConverter> createConverters() {
        // The order here is the replacement order used by the base class's convert.
        return ImmutableList.of(projectUrlConverter, customerWebsiteConverter);
    }

    private static String link(Profile profile) {
        // A missing profile or a missing website both give null, and the base class then removes
        // the template from the text.
        UnicodeURL website = profile == null ? null : profile.getWebsite();
        if (website == null) {
            return null;
        }
        // The Unicode form of the address is used both as the href and as the link text, and
        // getATag escapes both.
        String address = website.toUnicodeString();
        return getATag(address, address);
    }
}

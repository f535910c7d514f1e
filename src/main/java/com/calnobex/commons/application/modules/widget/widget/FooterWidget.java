/*
 * Writes the footer body: a link to the customer profile's web site. It writes nothing when there
 * is no profile or no web site. The inherited appendHtml adds the surrounding div and any title.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.model.profiles.Profile;

/** The report's footer: the web site of the customer it is made for. */
public class FooterWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final Profile customerProfile;

    public FooterWidget(ReportWidgetLocalizer localizer, Profile customerProfile) {
        super(localizer);
        this.customerProfile = customerProfile;
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, TitledWidgetSettings settings, ResourceProvider resourceProvider) {
        if (customerProfile != null && customerProfile.getWebsite() != null) {
            // The site's Unicode form, escaped, is both the link target and its text.
            String website = DataFormatter.escape(customerProfile.getWebsite().toUnicodeString());
            html.append("<div class=\"customer\"><a href=\"").append(website).append("\">").append(website).append("</a></div>\n");
        }
    }
}

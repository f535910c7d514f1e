/*
 * Writes the header body in a fixed order: the report name as h1, then a link to the company
 * profile's web site when one exists, then the date the HTML is generated.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;
import com.calnobex.commons.model.profiles.Profile;

import java.util.Date;

/** The report's header: its name, the company that made it and the date. */
public class HeaderWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final String reportName;
    private final Profile companyProfile;

    public HeaderWidget(ReportWidgetLocalizer localizer, String reportName, Profile companyProfile) {
        super(localizer);
        this.reportName = reportName;
        this.companyProfile = companyProfile;
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, TitledWidgetSettings settings, ResourceProvider resourceProvider) {
        // The name is written whatever the settings' title is, so appendHtml may already have put
        // that title above it as h2.
        html.append("<h1>").append(DataFormatter.escape(reportName)).append("</h1>\n");
        if (companyProfile != null && companyProfile.getWebsite() != null) {
            String website = DataFormatter.escape(companyProfile.getWebsite().toUnicodeString());
            html.append("<div class=\"company\"><a href=\"").append(website).append("\">").append(website).append("</a></div>\n");
        }
        // new Date() stamps the moment of generation. It is written through the inherited
        // format(Date), in the English medium date style.
        html.append("<div class=\"date\">").append(format(new Date())).append("</div>\n");
    }
}

/*
 * Writes a summary widget's body in three steps: an inline PNG thumbnail when one has data, then a
 * link to the address, then the subclass's figures from appendData. Subclasses supply the
 * thumbnail, the address and the figures. The inherited appendHtml wraps the result in the
 * widget's div and title.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.SummaryWidgetSettings;
import com.calnobex.commons.util.BinaryFile;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Base64;

/** The summary at the top of a report: the thumbnail and address of what the report is about, then its figures. */
public abstract class AbstractSummaryWidget<T extends SummaryWidgetSettings<?>> extends AbstractTitleWidget<T> {

    protected AbstractSummaryWidget(ReportWidgetLocalizer localizer) {
        super(localizer);
    }

    protected abstract BinaryFile getThumbnail(T settings);

    protected abstract UnicodeURL getUrl(T settings);

    protected abstract void appendData(StringBuilder html, T settings, ResourceProvider resourceProvider) throws Exception;

    /** A summary's figures (rates, scores) are already in percent, 0 to 100, as its charts take them. */
    @Override
    protected String formatPercent(double percent) {
        // Figures arrive as 0 to 100, while the parent expects a share of 0..1. So 42.5 becomes
        // 0.425, which is written 42.5%.
        return super.formatPercent(percent / 100);
    }

    @Override
    protected void appendWidgetBody(StringBuilder html, T settings, ResourceProvider resourceProvider) throws Exception {
        BinaryFile thumbnail = getThumbnail(settings);
        // A missing thumbnail, or one with null or empty data, writes no img tag.
        if (thumbnail != null && thumbnail.getData() != null && thumbnail.getData().length > 0) {
            html.append("<img class=\"thumbnail\" src=\"data:image/png;base64,")
                    .append(Base64.getEncoder().encodeToString(thumbnail.getData())).append("\"/>\n");
        }
        UnicodeURL url = getUrl(settings);
        if (url != null) {
            // The same escaped address serves as both the link target and its visible text.
            String address = DataFormatter.escape(url.toUnicodeString());
            html.append("<a class=\"url\" href=\"").append(address).append("\">").append(address).append("</a>\n");
        }
        appendData(html, settings, resourceProvider);
    }
}

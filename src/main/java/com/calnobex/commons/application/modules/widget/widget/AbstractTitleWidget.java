/*
 * Base of the report widgets. appendHtml casts the settings to the widget's own type and opens a
 * div classed by the settings' type name. It writes a non-empty title as h2, lets the subclass's
 * appendWidgetBody write the rest, then closes the div. The number, date and percent helpers share
 * one DataFormatter, built from the localizer.
 */
package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/** A widget that writes a title above its body. */
public abstract class AbstractTitleWidget<T extends TitledWidgetSettings> implements IWidget {
    private final ReportWidgetLocalizer localizer;
    private final DataFormatter formatter;

    protected AbstractTitleWidget(ReportWidgetLocalizer localizer) {
        this.localizer = localizer;
        this.formatter = new DataFormatter(localizer);
    }

    protected abstract void appendWidgetBody(StringBuilder html, T settings, ResourceProvider resourceProvider) throws Exception;

    @Override
    @SuppressWarnings("unchecked")
    public void appendHtml(StringBuilder html, IWidgetSettings settings, ResourceProvider resourceProvider) throws Exception {
        // Through erasure this cast checks only against TitledWidgetSettings; a mismatch with a
        // narrower T surfaces later, in the subclass.
        T widgetSettings = (T) settings;
        html.append("<div class=\"widget ").append(settings.getType().name().toLowerCase(Locale.ENGLISH)).append("\">\n");
        String title = getTitle(widgetSettings);
        if (title != null && !title.isEmpty()) {
            html.append("<h2>").append(DataFormatter.escape(title)).append("</h2>\n");
        }
        appendWidgetBody(html, widgetSettings, resourceProvider);
        html.append("</div>\n");
    }

    /** The widget's title: the one the user gave, else none. */
    protected String getTitle(T settings) {
        return settings.getTitle();
    }

    public ReportWidgetLocalizer getLocalizer() {
        return localizer;
    }

    public DataFormatter getFormatter() {
        return formatter;
    }

    protected String format(Number value) {
        return formatter.format(value);
    }

    protected String format(Number value, NumberFormat format) {
        return formatter.format(value, format);
    }

    protected String format(Date date) {
        // A null date writes the formatter's no-data HTML. Otherwise dates use the English medium
        // style, whatever the localizer.
        return date == null ? getHtmlNoData() : DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.ENGLISH).format(date);
    }

    /** The share (0..1) as a percent. */
    protected String formatPercent(double share) {
        NumberFormat format = NumberFormat.getPercentInstance(Locale.ENGLISH);
        // At most one decimal: 0.4256 is written 42.6%.
        format.setMaximumFractionDigits(1);
        return format.format(share);
    }

    /** The share (0..1) as the width, in percent, of a bar. */
    protected int formatLinePercent(double share) {
        // The share is clamped to 0..1 before rounding, so 1.3 gives 100, -0.2 gives 0 and 0.456
        // gives 46.
        return (int) Math.round(Math.max(0, Math.min(1, share)) * 100);
    }

    protected String getHtmlNA() {
        return formatter.getHtmlNA();
    }

    protected String getHtmlNoData() {
        return formatter.getHtmlNoData();
    }
}

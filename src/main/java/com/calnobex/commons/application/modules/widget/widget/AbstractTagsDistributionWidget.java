package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.ITagsDistributionWidgetService;
import com.calnobex.commons.application.modules.widget.settings.TitledWidgetSettings;

import java.util.Map;

/**
 * The tags distribution widget: a table of the project's tags with how many items carry each, and the
 * share of all tagged items, as a bar; a line of text where nothing is tagged.
 */
public abstract class AbstractTagsDistributionWidget extends AbstractTitleWidget<TitledWidgetSettings> {
    private final ITagsDistributionWidgetService service;

    protected AbstractTagsDistributionWidget(ReportWidgetLocalizer localizer, ITagsDistributionWidgetService service) {
        super(localizer);
        this.service = service;
    }

    /** @return the heading of the items column (what the tags are counted on) */
    protected abstract String getTagsGetterName();

    /** @return the text shown where no item is tagged */
    protected abstract String getNoTagsGetterText();

    @Override
    protected void appendWidgetBody(StringBuilder html, TitledWidgetSettings settings, ResourceProvider resourceProvider) {
        Map<String, Integer> distribution = service.getTagsDistribution();
        if (distribution.isEmpty()) {
            html.append("<p>").append(DataFormatter.escape(getNoTagsGetterText())).append("</p>\n");
            return;
        }
        int total = 0;
        for (int count : distribution.values()) {
            total += count;
        }
        html.append("<table class=\"tags\">\n<tr><th></th><th>").append(DataFormatter.escape(getTagsGetterName()))
                .append("</th><th></th></tr>\n");
        for (Map.Entry<String, Integer> tag : distribution.entrySet()) {
            double share = total == 0 ? 0 : tag.getValue() / (double) total;
            html.append("<tr><td>").append(DataFormatter.escape(tag.getKey())).append("</td><td>")
                    .append(format(tag.getValue())).append("</td><td><div class=\"bar\" style=\"width:")
                    .append(formatLinePercent(share)).append("%\"></div>").append(formatPercent(share)).append("</td></tr>\n");
        }
        html.append("</table>\n");
    }
}

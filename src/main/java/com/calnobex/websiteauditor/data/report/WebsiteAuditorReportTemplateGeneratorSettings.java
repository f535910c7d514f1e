package com.calnobex.websiteauditor.data.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplateGeneratorSettings;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;
import com.calnobex.websiteauditor.report.DefaultPageWidgetReports;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings a page report template is made from, for each of the three page report types. The program draws
 * its page reports as widget reports, so a type's pages are the parts of the default page widget template it
 * stands for (page optimization: the detailed report; page structure: the summary report; search engine view: the
 * TF-IDF report), all ticked, between an optional introduction page and an optional final page. The template made
 * holds the template's header, the ticked parts and its footer, in the chosen colour scheme, named by the title;
 * a widget report has no free text, so the introduction and final texts stay in the settings.
 */
public class WebsiteAuditorReportTemplateGeneratorSettings extends ReportTemplateGeneratorSettings {
    /** The final words page is the base settings' final page. */
    public static final PageAnchor ANCHOR_FINAL_WORDS = ANCHOR_PAGE_FINAL;

    private static final int SUMMARY_REPORT = 1;
    private static final int DETAILED_REPORT = 2;
    private static final int TF_IDF_REPORT = 3;

    private final IWidgetReportSettings widgetTemplate;
    private final Map<PageAnchor, IWidgetSettings> parts;

    private WebsiteAuditorReportTemplateGeneratorSettings(IWidgetReportSettings widgetTemplate, Map<PageAnchor, IWidgetSettings> parts,
                                                          PageDescriptionRW... pages) {
        super(widgetTemplate.getName(), widgetTemplate.getColorSchema(), pages);
        this.widgetTemplate = widgetTemplate;
        this.parts = parts;
    }

    public static WebsiteAuditorReportTemplateGeneratorSettings getPageOptimizationSettings() {
        return create(DETAILED_REPORT);
    }

    public static WebsiteAuditorReportTemplateGeneratorSettings getPageStructureSettings() {
        return create(SUMMARY_REPORT);
    }

    public static WebsiteAuditorReportTemplateGeneratorSettings getSearchEngineViewSettings() {
        return create(TF_IDF_REPORT);
    }

    private static WebsiteAuditorReportTemplateGeneratorSettings create(int defaultTemplate) {
        IWidgetReportSettings template = new DefaultPageWidgetReports(null).createDefaultWidgetReportSettings().get(defaultTemplate);
        Map<PageAnchor, IWidgetSettings> parts = new IdentityHashMap<>();
        List<PageDescriptionRW> pages = new ArrayList<>();
        pages.add(new PageDescriptionRW(ANCHOR_PAGE_SUMMARY, "Introduction", true, true));
        for (IWidgetSettings widget : template.getWidgets()) {
            if (widget.getType() != WidgetType.HEADER && widget.getType() != WidgetType.FOOTER) {
                String type = widget.getType().name().replace('_', ' ').toLowerCase();
                PageAnchor anchor = new PageAnchor(widget.getType().name());
                parts.put(anchor, widget);
                pages.add(new PageDescriptionRW(anchor, Character.toUpperCase(type.charAt(0)) + type.substring(1), false, true));
            }
        }
        pages.add(new PageDescriptionRW(ANCHOR_PAGE_FINAL, "Final words", true, true));
        return new WebsiteAuditorReportTemplateGeneratorSettings(template, parts, pages.toArray(new PageDescriptionRW[0]));
    }

    /** @return the widget template of the settings: header, ticked parts, footer, in the colour scheme, named by the title */
    public IWidgetReportSettings createWidgetReport() {
        WidgetReportSettingsImpl report = new WidgetReportSettingsImpl(getReportTitleText(), getColorScheme(), widgetTemplate.getLocalization());
        List<IWidgetSettings> widgets = widgetTemplate.getWidgets();
        report.addWidget(widgets.get(0));
        for (PageDescriptionRW page : getAllPageDescriptions()) {
            if (page.isSelected() && parts.containsKey(page.getPageAnchor())) {
                report.addWidget(parts.get(page.getPageAnchor()));
            }
        }
        report.addWidget(widgets.get(widgets.size() - 1));
        return report;
    }
}

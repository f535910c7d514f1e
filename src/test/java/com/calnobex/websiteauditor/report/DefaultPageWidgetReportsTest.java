package com.calnobex.websiteauditor.report;

import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.factory.CommonWidgetFactory;
import com.calnobex.commons.application.modules.widget.widget.IWidget;
import com.calnobex.websiteauditor.report.services.IPageAnalysisSummaryWidgetService;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.widgets.PageAnalysisSummaryWidget;
import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DefaultPageWidgetReportsTest {

    /** Job 54: the default page report templates are added after the user's, each with an id of its own. */
    @Test
    public void defaultTemplatesTakeNewIds() {
        ReportTemplatesList templates = new ReportTemplatesList(null);
        new DefaultPageWidgetReports(null).createDefaultReportTemplates(templates);
        new DefaultPageWidgetReports(null).createDefaultReportTemplates(templates);

        assertEquals(8, templates.size());
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < templates.size(); i++) {
            ids.add(templates.get(i).getId());
        }
        assertEquals(8, ids.size());
        IWidgetReportSettings tfIdfReport = (IWidgetReportSettings) templates.get(3);
        PageAnalysisSummaryWidgetSettings summary = (PageAnalysisSummaryWidgetSettings) tfIdfReport.getWidgets().get(1);
        assertEquals(PageAnalysisSummaryWidgetSettings.SummaryFactor.TF_IDF_SCORE, summary.getFactorType());
    }

    /** Job 52: a page report is written from its template, each widget in its order, into a folder of its own. */
    @Test
    public void reportIsGeneratedFromTemplate() throws Exception {
        ReportTemplatesList templates = new ReportTemplatesList(null);
        new DefaultPageWidgetReports(null).createDefaultReportTemplates(templates);
        IWidgetReportSettings summaryReport = (IWidgetReportSettings) templates.get(1);
        CommonWidgetFactory<Object> factory = new CommonWidgetFactory<Object>(null, null, null) {
            @Override
            public IWidget createWidget(IWidgetReportSettings settings, WidgetType type) {
                if (type == WidgetType.SUMMARY) {
                    return new PageAnalysisSummaryWidget(getWidgetLocalizer(settings), IPageAnalysisSummaryWidgetService.IMITATIVE_OBJECT);
                }
                return super.createWidget(settings, type);
            }
        };

        File report = new WebsiteAuditorWidgetReportGenerator(factory, name -> ".widget{}", false).generate(summaryReport);

        String html = new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8);
        assertTrue(html.contains(".widget{}"));
        assertTrue(html.indexOf("widget header") < html.indexOf("widget summary"));
        assertTrue(html.indexOf("widget summary") < html.indexOf("widget footer"));
        assertTrue(html.contains("http://www.example.com/"));
        assertTrue(html.contains("75%"));
        assertTrue(new File(report.getParentFile(), "resources/settings.json").isFile());
    }
}

/*
 * Checks the page report templates and the widget parts built from them. One check makes the
 * default templates twice into a single list. Another builds the detailed template's HTML for a
 * one-page project, and a third builds the page speed part by itself from a made-up page speed
 * result. The last one checks the builder's output buffer, which can mark a point and then discard
 * everything written after it.
 */
package com.calnobex.websiteauditor.report;

import com.calnobex.auditcommon.report.widget.builder.WidgetDetailBuilder;
import com.calnobex.auditcommon.report.util.WidgetDetailsSettingsImpl;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.DefaultReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.core.LocalizationSettings;
import com.calnobex.commons.application.modules.report.data.ReportTemplatesList;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.googlepagespeed.GooglePageSpeed;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetric;
import com.calnobex.factors.data.googlepagespeed.PageSpeedLoadMetricValue;
import com.calnobex.htmlparser.data.PageDataCalculator;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.modules.audit.page.PageAuditFactorType;
import com.calnobex.websiteauditor.modules.audit.page.technical.factor.googlepagespeed.result.PageSpeedResult;
import com.calnobex.websiteauditor.report.factory.WebsiteAuditorWidgetFactory;
import com.calnobex.websiteauditor.report.settings.PageAnalysisSummaryWidgetSettings;
import com.calnobex.websiteauditor.report.util.details.PageSpeedWidgetPartBuilder;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;
import org.junit.Test;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DefaultPageWidgetReportsTest {

    /** The default page report templates are added after the user's, each with an id of its own. */
    @Test
    public void defaultTemplatesTakeNewIds() {
        // The list starts empty, and each call below adds the default templates to it, so the
        // second call lands after the templates the first one added.
        ReportTemplatesList templates = new ReportTemplatesList(null);
        new DefaultPageWidgetReports(null).createDefaultReportTemplates(templates);
        new DefaultPageWidgetReports(null).createDefaultReportTemplates(templates);

        // Two calls give 8 templates, and the set of ids must also hold 8, so no id repeats across
        // the two batches.
        assertEquals(8, templates.size());
        Set<Long> ids = new HashSet<>();
        for (int i = 0; i < templates.size(); i++) {
            ids.add(templates.get(i).getId());
        }
        assertEquals(8, ids.size());
        // The fourth template's second widget is expected to be the page analysis summary, set to
        // the TF-IDF score factor.
        IWidgetReportSettings tfIdfReport = (IWidgetReportSettings) templates.get(3);
        PageAnalysisSummaryWidgetSettings summary = (PageAnalysisSummaryWidgetSettings) tfIdfReport.getWidgets().get(1);
        assertEquals(PageAnalysisSummaryWidgetSettings.SummaryFactor.TF_IDF_SCORE, summary.getFactorType());
    }

    /**
     * The page audit report of an analysed page, made by the Page Reports module's factory and generator
     * from the detailed template: the page's address and title, the page audit's results and the target keyword's use.
     */
    @Test
    public void pageReportShowsTheAnalysedPageAndItsAudit() throws Exception {
        // The project's domain holds the page, so the page's address is on the same host.
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        UnicodeURL url = new UnicodeURL("http://127.0.0.1:8080/shoes");
        WebsiteAuditorPage page = new WebsiteAuditorPage(project.getPages(), url, ResourceType.HTML);
        project.getPages().add(page);
        // A 404 status is what puts the page status code factor into the technical section as an
        // error row.
        page.setHttpStatusCode(404);
        List<String> keywords = Collections.singletonList("running shoes");
        page.getAnalyzedData().getTargetKeywords().addAll(keywords);
        // The page data is worked out from this inline HTML and the target keyword, so the
        // report's title and keyword use come from here rather than from a fetch.
        page.setPageData(PageDataCalculator.getInstance().calculate(url, "<html><head><title>Running shoes shop</title></head>"
                + "<body><h1>Running shoes</h1><p>Our running shoes fit every runner.</p></body></html>", keywords));
        SiteScanApplicationController applicationController = new SiteScanApplicationController();
        WebsiteAuditorProjectServiceImpl service = new WebsiteAuditorProjectServiceImpl(project, applicationController, new EventPublisherSubscriber());

        ReportTemplatesList templates = new ReportTemplatesList(null);
        new DefaultPageWidgetReports(null).createDefaultReportTemplates(templates);
        // Index 2 is the detailed template, and its widgets give the report's sections in order.
        IWidgetReportSettings detailedReport = (IWidgetReportSettings) templates.get(2);
        WebsiteAuditorWidgetFactory factory = new WebsiteAuditorWidgetFactory(service, page, new Profile(), new Profile(),
                keywords, applicationController);

        // The generator asks the factory for each widget of the template and joins their HTML into
        // one string.
        String html = new WebsiteAuditorWidgetReportGenerator(factory, null, false).generateHtml(detailedReport);

        assertTrue(html.contains("http://127.0.0.1:8080/shoes"));
        assertTrue(html.contains("Running shoes shop"));
        // indexOf returns -1 for a missing section, so the chain of less-than checks below also
        // fails when a section is absent.
        int onPage = html.indexOf("widget on_page_optimization_details");
        int technical = html.indexOf("widget technical_factors_details");
        assertTrue(html.indexOf("widget summary") < onPage && onPage < technical && technical < html.indexOf("widget footer"));
        // The keyword has to show up between the on-page section and the technical section, that
        // is, inside the on-page section.
        assertTrue(html.substring(onPage, technical).contains("running shoes"));
        // The row is checked from the technical section onward, so a status code row elsewhere in
        // the report would not count.
        assertTrue(html.substring(technical).contains("<tr class=\"error\"><td class=\"factor\">PageAuditFactorType.PAGE_STATUS_CODE"));
    }

    /** A checked page's page speed part lists its main load metrics, then the secondary ones, each once. */
    @Test
    public void pageSpeedPartShowsEachLoadMetric() throws Exception {
        // The overall score and every metric share the value 0.7, and every metric's value carries
        // 1200, so no metric is told apart by its numbers.
        GooglePageSpeed pageSpeed = new GooglePageSpeed(0.7f);
        for (PageSpeedLoadMetric metric : PageSpeedLoadMetric.supportedValues()) {
            pageSpeed.getLoadMetrics().put(metric, new PageSpeedLoadMetricValue(0.7f, 1200L));
        }
        // The anonymous subclass supplies a WARNING result holding pageSpeed through
        // createDefaultResult, so the part can be built without a real page.
        PageSpeedWidgetPartBuilder builder = new PageSpeedWidgetPartBuilder(PageAuditFactorType.GOOGLE_PAGE_SPEED_DESKTOP) {
            @Override
            protected PageSpeedResult createDefaultResult() {
                return new PageSpeedResult(AuditStatusType.WARNING, pageSpeed);
            }
        };
        String html = builder.setFormatter(new DataFormatter(new DefaultReportWidgetLocalizer(new LocalizationSettings(), "WebsiteAuditor")))
                .setResourceProvider(name -> name).setSettings(new WidgetDetailsSettingsImpl<>(Collections.emptyList(), 10, false, false, false, false))
                .collectResult(null).build();

        for (PageSpeedLoadMetric metric : PageSpeedLoadMetric.supportedValues()) {
            // Split with limit -1 keeps trailing empty strings, so n hits give n + 1 parts; for
            // example "aXbX" split on "X" gives "a", "b" and "", that is 3 parts for 2 hits. Each
            // metric name must therefore appear exactly once.
            assertEquals(metric.name(), 1, html.split(metric.name(), -1).length - 1);
        }
    }

    /** A part that fails is taken back out of the report: all that was written after the mark goes. */
    @Test
    public void removeAfterMarkTakesBackAllThatFollowedTheMark() {
        WidgetDetailBuilder.StringAppender output = new WidgetDetailBuilder.StringAppender();
        output.append("<div>kept</div>");
        // mark returns the buffer's position at this moment, which is after the kept div.
        int mark = output.mark();
        output.append("<div>thumbnail</div>");
        // Everything appended after the mark goes, while text written before it stays.
        output.removeAfrerMark(mark);
        assertEquals("<div>kept</div>", output.toString());
    }
}

/*
 * Builds a two-page project in memory, one page answering 200 and one answering 404, and wraps it
 * in a project service. It then renders a report template that holds a site-audit-details widget
 * limited to the 4xx factor, followed by a pages widget. The generated HTML is cut at the two
 * widgets' markers, so each assertion looks only at the text one widget produced. The details part
 * must list the 404 page and not the home page, and the pages part must list the 404 page with its
 * status.
 */
package com.calnobex.sitescan.report;

import com.calnobex.commons.application.modules.widget.core.LocalizationSettings;
import com.calnobex.commons.application.modules.widget.core.WidgetReportSettingsImpl;
import com.calnobex.commons.application.service.event.EventPublisherSubscriber;
import com.calnobex.commons.model.profiles.Profile;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.controllers.SiteScanApplicationController;
import com.calnobex.sitescan.data.audit.SiteAuditFactorType;
import com.calnobex.sitescan.report.factory.SiteScanWidgetFactory;
import com.calnobex.sitescan.report.settings.PagesWidgetSettings;
import com.calnobex.sitescan.report.settings.SiteAuditDetailsWidgetSettings;
import com.calnobex.sitescan.report.util.WAWidgetTableFiltersMapper;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectService;
import com.calnobex.websiteauditor.service.WebsiteAuditorProjectServiceImpl;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A site audit report is made from the project's pages and its site audit. */
public class SiteScanWidgetReportGeneratorTest {

    @Test
    public void reportListsThePagesAndThePagesTheAuditFoundBroken() throws Exception {
        WebsiteAuditorProject project = new WebsiteAuditorProject();
        project.setDomain(new UnicodeURL("http://127.0.0.1:8080/"));
        // Each page is built against the project's own page list and is added to that list
        // afterwards, in a single call.
        WebsiteAuditorPageList pages = project.getPages();
        WebsiteAuditorPage home = new WebsiteAuditorPage(pages, new UnicodeURL("http://127.0.0.1:8080/"), ResourceType.HTML);
        WebsiteAuditorPage missing = new WebsiteAuditorPage(pages, new UnicodeURL("http://127.0.0.1:8080/missing"), ResourceType.HTML);
        // The status codes are the only difference between the two pages: 404 falls in the 4xx
        // range of the selected factor, and 200 does not.
        home.setHttpStatusCode(200);
        missing.setHttpStatusCode(404);
        pages.addAll(Arrays.asList(home, missing));
        SiteScanApplicationController applicationController = new SiteScanApplicationController();
        WebsiteAuditorProjectService service = new WebsiteAuditorProjectServiceImpl(project, applicationController, new EventPublisherSubscriber());

        // The assertions below expect the details widget's markup before the pages widget's, which
        // matches the order in which the widgets are added.
        WidgetReportSettingsImpl template = new WidgetReportSettingsImpl("Site audit", null, new LocalizationSettings());
        SiteAuditDetailsWidgetSettings details = new SiteAuditDetailsWidgetSettings();
        // Only the 4xx factor is selected, so the details widget should list just the broken page.
        details.setSelectedFactors(Collections.singletonList(SiteAuditFactorType.PAGES_4XX_STATUS_CODE));
        template.addWidget(details);
        template.addWidget(new PagesWidgetSettings());
        // The factory gets the service built over this project and the same application controller
        // that service was built with.
        SiteScanWidgetReportGenerator generator = new SiteScanWidgetReportGenerator(
                new SiteScanWidgetFactory(service, new Profile(), new Profile(), new WAWidgetTableFiltersMapper(), applicationController),
                null, false);

        String html = generator.generateHtml(template);

        // Both markers yield -1 from indexOf when absent, so the next check also catches a widget
        // that rendered nothing.
        int detailsStart = html.indexOf("site_audit_details");
        int pagesStart = html.indexOf("widget pages");
        // Requiring the pages marker after the details marker also keeps the substring below from
        // throwing on a reversed range.
        assertTrue(detailsStart >= 0 && pagesStart > detailsStart);
        String detailsPart = html.substring(detailsStart, pagesStart);
        assertTrue(detailsPart.contains("http://127.0.0.1:8080/missing"));
        // A home URL followed directly by '<' would mean the details part printed the home page as
        // element text; the broken URL never matches this, because its slash is followed by 'm'.
        assertFalse(detailsPart.contains("http://127.0.0.1:8080/<"));
        // Everything from the pages marker to the end must hold the broken page and its 404 code.
        String pagesPart = html.substring(pagesStart);
        assertTrue(pagesPart.contains("http://127.0.0.1:8080/missing"));
        assertTrue(pagesPart.contains("404"));
    }
}

package com.calnobex.websiteauditor.util;

import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;

/**
 * Stand-in for the older page reports' text-template preview generator: that template engine exists nowhere and the
 * program draws its page reports as widget reports, so this only keeps the data (a sample project's page) a preview
 * would be made from. Nothing calls for a preview.
 */
public class WebsiteAuditorReportGenerator extends ReportGenerator {
    private final ReportData reportData;

    public WebsiteAuditorReportGenerator(ReportData reportData) {
        this.reportData = reportData;
    }
}

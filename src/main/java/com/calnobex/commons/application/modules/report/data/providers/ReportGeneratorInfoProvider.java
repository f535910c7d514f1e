package com.calnobex.commons.application.modules.report.data.providers;

import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.modules.dynatags.TagException;

import java.io.IOException;

/** Gives the generator that previews a module's report templates. */
public interface ReportGeneratorInfoProvider {
    ReportGenerator getPreviewReportGenerator() throws IOException, TagException;
}

/*
 * Adapts the generic report panel to widget reports. It casts the generator and the template to
 * their widget forms and hands the making of the HTML or the file to the widget generator.
 */
package com.calnobex.commons.application.modules.widget.controllers;

import com.calnobex.commons.application.modules.report.controllers.AbstractReportPanelController;
import com.calnobex.commons.application.modules.report.data.IReportTemplate;
import com.calnobex.commons.application.modules.report.util.ReportGenerator;
import com.calnobex.commons.application.modules.widget.core.CommonWidgetReportGenerator;
import com.calnobex.commons.application.modules.widget.core.IWidgetReportSettings;

import java.io.File;

/** A reports module whose templates are widget reports: each widget of the chosen template writes its part of the report. */
public abstract class AbstractWidgetReportPanelController extends AbstractReportPanelController {

    @Override
    protected String generateReportHtml(ReportGenerator generator, IReportTemplate reportTemplate) throws Exception {
        // The casts require that this module's generator is a CommonWidgetReportGenerator and that
        // its templates implement IWidgetReportSettings; anything else throws ClassCastException.
        return ((CommonWidgetReportGenerator) generator).generateHtml((IWidgetReportSettings) reportTemplate);
    }

    @Override
    protected File generateReportFile(ReportGenerator generator, IReportTemplate reportTemplate) throws Exception {
        return ((CommonWidgetReportGenerator) generator).generate((IWidgetReportSettings) reportTemplate);
    }
}

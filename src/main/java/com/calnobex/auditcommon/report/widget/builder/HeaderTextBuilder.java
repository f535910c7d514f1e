package com.calnobex.auditcommon.report.widget.builder;

import com.calnobex.auditcommon.report.util.GrayTextBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;

/**
 * Builds the gray text of a widget part's header: {@link GrayTextBuilder}, under the names the
 * widget part builders use.
 */
public abstract class HeaderTextBuilder<Result extends AuditResult> extends GrayTextBuilder<Result> {

    /** The text for a result not checked yet or not applicable; null for any other result. */
    protected String formattedValue(ReportWidgetLocalizer localizer, Result result) {
        return getStatusText(localizer, result);
    }

    protected String getDefaultText(ReportWidgetLocalizer localizer, Result result) {
        return getStatusText(localizer, result);
    }

    /** The text for a result not checked yet. */
    protected String getDefaultText() {
        return getNotCheckedText();
    }

    protected String formatNotApplicable(ReportWidgetLocalizer localizer) {
        return getNotApplicableText(localizer);
    }

    protected String wrapGrayText(String text) {
        return wrapText(text);
    }
}

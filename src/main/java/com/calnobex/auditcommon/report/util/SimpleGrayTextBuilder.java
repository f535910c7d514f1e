/*
 * Turns an audit result into gray text in parentheses. It picks pending or not-applicable text
 * from the status of the wrapped builder's own audit result, and otherwise calls the subclass's
 * formText. The formatter and localizer are taken from the same builder.
 */
package com.calnobex.auditcommon.report.util;

import com.calnobex.auditcommon.report.widget.builder.WidgetDetailBuilder;
import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.audit.AuditStatusType;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;

public abstract class SimpleGrayTextBuilder<Result extends AuditResult, Builder extends WidgetDetailBuilder> extends GrayTextBuilder<Result> {
    /**
     * Must be non-null, because the status check and both accessors call through it.
     */
    private Builder builder;

    protected SimpleGrayTextBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public String formGrayText(Result result) {
		String text;
		// Status text takes priority; formText is reached only when neither special status
		// matched.
		text = getTextForResult(result);
        if ( text == null)
            text = formText(result);
        return parenthesize(text);
    }

    protected abstract String formText(Result result);

    protected String getTextForResult(Result result) {
        // The status is read from the builder's audit result and not from the result argument,
        // which is only passed on to the text methods.
        if (builder.getAuditResult().getAuditStatusType() == AuditStatusType.NOT_YET_CHECKED)
            return getPendingText(result);
        else if (builder.getAuditResult().getAuditStatusType() == AuditStatusType.N_A)
            return getNotApplicableResultText(result);
        return null;
    }

    protected String getNotApplicableResultText(Result result) {
        return getNotApplicableText(getLocalizer());
    }

    protected String getPendingText(Result result) {
        return getNotCheckedText();
    }

    protected static String parenthesize(String text) {
        // A null text becomes "(null)" through string concatenation.
        return "(" + text + ")";
    }

    public Builder getBuilder() {
        return builder;
    }

    public DataFormatter getFormatter() {
        return builder.getFormatter();
    }

    public ReportWidgetLocalizer getLocalizer() {
        return builder.getLocalizer();
    }
}

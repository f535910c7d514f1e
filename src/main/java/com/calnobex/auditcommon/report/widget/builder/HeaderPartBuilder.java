package com.calnobex.auditcommon.report.widget.builder;

import com.calnobex.commons.application.modules.audit.AuditResult;

/**
 * Writes the header of a details widget's part for one factor: its name and its gray text.
 *
 * @param <Result> the factor's audit result type
 * @param <EnType> the factor type
 */
public interface HeaderPartBuilder<Result extends AuditResult, EnType> {
    void append(WidgetDetailBuilder.StringAppender output, Result result, EnType type, HeaderTextBuilder<Result> textBuilder,
                String factorTypeKey);
}

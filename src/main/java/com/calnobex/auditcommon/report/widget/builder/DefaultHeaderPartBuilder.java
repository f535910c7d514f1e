/*
 * Writes a factor's header as two HTML spans: the localized factor name and the text a
 * HeaderTextBuilder forms for the result.
 */
package com.calnobex.auditcommon.report.widget.builder;

import com.calnobex.commons.application.modules.audit.AuditResult;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;

/** Writes a factor's header as its localized name followed by its gray text. */
public class DefaultHeaderPartBuilder<Result extends AuditResult, EnType> implements HeaderPartBuilder<Result, EnType> {
    private final DataFormatter formatter;

    public DefaultHeaderPartBuilder(DataFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void append(WidgetDetailBuilder.StringAppender output, Result result, EnType type, HeaderTextBuilder<Result> textBuilder,
                       String factorTypeKey) {
        // The name is looked up by factorTypeKey and HTML-escaped. The gray text is appended as
        // the builder returns it, so any markup in it is kept.
        output.append("<span class=\"factor-name\">")
                .append(DataFormatter.escape(formatter.getLocalizer().getAppString(factorTypeKey)))
                .append("</span> <span class=\"gray-text\">")
                .append(textBuilder.formGrayText(result))
                .append("</span>");
    }
}

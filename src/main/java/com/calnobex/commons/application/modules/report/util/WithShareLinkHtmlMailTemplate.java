package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.util.TabbedStringBuffer;

/**
 * The HTML text of the mail a report is sent with, where the mail carries a link to the report shared online;
 * a module adds the part that tells of its report.
 */
public abstract class WithShareLinkHtmlMailTemplate {

    /** Adds the mail's lines about the report. */
    protected abstract void appendReportPart(TabbedStringBuffer buffer);

    /** @return the mail's HTML text */
    public String getTemplate() {
        TabbedStringBuffer buffer = new TabbedStringBuffer();
        buffer.indent("<html>");
        buffer.increaseIndent();
        buffer.indent("<body>");
        buffer.increaseIndent();
        appendReportPart(buffer);
        buffer.decreaseIndent();
        buffer.indent("</body>");
        buffer.decreaseIndent();
        buffer.indent("</html>");
        return buffer.toString();
    }
}

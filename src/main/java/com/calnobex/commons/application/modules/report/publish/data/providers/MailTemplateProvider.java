package com.calnobex.commons.application.modules.report.publish.data.providers;

import com.calnobex.commons.application.modules.report.publish.data.MailTemplateType;

/** Gives the texts of the mail a report is sent with, plain and HTML, for each kind of mail. */
public interface MailTemplateProvider {

    String getPlaintTextTemplate(MailTemplateType type);

    String getHtmlTemplate(MailTemplateType type);
}

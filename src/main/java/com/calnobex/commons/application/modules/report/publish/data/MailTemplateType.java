package com.calnobex.commons.application.modules.report.publish.data;

/** How a published report reaches the mail's reader: as a share link or as an attached file. */
public enum MailTemplateType {
    WITH_SHARE_LINK,
    WITH_ATTACHMENT
}

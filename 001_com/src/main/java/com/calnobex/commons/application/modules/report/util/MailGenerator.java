package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.MailData;

/**
 * Makes the mail a report is sent with, from its sender's and receiver's profiles.
 */
public class MailGenerator {

    private final MailData data;

    public MailGenerator(MailData data) {
        this.data = data;
    }

    public MailData getMailData() {
        return data;
    }
}

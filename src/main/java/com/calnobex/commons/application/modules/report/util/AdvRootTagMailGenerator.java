package com.calnobex.commons.application.modules.report.util;

import com.calnobex.commons.application.modules.report.data.MailData;

/**
 * The mail generator of the reports made from the advanced (root tag) templates.
 */
public class AdvRootTagMailGenerator extends MailGenerator {

    public AdvRootTagMailGenerator(MailData data) {
        super(data);
    }
}

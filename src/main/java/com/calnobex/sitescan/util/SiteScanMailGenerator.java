package com.calnobex.sitescan.util;

import com.calnobex.commons.application.modules.report.data.MailData;
import com.calnobex.commons.application.modules.report.util.AdvRootTagMailGenerator;

public class SiteScanMailGenerator extends AdvRootTagMailGenerator {
    /**
     * Instantiates a new mail generator.
     *
     * @param data the mail data
     */
    public SiteScanMailGenerator(MailData data) {
        super(data);
    }
}

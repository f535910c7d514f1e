/*
 * Times how long it takes to open a connection to the audited URL and obtain its input stream, and
 * reports the difference in milliseconds as a SiteResponseTimeResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.PageReader;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;

public class SiteResponseTimeCheck extends FactorCheck {

    private ConnectionSettings connectionSettings;
    private UnicodeURL url;

    public SiteResponseTimeCheck(ConnectionSettings connectionSettings, UnicodeURL url) {
        this.connectionSettings = connectionSettings;
        this.url = url;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        PageReader pageReader = connectionSettings.createPageReaderForNonSearchEngine();

        // The reader is created before the first timestamp, so its setup is not counted. The body
        // is not read, so for example timestamps of 1000 and 1250 ms give 250 ms whatever the page
        // size.
        long time1 = System.currentTimeMillis();
        pageReader.openConnection(url).getInputStream();
        long time2 = System.currentTimeMillis();

        long siteLoadTime = time2 - time1;
        return new SiteResponseTimeResult(this, siteLoadTime);
    }
}

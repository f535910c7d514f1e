/*
 * Treats robots.txt as valid when a NoRobotClient can be built for the audited URL with the
 * wildcard user agent, and returns the outcome as a ValidRobotTxtResult. Building the client is
 * the whole test; the client itself is discarded.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;

import org.osjava.norbert.NoRobotClient;
import org.osjava.norbert.NoRobotException;

public class ValidRobotTxtCheck extends FactorCheck {

    private UnicodeURL url;
    private ConnectionSettings connectionSettings;
    public static boolean robotTxtValid;

    public ValidRobotTxtCheck(UnicodeURL url, ConnectionSettings connectionSettings) {
        this.url = url;
        this.connectionSettings = connectionSettings;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        // Starts false so that either caught exception leaves the result as not valid; only a
        // constructor that returns normally sets it to true.
        boolean valid = false;
        try {
            new NoRobotClient(connectionSettings, "*", url);
            valid = true;
        } catch (NoRobotException ex) {
            // robots.txt could not be read or parsed: reported as not valid
        } catch (InterruptedException ex) {
        }

        return new ValidRobotTxtResult(valid, null);
    }
}

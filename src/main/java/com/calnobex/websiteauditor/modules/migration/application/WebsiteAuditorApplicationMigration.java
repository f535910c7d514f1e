/*
 * Registers the application-level migration for this application's parameters with a report
 * controller, under a name rebuilt character by character in a static initializer. The class also
 * holds a static string array shared by all code that uses it. That array is given five slots at
 * class initialization if it is still null.
 */
package com.calnobex.websiteauditor.modules.migration.application;

import com.calnobex.commons.application.modules.migration.application.ApplicationMigration;
import com.calnobex.commons.application.modules.report.controllers.ReportApplicationControllerImpl;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;

public class WebsiteAuditorApplicationMigration extends ApplicationMigration<WebsiteAuditorApplicationParameters> {

    /**
     * Shared by every instance and caller; setStrings can replace it with any array, including
     * null, and getStrings returns it as is.
     */
    private static String[] strings;

    public WebsiteAuditorApplicationMigration(ReportApplicationControllerImpl reportApplicationController) {
        // migrationName is set during class initialization, which completes before any constructor
        // runs, and intern never returns null.
        super(reportApplicationController, migrationName);
    }

    public static void setStrings(String[] strings) {
        WebsiteAuditorApplicationMigration.strings = strings;
    }

    public static String[] getStrings() {
        return strings;
    }

    private static final String migrationName;

    static {
        if (getStrings() == null) {
            setStrings(new String[5]);
        }

        // decodes the obfuscated migration name
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 58;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 99;
                    break;
                case 3:
                    key = 121;
                    break;
                case 4:
                    key = 101;
                    break;
                case 5:
                    key = 98;
                    break;
                default:
                    key = 64;
                    break;
            }
            // Each character is XORed with a key picked by position modulo 7 and a fixed constant;
            // the same step reverses itself.
            chars[i] = (char) (chars[i] ^ (122 ^ key));
            i++;
        }
        migrationName = new String(chars).intern();
    }
}

/*
 * Reports whether the page HTML contains a match for a case-insensitive pattern and returns the
 * answer in a GoogleAnalyticsResult. The pattern is compiled once at class load from a
 * decodeString result.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.util.Logger;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoogleAnalyticsCheck extends FactorCheck {

    private static final Pattern googleAnalyticsPattern = Pattern.compile(
            decodeString("".toCharArray()), 2);

    private String html;

    public GoogleAnalyticsCheck(String html) {
        this.html = html;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        // find succeeds on the first match anywhere in the HTML, so one occurrence is enough and
        // the rest of the page is not scanned.
        Matcher matcher = googleAnalyticsPattern.matcher(html);
        boolean hasGoogleAnalytics = matcher.find();
        return new GoogleAnalyticsResult(hasGoogleAnalytics, null);
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decodeString(char[] chars) {
        // Chars are XOR-ed in place with a key picked by index modulo 5, the keys repeating every
        // five chars, and the interned result is returned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x24;
                    break;
                case 1:
                    key = 0x5C;
                    break;
                case 2:
                    key = 0x15;
                    break;
                case 3:
                    key = 0x70;
                    break;
                default:
                    key = 0x4F;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}

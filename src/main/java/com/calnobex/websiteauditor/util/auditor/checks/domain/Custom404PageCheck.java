/*
 * Requests a page at a fixed path resolved against the audited URL and reports, as a
 * Custom404PageResult, whether the read finished without an IOException. Reading goes through the
 * non-search-engine page reader of the connection settings, and the path is built once for all
 * instances.
 */
package com.calnobex.websiteauditor.util.auditor.checks.domain;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.net.MalformedURLException;

public class Custom404PageCheck extends FactorCheck {

    private UnicodeURL url;
    private ConnectionSettings connectionSettings;

    /**
     * Built once when the class loads, by running decodeString over a char array; the resulting
     * path is resolved against each audited URL.
     */
    private static final String nonexistentPagePath = decodeString("".toCharArray());

    public Custom404PageCheck(UnicodeURL url, ConnectionSettings connectionSettings) {
        this.url = url;
        this.connectionSettings = connectionSettings;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        boolean check = hasReadablePage(url, connectionSettings);
        return new Custom404PageResult(check, null);
    }

    private static boolean hasReadablePage(UnicodeURL url, ConnectionSettings connectionSettings)
            throws MalformedURLException, InterruptedException {
        // Resolving the path happens outside the try block, so a MalformedURLException from here
        // reaches the caller instead of being counted as false.
        UnicodeURL nonexistentPageURL = new UnicodeURL(url, nonexistentPagePath);

        try {
            connectionSettings.createPageReaderForNonSearchEngine().readPage(nonexistentPageURL);
            return true;
        } catch (IOException ignore) {
            return false;
        }
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decodeString(char[] chars) {
        // Each char is XOR-ed in place with a key picked by its index modulo 5, so the key cycles
        // every five chars; for example the char at index 7 uses the third key. The interned
        // string is returned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x71;
                    break;
                case 1:
                    key = 0x73;
                    break;
                case 2:
                    key = 0x36;
                    break;
                case 3:
                    key = 0x04;
                    break;
                default:
                    key = 0x6D;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}

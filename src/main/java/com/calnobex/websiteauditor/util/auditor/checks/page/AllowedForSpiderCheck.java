/*
 * Decides whether search engine spiders may index a page. It first asks robots.txt, through
 * NoRobotClient, whether the URL is allowed, then scans the page HTML for meta robots tags with a
 * case-insensitive pattern. The pattern and three marker strings are built once at class load by
 * running decodeChars and then decodeString. A NoRobotException is turned into an IOException so
 * check keeps its declared exceptions, and the boolean is wrapped in an AllowedForSpiderResult.
 */
package com.calnobex.websiteauditor.util.auditor.checks.page;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.IOUtils;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osjava.norbert.NoRobotClient;
import org.osjava.norbert.NoRobotException;

public class AllowedForSpiderCheck extends FactorCheck {

    /**
     * The flag value 2 is Pattern.CASE_INSENSITIVE; the pattern's first capture group supplies the
     * value tested against the markers.
     */
    private static final Pattern metaRobotsPattern = Pattern.compile(
            decodeString(decodeChars("")),
            2);

    private static final String[] markers = {decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

    private UnicodeURL url;
    private String pageHtml;
    private ConnectionSettings connectionSettings;

    public AllowedForSpiderCheck(UnicodeURL url, String pageHtml, ConnectionSettings connectionSettings) {
        this.url = url;
        this.pageHtml = pageHtml;
        this.connectionSettings = connectionSettings;
    }

    @Override
    public CheckResult check(Logger log) throws IOException, InterruptedException {
        boolean check;
        try {
            check = isAllowedForSpider(connectionSettings, url, pageHtml);
        } catch (NoRobotException ex) {
            throw IOUtils.throwIOException(ex);
        }
        return new AllowedForSpiderResult(check, null);
    }

    private static boolean isAllowedForSpider(ConnectionSettings connectionSettings, UnicodeURL url, String pageHtml) throws InterruptedException, NoRobotException {
        // The flag is read once before any work, so the value in effect at the start of the call
        // governs the whole scan.
        int flag = OnceUsingCheck.loopBreakFlag;
        // Robots.txt is consulted first, with an empty user agent string; a disallowed URL returns
        // false without the HTML being scanned.
        NoRobotClient noRobotClient = new NoRobotClient(connectionSettings, "", url);
        if (!noRobotClient.isUrlAllowed(url)) {
            return false;
        }

        Matcher matcher = metaRobotsPattern.matcher(pageHtml);
        while (matcher.find()) {
            String metaRobotsValue = matcher.group(1);
            // A tag blocks indexing only when the second marker begins exactly at index 1 of its
            // captured value and the value also contains the first or third marker. The first
            // blocking tag returns false; if no tag blocks, the method returns true.
            if (metaRobotsValue.indexOf(
                    markers[1]) == 1 && (metaRobotsValue.contains(markers[2]) ||
                    metaRobotsValue.contains(markers[0])))
                return false;
            // a non-zero flag stops the loop after the first match
            if (flag != 0)
                break;
        }

        return true;
    }

    // pre-step of the string decoding: strings shorter than two chars get their first char XOR-ed
    private static char[] decodeChars(String source) {
        // An empty input yields an empty array. Every array made here is passed straight to
        // decodeString, which XORs again, so a one-char input is XOR-ed twice with different keys.
        char[] chars = source.toCharArray();
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 0x50);
        }
        return chars;
    }

    // XOR-decodes an obfuscated string constant with a five-value key
    private static String decodeString(char[] chars) {
        // Chars are XOR-ed in place with a key chosen by index modulo 5, so indexes 0, 5 and 10
        // share the first key and index 6 uses the second. The interned string is returned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x2A;
                    break;
                case 1:
                    key = 0x78;
                    break;
                case 2:
                    key = 0x48;
                    break;
                case 3:
                    key = 0x56;
                    break;
                default:
                    key = 0x50;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}

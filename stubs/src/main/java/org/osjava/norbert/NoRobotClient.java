/*
 * Stand-in for org.osjava.norbert (the Norbert robots.txt library), which no package registry
 * serves: only the members this program calls, written from its callers. The rules are read with
 * the crawler's own robots.txt rules (com.calnobex.crawler.robots.RobotsManager).
 */
package org.osjava.norbert;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.io.searchengine.robots.data.RobotsStatus;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.robots.RobotsManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the robots.txt of a site once, then tells whether a user agent may fetch URLs of it. A
 * site without robots.txt (any 4xx answer) allows everything; one that cannot be read throws.
 */
public class NoRobotClient {
    private final String userAgent;
    private final String host;
    private final RobotsManager rules = new RobotsManager();

    public NoRobotClient(ConnectionSettings connectionSettings, String userAgent, UnicodeURL siteUrl)
            throws NoRobotException, InterruptedException {
        this.userAgent = userAgent;
        this.host = UnicodeURLUtil.getIdnHostWithoutWWW(siteUrl);
        rules.setRobots(host, read(UnicodeURLUtil.getDomain(siteUrl).toAsciiString() + "robots.txt"));
    }

    private static String read(String robotsUrl) throws NoRobotException, InterruptedException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(robotsUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            int code = connection.getResponseCode();
            if (code >= 400 && code < 500) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NoRobotException("robots.txt answered " + code + ": " + robotsUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, count);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException | ClassCastException e) {
            throw new NoRobotException("robots.txt not read: " + robotsUrl, e);
        }
    }

    public boolean isUrlAllowed(UnicodeURL url) {
        String file = url.getFile();
        return rules.getStatus(host, file.isEmpty() ? "/" : file, userAgent) == RobotsStatus.ALLOW;
    }
}

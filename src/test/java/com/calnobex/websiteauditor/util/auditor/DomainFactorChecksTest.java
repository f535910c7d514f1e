/*
 * Runs the domain checks against local servers made for the test: a JDK HttpServer on a free port
 * answers robots.txt and every other path, and a one-shot socket server plays the WHOIS server,
 * reached through a system property. Each check is built with its inputs, run through the shared
 * helper, and judged by its value and pass flag. The keyphrase check needs no network and runs
 * after the HTTP server has stopped.
 */
package com.calnobex.websiteauditor.util.auditor;

import com.calnobex.commons.io.ConnectionSettings;
import com.calnobex.commons.util.Logger;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.auditor.FactorCheck.CheckResult;
import com.calnobex.websiteauditor.util.auditor.checks.domain.ExpirationDateCheck;
import com.calnobex.websiteauditor.util.auditor.checks.domain.KeypraseInDomainCheck;
import com.calnobex.websiteauditor.util.auditor.checks.domain.SiteResponseTimeCheck;
import com.calnobex.websiteauditor.util.auditor.checks.domain.ValidRobotTxtCheck;
import com.calnobex.websiteauditor.util.auditor.checks.page.AllowedForSpiderCheck;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The domain factor checks ask the site's server and its WHOIS record. */
public class DomainFactorChecksTest {

    /**
     * Every check in these tests goes through here with the same empty logger, so only the
     * returned CheckResult is asserted on.
     */
    private static CheckResult check(FactorCheck check) throws Exception {
        return check.check(Logger.EMPTY_LOGGER);
    }

    @Test
    public void robotsTxtResponseTimeAndKeyphrasesOfTheSite() throws Exception {
        // Port 0 asks the system for a free port; the port actually bound is read back from
        // getAddress when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // robots.txt disallows /private/ for every user agent; any other path gets a minimal
            // HTML page, both with status 200.
            byte[] body = (exchange.getRequestURI().getPath().equals("/robots.txt")
                    ? "User-agent: *\nDisallow: /private/\n" : "<html></html>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            ConnectionSettings settings = new ConnectionSettings();
            // A robots.txt served with 200 and one well-formed rule group is expected to pass the
            // validity check.
            assertTrue(check(new ValidRobotTxtCheck(new UnicodeURL(base), settings)).isPassed());
            // The path private/a falls under the Disallow: /private/ rule served above, so the
            // spider check is expected to fail for this URL.
            assertFalse(check(new AllowedForSpiderCheck(new UnicodeURL(base + "private/a"), "", settings)).isPassed());
            CheckResult time = check(new SiteResponseTimeCheck(settings, new UnicodeURL(base)));
            // The value is a Long response time; it is only bounded below at zero, as a loopback
            // reply may measure as zero.
            assertTrue((Long) time.getValue() >= 0);
            assertTrue(time.isPassed());
        } finally {
            // Stopping in finally frees the port even when an assertion above fails; stop(0) does
            // not wait for open exchanges.
            server.stop(0);
        }
        // Only the host is searched: blue-widgets occurs in blue-widgets.example, while shop
        // occurs only in the path, so the value lists shop as the keyphrase missing from the
        // domain.
        CheckResult keyphrases = check(new KeypraseInDomainCheck(new UnicodeURL("http://blue-widgets.example/shop/"),
                new String[]{"blue-widgets", "shop"}));
        assertEquals(Collections.singletonList("shop"), keyphrases.getValue());
    }

    @Test
    public void expirationDateComesFromTheWhoisRecord() throws Exception {
        // ServerSocket(0) binds a free port; closing it at the end of the try also ends a pending
        // accept, whose exception the thread swallows.
        try (ServerSocket whois = new ServerSocket(0)) {
            Thread serverThread = new Thread(() -> {
                try (Socket socket = whois.accept()) {
                    // A WHOIS query is a single ASCII line, so one readLine gets the whole query
                    // the check sent.
                    String query = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII)).readLine();
                    OutputStream out = socket.getOutputStream();
                    // The reply echoes the queried name uppercased and gives the expiry in the
                    // Key: value layout the check is expected to parse.
                    out.write(("Domain Name: " + query.trim().toUpperCase() + "\r\n"
                            + "Registry Expiry Date: 2031-08-13T04:00:00Z\r\n").getBytes(StandardCharsets.US_ASCII));
                } catch (Exception ignore) {
                    // the check reports the failure
                }
            });
            serverThread.start();
            // The check is expected to read whois.server as host:port and query this socket
            // instead of a public WHOIS server.
            System.setProperty("whois.server", "127.0.0.1:" + whois.getLocalPort());
            try {
                CheckResult result = check(new ExpirationDateCheck(new UnicodeURL("http://www.shop.example/page")));
                assertEquals(new Date(1944360000000L), result.getValue());
                assertTrue(result.isPassed());
            } finally {
                // Clearing the property keeps later tests in the same JVM from being sent to this
                // closed port.
                System.clearProperty("whois.server");
            }
        }
    }
}

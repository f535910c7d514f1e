/*
 * Runs the factor-update operation against one local HttpServer that serves the site, an HTML
 * validator, a CSS validator and, in one test, a page-authority API. System properties point the
 * operation at these contexts, and they are cleared after each test. The site serves a root page
 * with two font elements, one center element and a stylesheet with one misspelled property, and it
 * answers 404 otherwise. The validators count those markers in what they receive, so each expected
 * count follows from the page text.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Update page data, W3C validation group: the pages are read again and their markup and style sheets checked. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UpdateFactorsCompositeOperationTest {

    private HttpServer server;
    // root ends in a slash and serves both as the site URL and as the base of the service URLs.
    private String root;

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.equals("/") ? "<html><head><link rel='stylesheet' href='/a.css'></head>"
                    + "<body><font>a</font><font>b</font><center>c</center></body></html>"
                    : path.equals("/a.css") ? "p { colr: red } a { color: blue }" : null;
            respond(exchange, body != null ? 200 : 404, body != null ? body : "not found");
        });
        // The validation services, on this machine: a <font> is an error and a <center> a warning; in CSS, an unknown property.
        server.createContext("/nu/", exchange -> {
            String html = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is
            // the number of '<font' occurrences: the sample page gives 3 pieces, hence 2 error
            // messages.
            List<String> messages = new ArrayList<>(Collections.nCopies(html.split("<font", -1).length - 1, "{\"type\":\"error\"}"));
            // The same count is taken for '<center', which gives 1 on the sample page, reported as
            // info with a warning subtype.
            messages.addAll(Collections.nCopies(html.split("<center", -1).length - 1, "{\"type\":\"info\",\"subType\":\"warning\"}"));
            respond(exchange, 200, "{\"messages\":[" + String.join(",", messages) + "]}");
        });
        server.createContext("/css/", exchange -> {
            // The CSS arrives form-encoded, so it is decoded first; each 'colr:' counts as one
            // error, which gives 1 for a.css.
            String form = URLDecoder.decode(IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8), "UTF-8");
            int errors = form.split("colr:", -1).length - 1;
            respond(exchange, 200, "{\"cssvalidation\":{\"result\":{\"errorcount\":" + errors + ",\"warningcount\":0}}}");
        });
        server.start();
        System.setProperty("w3c.validator.url", root + "nu/");
        System.setProperty("w3c.css.validator.url", root + "css/");
    }

    private static void respond(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        // Bodies starting with a brace are sent as JSON and everything else as HTML, including the
        // 404 text.
        exchange.getResponseHeaders().add("Content-Type", text.startsWith("{") ? "application/json" : "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing the properties keeps later tests from being pointed at a server that has been
        // stopped.
        System.clearProperty("w3c.validator.url");
        System.clearProperty("w3c.css.validator.url");
    }

    @Test
    public void validatesEachPageAndMarksAnUnreadablePageNotChecked() throws Exception {
        UnicodeURL page = new UnicodeURL(root);
        UnicodeURL missing = new UnicodeURL(root + "missing.html");
        Collection<SearchEngineFactorType<? extends Comparable>> factors = Arrays.asList(
                SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE,
                SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE);
        // A synchronized list lets the callback add URLs from any thread.
        List<UnicodeURL> updated = Collections.synchronizedList(new ArrayList<>());

        UpdateFactorsCompositeOperation operation = new UpdateFactorsCompositeOperation(new ConnectionSettings(), null, null, null,
                factors, Arrays.asList(page, missing), updated::add);
        operation.run();

        // Each page's results follow the order of the factor list: HTML validation first, CSS
        // second.
        Map<UnicodeURL, List<RankingFactorResult>> results = operation.getFactorResults();
        ValidatorW3OrgResult html = (ValidatorW3OrgResult) results.get(page).get(0).getValue();
        ValidatorCSSW3OrgResult css = (ValidatorCSSW3OrgResult) results.get(page).get(1).getValue();
        // The counts are 2 for the font elements, 1 for the center element and 1 for the
        // misspelled property.
        assertEquals(2, html.getErrorCount());
        assertEquals(1, html.getWarningCount());
        assertEquals(1, css.getErrorCount());
        // The page answering 404 is expected to carry -2 as its HTML error count and the NA
        // constant as its CSS result.
        assertEquals(-2, ((ValidatorW3OrgResult) results.get(missing).get(0).getValue()).getErrorCount());
        assertEquals(ValidatorCSSW3OrgResult.NA, results.get(missing).get(1).getValue());
        assertEquals(4, updated.size()); // told once a factor for each page
    }

    /** Page authority group: the Moz API, here on this machine, is asked with the key of the settings. */
    @Test
    public void asksTheMozApiWithTheKeyOfTheSettings() throws Exception {
        // The fake API answers with authority 42 only when the body carries the key as its token
        // and mentions the site root; otherwise it returns an empty result list.
        server.createContext("/moz/", exchange -> {
            String request = IOUtils.toString(exchange.getRequestBody(), StandardCharsets.UTF_8);
            respond(exchange, 200, request.contains("\"token\":\"moz-key\"") && request.contains(root)
                    ? "{\"results\":[{\"page_authority\":42}]}" : "{\"results\":[]}");
        });
        System.setProperty("moz.api.url", root + "moz/");
        // The key is set on the shared parameters instance, which is the one the operation is
        // expected to read.
        WebsiteAuditorApplicationParameters.getInstance().getMozApiSettings().setKey("moz-key");
        UnicodeURL page = new UnicodeURL(root);

        UpdateFactorsCompositeOperation operation = new UpdateFactorsCompositeOperation(new ConnectionSettings(), null, null, null,
                Collections.singletonList((SearchEngineFactorType) SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE),
                Collections.singletonList(page), url -> { });
        operation.run();
        System.clearProperty("moz.api.url");

        // A value of 42.0 can only come from the matching answer, so the check also shows the key
        // and URL were sent.
        assertEquals(42.0, operation.getFactorResults().get(page).get(0).getValue());
    }
}

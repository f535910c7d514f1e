/*
 * Checks factors for a set of URLs with one sub-operation per URL, each storing its list of
 * RankingFactorResult in a shared map keyed by URL. The map is a ConcurrentHashMap, so
 * sub-operations can add their own keys without extra locking. On success the map itself, not a
 * copy, goes to the optional result consumer. The HTML and CSS checks share one read of the page;
 * page speed and authority are requested per URL. Every remote service is reached through post,
 * which sends a request body and parses a JSON reply.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.data.ValidatorCSSW3OrgResult;
import com.calnobex.factors.data.ValidatorW3OrgResult;
import com.calnobex.factors.data.googlepagespeed.PageSpeedDevice;
import com.calnobex.factors.impl.parsers.GooglePageSpeedParser;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.util.WebsiteAuditorApplicationParameters;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Updates the chosen factors of the given pages: each page is read again with the site reader and its
 * factors are checked; the results, by URL, are what {@link #getFactorResults()} gives. The W3C
 * markup and CSS checks ask the validation services, whose addresses are the system properties
 * "w3c.validator.url" and "w3c.css.validator.url"; with none set, the check ends in an error and asks no server. The other factors come from
 * search engines and web services this build does not reach: they are left as they are stored. Page speed asks the
 * page speed service at "pagespeed.api.url" (unset: the check ends in an error), and page authority the Moz API at
 * "moz.api.url" with the key of the program's settings (with no address or key, the check ends in an error).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UpdateFactorsCompositeOperation extends ConcurrentCompositeOperation {
    // The status given to any HTML or CSS result that has at least one error.
    private static final String INVALID_STATUS = "Invalid";

    private final IProxifiedConnectionSettings connectionSettings;
    private final Collection<SearchEngineFactorType<? extends Comparable>> factorTypes;
    private final Consumer<Map<UnicodeURL, List<RankingFactorResult>>> resultConsumer;
    // A URL gets an entry only when its sub-operation finishes without an exception or a stop, so
    // a missing key means that page's checks did not complete.
    private final Map<UnicodeURL, List<RankingFactorResult>> factorResults = new ConcurrentHashMap<>();

    public UpdateFactorsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
                                           SearchEngineManager searchEngineManager, IFactorSettings factorSettings,
                                           Collection<SearchEngineFactorType<? extends Comparable>> factorTypes,
                                           Collection<UnicodeURL> urls, Consumer<UnicodeURL> urlUpdatedConsumer) {
        // This constructor has no result consumer, so operationSuccess skips the callback.
        this(connectionSettings, livePlanProvider, searchEngineManager, factorSettings, factorTypes, urls, urlUpdatedConsumer, null);
    }

    public UpdateFactorsCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
                                           SearchEngineManager searchEngineManager, IFactorSettings factorSettings,
                                           Collection<SearchEngineFactorType<? extends Comparable>> factorTypes,
                                           Collection<UnicodeURL> urls, Consumer<UnicodeURL> urlUpdatedConsumer,
                                           Consumer<Map<UnicodeURL, List<RankingFactorResult>>> resultConsumer) {
        super(new CommonsStringKey("Update factors"));
        this.connectionSettings = connectionSettings;
        this.factorTypes = factorTypes;
        this.resultConsumer = resultConsumer;
        // Each element of urls gets its own sub-operation. A duplicated URL is checked twice, the
        // later put replaces the earlier list, and the callback is called for both checks.
        for (UnicodeURL url : urls) {
            addSubOperation(new UpdatePageFactorsOperation(url, urlUpdatedConsumer));
        }
    }

    /** The factors checked, by page URL. */
    public Map<UnicodeURL, List<RankingFactorResult>> getFactorResults() {
        return factorResults;
    }

    @Override
    protected void operationSuccess() {
        // The consumer is called only after the base success handling, and only on success.
        super.operationSuccess();
        if (resultConsumer != null) {
            resultConsumer.accept(factorResults);
        }
    }

    private class UpdatePageFactorsOperation extends IndeterminateOperation {
        private final UnicodeURL url;
        private final Consumer<UnicodeURL> urlUpdatedConsumer;

        UpdatePageFactorsOperation(UnicodeURL url, Consumer<UnicodeURL> urlUpdatedConsumer) {
            super(new CommonsStringKey("Update page factors"));
            this.url = url;
            this.urlUpdatedConsumer = urlUpdatedConsumer;
        }

        @Override
        protected void execute() throws Exception {
            // The two validation factors are matched with contains on the given collection.
            boolean html = factorTypes.contains(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE);
            boolean css = factorTypes.contains(SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE);
            List<RankingFactorResult> results = new ArrayList<>();
            // The page is read only when at least one validation factor is asked for.
            if (html || css) {
                PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createPageReaderForNonSearchEngine();
                // A null content means the server answered with an error. It leads to N/A results,
                // HTML using counts of -2, instead of failing the page.
                PageReaderContent content = read(pageReader, url);
                checkStopped();
                // The HTML N/A result borrows the status string of the CSS N/A constant.
                if (html) {
                    results.add(new RankingFactorResult(SearchEngineFactorsList.VALIDATOR_W3_ORG_FACTOR_TYPE,
                            content == null ? new ValidatorW3OrgResult(ValidatorCSSW3OrgResult.NA.getStatus(), -2, -2) : validateHtml(content)));
                }
                if (css) {
                    results.add(new RankingFactorResult(SearchEngineFactorsList.VALIDATOR_CSS_W3_ORG_FACTOR_TYPE,
                            content == null ? ValidatorCSSW3OrgResult.NA : validateCss(pageReader, content)));
                }
            }
            // page speed, on each device asked for, from the page speed service ("pagespeed.api.url")
            for (PageSpeedDevice device : PageSpeedDevice.values()) {
                // DESKTOP maps to the desktop factor and every other device to the mobile one.
                // Each device that is asked for gets its own reader.
                SearchEngineFactorType factorType = device == PageSpeedDevice.DESKTOP
                        ? SearchEngineFactorsList.GOOGLE_PAGE_SPEED_DESKTOP : SearchEngineFactorsList.GOOGLE_PAGE_SPEED_MOBILE;
                if (factorTypes.contains(factorType)) {
                    PageReader serviceReader = PageReaderFactory.getInstance(connectionSettings).createPageReaderForNonSearchEngine();
                    // An exception from this or any later check ends the whole page's
                    // sub-operation, so none of its results, including validation, are stored.
                    results.add(new RankingFactorResult(factorType, new GooglePageSpeedParser(device).getResult(serviceReader, url)));
                }
            }
            // page authority, from the link-metrics (Moz) API ("moz.api.url") with the key of the settings
            if (factorTypes.contains(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE)) {
                // A null authority, when the reply has no number, is stored as the factor value.
                results.add(new RankingFactorResult(SearchEngineFactorsList.MOZ_AUTHORITY_FACTOR_TYPE, getMozPageAuthority(url)));
            }
            // Checking for a stop before the put keeps a stopped page from leaving a partial
            // entry.
            checkStopped();
            factorResults.put(url, results);
            // told once for each factor asked, as the page data update's statistic counts a page's checks
            factorTypes.forEach(factorType -> urlUpdatedConsumer.accept(url));
        }
    }

    /** The response at the URL, or null where the server answered with an error. */
    private static PageReaderContent read(PageReader pageReader, UnicodeURL url) throws IOException, InterruptedException {
        try {
            PageReaderContent content = pageReader.getContent(url, new ReadURLSettingsBuilder().build());
            // A negative response code counts as no content, as does an HttpResponseIOExeption.
            // Other IOExceptions propagate.
            return content.getResponseCode() < 0 ? null : content;
        } catch (HttpResponseIOExeption e) {
            return null;
        }
    }

    private static ValidatorW3OrgResult validateHtml(PageReaderContent content) throws IOException {
        // Only a missing property is rejected; an empty one goes on to the URL parsing in post.
        String address = System.getProperty("w3c.validator.url");
        if (address == null) {
            throw new IOException("no validation server is set (w3c.validator.url)");
        }
        // An address without "?" gets "?out=json", and one that already has a query gets
        // "&out=json".
        JsonNode answer = post(address + (address.contains("?") ? "&" : "?") + "out=json",
                "text/html; charset=utf-8", content.createPage().getBytes(StandardCharsets.UTF_8));
        int errors = 0;
        int warnings = 0;
        // path returns a missing node when "messages" is absent, which iterates as empty, so the
        // page counts as valid with 0 errors and 0 warnings.
        for (JsonNode message : answer.path("messages")) {
            String type = message.path("type").asText();
            // One non-document error makes the whole result N/A at once, and the counts so far are
            // dropped.
            if ("non-document-error".equals(type)) {
                return new ValidatorW3OrgResult(ValidatorCSSW3OrgResult.NA.getStatus(), -2, -2);
            }
            // Errors are counted by type, and warnings by subType among the other messages. For
            // example, an error, an info with subType warning, and a plain info give 1 error, 1
            // warning, Invalid.
            if ("error".equals(type)) {
                errors++;
            } else if ("warning".equals(message.path("subType").asText())) {
                warnings++;
            }
        }
        return new ValidatorW3OrgResult(errors == 0 ? ValidatorW3OrgResult.VALID_STATUS : INVALID_STATUS, errors, warnings);
    }

    /** Checks each style sheet the page links to; the page's result sums theirs. */
    private static ValidatorCSSW3OrgResult validateCss(PageReader pageReader, PageReaderContent content) throws IOException, InterruptedException {
        Set<String> sheets = new LinkedHashSet<>();
        // Parsing with the request URL as the base lets absUrl resolve relative hrefs. The regex
        // selector matches rel values containing "stylesheet" in any case.
        for (Element link : Jsoup.parse(content.createPage(), content.getRequestUrl().toString()).select("link[rel~=(?i)stylesheet][href]")) {
            // The set drops sheets linked more than once and keeps them in page order.
            sheets.add(link.absUrl("href"));
        }
        List<ValidatorW3OrgResult> sheetResults = new ArrayList<>();
        for (String sheet : sheets) {
            PageReaderContent sheetContent = read(pageReader, new UnicodeURL(sheet));
            // An unreadable sheet is skipped and does not count against the page.
            if (sheetContent == null) {
                continue;
            }
            // The sheet's text is sent URL-encoded as a form field, not by address.
            String body = "output=json&profile=css3&text=" + URLEncoder.encode(sheetContent.createPage(), "UTF-8");
            // A missing CSS validator property fails inside post, but only once a sheet has been
            // read. A page with no readable sheets never contacts the server.
            JsonNode result = post(System.getProperty("w3c.css.validator.url"),
                    "application/x-www-form-urlencoded", body.getBytes(StandardCharsets.UTF_8)).path("cssvalidation").path("result");
            // A missing count reads as 0, so a reply without these fields counts as valid.
            int errors = result.path("errorcount").asInt();
            sheetResults.add(new ValidatorW3OrgResult(errors == 0 ? ValidatorW3OrgResult.VALID_STATUS : INVALID_STATUS,
                    errors, result.path("warningcount").asInt()));
        }
        // allMatch is true on an empty list, so a page without readable sheets is valid with
        // nothing added.
        boolean valid = sheetResults.stream().allMatch(result -> result.getErrorCount() == 0);
        ValidatorCSSW3OrgResult cssResult = new ValidatorCSSW3OrgResult(valid ? ValidatorW3OrgResult.VALID_STATUS : INVALID_STATUS);
        sheetResults.forEach(cssResult::add);
        return cssResult;
    }

    /** The page authority that the Moz API at "moz.api.url" gives the URL, asked with the API key of the settings. */
    private static Double getMozPageAuthority(UnicodeURL url) throws IOException {
        String address = System.getProperty("moz.api.url");
        // A null key or address is rejected; an empty key is not.
        String key = WebsiteAuditorApplicationParameters.getInstance().getMozApiSettings().getKey();
        if (address == null || key == null) {
            throw new IOException("no Moz API server (moz.api.url) or key is set");
        }
        ObjectMapper mapper = new ObjectMapper();
        // The body is a JSON object holding the token and a one-element targets array with the
        // page URL.
        byte[] request = mapper.writeValueAsBytes(mapper.createObjectNode().put("token", key)
                .set("targets", mapper.createArrayNode().add(url.toString())));
        // Only the first result's page_authority is read. A missing or non-numeric value gives
        // null.
        JsonNode authority = post(address, "application/json", request).path("results").path(0).path("page_authority");
        return authority.isNumber() ? authority.asDouble() : null;
    }

    // Shared by all services; a null address fails before any connection is opened.
    private static JsonNode post(String address, String contentType, byte[] body) throws IOException {
        if (address == null) {
            throw new IOException("no validation server is set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            // Timeouts are 30 seconds to connect and 60 seconds to read.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // HttpURLConnection throws an IOException here for error status codes, so a server
            // error fails the check instead of being parsed.
            try (InputStream in = connection.getInputStream()) {
                return new ObjectMapper().readTree(in);
            }
        } finally {
            // The connection is released whether the exchange succeeds or fails.
            connection.disconnect();
        }
    }
}

/*
 * Sends a list of page URLs to the backlink data service in one JSON POST and passes the parsed
 * ranks to the acceptor. execute first checks the live plan. It then reads the service address
 * from the system property that GetBlexMetricsOperation.SERVICE_URL_PROPERTY names, builds a
 * request holding mode INLINK_RANK, the urls and, when there is one, the token, and reads the
 * whole answer. parse turns that answer into InLinkRank values. An expired plan, an unset address,
 * a non-200 status or a malformed answer is thrown from execute, and the acceptor is then not
 * called.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.pagereader.api.IConnectionSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Asks the backlink data service (the address the setting {@value GetBlexMetricsOperation#SERVICE_URL_PROPERTY}
 * names) for the in-link rank of up to a hundred pages and hands them to the acceptor.
 */
public class PageInLinkRankOperation extends IndeterminateOperation {

    private final IConnectionSettings connectionSettings;
    private final LivePlanProvider livePlanProvider;
    private final ServerRequestInfo requestInfo;
    private final TokenHolder tokenHolder;
    private final List<String> urls;
    private final OperationResultAcceptor<List<InLinkRank>> acceptor;

    public PageInLinkRankOperation(IConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, ServerRequestInfo requestInfo,
                                   TokenHolder tokenHolder, List<String> urls, OperationResultAcceptor<List<InLinkRank>> acceptor) {
        super(new CommonsStringKey("In-link rank"));
        this.connectionSettings = connectionSettings;
        this.livePlanProvider = livePlanProvider;
        this.requestInfo = requestInfo;
        this.tokenHolder = tokenHolder;
        this.urls = urls;
        this.acceptor = acceptor;
    }

    @Override
    protected void execute() throws Exception {
        // A null livePlanProvider skips the plan check, and an expired plan stops the run before
        // any network call.
        if (livePlanProvider != null && livePlanProvider.isLivePlanExpired()) {
            throw new KeyExpiredException();
        }
        // The property is read on every run, and a blank value counts as unset; the same trimmed
        // value becomes the URL.
        String service = System.getProperty(GetBlexMetricsOperation.SERVICE_URL_PROPERTY);
        if (service == null || service.trim().isEmpty()) {
            throw new IOException("No backlink data service is set (" + GetBlexMetricsOperation.SERVICE_URL_PROPERTY + ")");
        }
        JSONObject request = new JSONObject().put("mode", "INLINK_RANK").put("urls", new JSONArray(urls));
        // When the holder or its token is null, the request carries no "token" key at all.
        if (tokenHolder != null && tokenHolder.getToken() != null) {
            request.put("token", tokenHolder.getToken());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(service.trim()).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput must be true before getOutputStream can send the request body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // Closing the stream ends the body before getResponseCode sends the request and waits for
        // the answer.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only 200 is accepted; any other status, even another 2xx, fails the run.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Backlink data service answered " + connection.getResponseCode());
        }
        String body;
        try (InputStream in = connection.getInputStream()) {
            // The whole answer is held in memory and decoded as UTF-8, whatever charset the
            // service declares.
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        acceptor.accept(parse(body));
    }

    /** @return the ranks of a service answer: a JSON array of {url, pageRank, domainRank} */
    static List<InLinkRank> parse(String body) {
        // The body must be a JSON array; anything else makes JSONArray throw a JSONException.
        JSONArray array = new JSONArray(body);
        List<InLinkRank> ranks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // "url" is required, since getString throws when it is missing, while a missing rank
            // becomes null; {"url":"a","pageRank":5} yields InLinkRank("a", 5, null).
            ranks.add(new InLinkRank(item.getString("url"), item.has("pageRank") ? item.getInt("pageRank") : null,
                    item.has("domainRank") ? item.getInt("domainRank") : null));
        }
        // The ranks come back in the order of the service's array, which need not match the order
        // of urls.
        return ranks;
    }
}

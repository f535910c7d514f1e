/*
 * Posts one JSON request to the backlink data service and hands the parsed answer to the acceptor.
 * execute checks the plan, reads the service address, builds and sends the body, requires HTTP
 * 200, reads the whole reply through readAll, and passes parse's list on. A failure at any step is
 * thrown out of execute, so the acceptor is called only with a fully parsed answer.
 */
package com.calnobex.commons.application.tasks;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.metrics.Metrics;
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
 * Asks the backlink data service for the metrics of up to a hundred URLs (or their hosts) and hands them to
 * the acceptor. The service is reached at the address the setting {@value #SERVICE_URL_PROPERTY} names
 * (no service can be reached where none is set); the live-data plan must not have run out.
 */
public class GetBlexMetricsOperation extends IndeterminateOperation {

    /**
     * A system property, read on every run, so it can be set or changed before the operation
     * starts.
     */
    public static final String SERVICE_URL_PROPERTY = "calnobex.blex.url";

    private final IConnectionSettings connectionSettings;
    private final LivePlanProvider livePlanProvider;
    private final ServerRequestInfo requestInfo;
    private final TokenHolder tokenHolder;
    private final Mode mode;
    private final List<String> urls;
    private final OperationResultAcceptor<List<Metrics>> acceptor;

    public GetBlexMetricsOperation(IConnectionSettings connectionSettings, LivePlanProvider livePlanProvider, ServerRequestInfo requestInfo,
                                   TokenHolder tokenHolder, Mode mode, List<String> urls, OperationResultAcceptor<List<Metrics>> acceptor) {
        super(new CommonsStringKey("Backlink data"));
        this.connectionSettings = connectionSettings;
        this.livePlanProvider = livePlanProvider;
        this.requestInfo = requestInfo;
        this.tokenHolder = tokenHolder;
        this.mode = mode;
        this.urls = urls;
        this.acceptor = acceptor;
    }

    @Override
    protected void execute() throws Exception {
        // Checked before any network work, so an expired plan sends no request. Without a provider
        // the check is skipped.
        if (livePlanProvider != null && livePlanProvider.isLivePlanExpired()) {
            throw new IllegalStateException("The live data plan has run out");
        }
        String service = System.getProperty(SERVICE_URL_PROPERTY);
        // Blank values are treated like an unset property. Otherwise the value is trimmed before
        // it is used as a URL.
        if (service == null || service.trim().isEmpty()) {
            throw new IOException("No backlink data service is set (" + SERVICE_URL_PROPERTY + ")");
        }
        // The body looks like {"mode":"<enum constant name>","urls":[...],"token":"..."}. The urls
        // keep their list order.
        JSONObject request = new JSONObject().put("mode", mode.name()).put("urls", new JSONArray(urls));
        // The token key is left out entirely when there is no holder or no token.
        if (tokenHolder != null && tokenHolder.getToken() != null) {
            request.put("token", tokenHolder.getToken());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(service.trim()).openConnection();
        connection.setRequestMethod("POST");
        // doOutput must be set before getOutputStream, so that the JSON can be written as the POST
        // body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        // Closing the stream finishes the body before getResponseCode sends the request and waits
        // for the reply.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the operation with that code. HttpURLConnection caches
        // the code, so the second call makes no new request.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("Backlink data service answered " + connection.getResponseCode());
        }
        String body;
        try (InputStream in = connection.getInputStream()) {
            body = new String(readAll(in), StandardCharsets.UTF_8);
        }
        // The acceptor is called on the operation's own thread with the whole list.
        acceptor.accept(parse(body));
    }

    /** @return the metrics of a service answer: a JSON array of {url, backlinks, refdomains} */
    static List<Metrics> parse(String body) {
        // Each element must have a "url" string, or getJSONObject and getString throw a
        // JSONException. A missing or non-numeric count becomes 0. For example,
        // [{"url":"a","backlinks":5}] gives one Metrics("a", 5, 0), and [] gives an empty list.
        JSONArray array = new JSONArray(body);
        List<Metrics> metrics = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            metrics.add(new Metrics(item.getString("url"), item.optLong("backlinks"), item.optLong("refdomains")));
        }
        return metrics;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int read;
        // read blocks until at least one byte is available or the end is reached. With an
        // 8192-byte chunk it returns -1 only at the end of the stream, which is where the loop
        // stops.
        while ((read = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, read);
        }
        return buffer.toByteArray();
    }
}

// Stand-in for the keyword-data web-API client (com.belprime.sps), which no package registry serves.
package com.belprime.sps;

import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The keyword-data server the clients ask: the address the setting {@value #SERVER_URL_PROPERTY} names (a server
 * on this machine). Where none is set the clients answer with empty results and send nothing.
 */
public final class SpsServer {

    public static final String SERVER_URL_PROPERTY = "calnobex.sps.url";

    private final PageReaderHttpClient httpClient;
    private final SpsTokenHolder tokenHolder;
    private final Map<String, String> credentials = new LinkedHashMap<>();

    public SpsServer(PageReaderHttpClient httpClient, SpsTokenHolder tokenHolder, String personalId) {
        this.httpClient = httpClient;
        this.tokenHolder = tokenHolder;
        credentials.put("personalId", personalId);
    }

    public SpsServer(PageReaderHttpClient httpClient, SpsTokenHolder tokenHolder, String apiId, String apiToken) {
        this.httpClient = httpClient;
        this.tokenHolder = tokenHolder;
        credentials.put("apiId", apiId);
        credentials.put("apiToken", apiToken);
    }

    public static boolean isSet() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        return url != null && !url.trim().isEmpty();
    }

    /** @return the server's JSON answer to the path with the parameters, or null where no server is set */
    public JSONObject get(String path, Map<String, String> parameters) throws IOException, InterruptedException {
        if (!isSet()) {
            return null;
        }
        Map<String, String> query = new LinkedHashMap<>(parameters);
        query.putAll(credentials);
        Map<String, String> headers = new LinkedHashMap<>();
        String token = tokenHolder == null ? null : tokenHolder.getToken();
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }
        String base = System.getProperty(SERVER_URL_PROPERTY).trim();
        return new JSONObject(httpClient.get(base.replaceAll("/+$", "") + path, query, headers));
    }
}

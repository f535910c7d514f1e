/*
 * Reads a URL with one connection per hop and follows redirects itself, so that it decides on each
 * hop whether credentials go along. Each hop runs read. read sets headers from the shared
 * PageReaderSettings and from the per-read settings, sends stored cookies, and reads the status
 * and the possibly gzipped body. It then records any new cookies. A final response of 400 or more
 * is thrown as HttpResponseIOExeption, and any other response is returned. That includes a
 * redirect when following is off or the limit is reached. When cookies are enabled, one cookie
 * store is shared by all reads of an instance.
 */
package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.pagereader.api.ContentValidator;
import com.calnobex.commons.io.pagereader.api.Headers;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.PageReaderContentImpl;
import com.calnobex.commons.io.pagereader.api.PageReaderSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.util.UnicodeURL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/** Reads URLs over HTTP(S) with {@link HttpURLConnection}; file: URLs are read from disk. */
public class HttpPageReader implements PageReader {
    private static final int MAX_REDIRECTS = 20;

    private final PageReaderSettings settings = new PageReaderSettings();
    private final CookieManager cookies;

    /**
     * Without a cookie manager no Cookie header is sent and Set-Cookie answers are ignored.
     */
    public HttpPageReader(boolean allowCookies) {
        this.cookies = allowCookies ? new CookieManager() : null;
    }

    @Override
    public PageReaderSettings getPageReaderSettings() {
        return settings;
    }

    @Override
    public PageReaderContent getContent(UnicodeURL url, ReadURLSettings readSettings) throws IOException, InterruptedException {
        // Credentials are always judged against the URL that was first requested, not against the
        // previous hop.
        UnicodeURL current = url;
        for (int redirects = 0; ; redirects++) {
            PageReaderContent content = read(current, readSettings, keepsCredentials(url, current));
            // With the limit of 20, the response read when redirects reaches 20 is returned even
            // if it is another redirect. That makes at most 21 requests.
            if (!readSettings.isFollowRedirect() || !content.needRedirect() || redirects >= MAX_REDIRECTS) {
                if (content.getResponseCode() >= 400) {
                    throw new HttpResponseIOExeption(content);
                }
                return content;
            }
            current = content.getRedirectUrl();
        }
    }

    /** Whether the credentials for the first URL may go to the other: the same host, and its port or a move up to https. */
    private static boolean keepsCredentials(UnicodeURL first, UnicodeURL other) {
        URL a = first.getURL();
        URL b = other.getURL();
        int portA = a.getPort() != -1 ? a.getPort() : a.getDefaultPort();
        int portB = b.getPort() != -1 ? b.getPort() : b.getDefaultPort();
        return String.valueOf(a.getHost()).equalsIgnoreCase(String.valueOf(b.getHost()))
                && (a.getProtocol().equalsIgnoreCase(b.getProtocol()) ? portA == portB : "https".equalsIgnoreCase(b.getProtocol()));
    }

    private PageReaderContent read(UnicodeURL url, ReadURLSettings readSettings, boolean sendCredentials) throws IOException, InterruptedException {
        // Checked before every hop, so an interrupt stops a redirect chain between requests.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        URLConnection connection = url.getURL().openConnection();
        connection.setConnectTimeout(settings.getConnectTimeout());
        connection.setReadTimeout(settings.getReadTimeout());
        connection.setRequestProperty("User-Agent", settings.getUserAgent());
        connection.setRequestProperty("Accept-Language", settings.getAcceptLanguage());
        // Only gzip is offered, so gzip is the only encoding decoded below.
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // Per-read headers are set after the defaults, so they replace defaults of the same name.
        // Entries with a null key or value are skipped.
        for (Map.Entry<String, String> header : readSettings.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        if (sendCredentials && readSettings.getCredentials() != null) {
            connection.setRequestProperty("Authorization", readSettings.getCredentials().toBasicAuthorization());
        }
        URI uri = toUri(url);
        // Stored cookies for this URI are sent as name=value pairs joined by "; ", for example
        // "a=1; b=2".
        if (cookies != null && uri != null) {
            List<HttpCookie> stored = cookies.getCookieStore().get(uri);
            if (!stored.isEmpty()) {
                StringBuilder value = new StringBuilder();
                for (HttpCookie cookie : stored) {
                    value.append(value.length() > 0 ? "; " : "").append(cookie.getName()).append('=').append(cookie.getValue());
                }
                connection.setRequestProperty("Cookie", value.toString());
            }
        }
        int code = 200;
        InputStream body;
        if (connection instanceof HttpURLConnection) {
            HttpURLConnection http = (HttpURLConnection) connection;
            // The connection must not follow redirects itself, so that the loop above sees each
            // 3xx response.
            http.setInstanceFollowRedirects(false);
            http.setRequestMethod(readSettings.getRequestMethod().name());
            code = http.getResponseCode();
            // For a status of 400 or more the error stream is read, so the thrown exception
            // carries the error body. If getErrorStream gives null, the body stays empty.
            body = code >= 400 ? http.getErrorStream() : http.getInputStream();
        } else {
            // Non-HTTP connections such as file: have no status code, so code stays at 200.
            body = connection.getInputStream();
        }
        try {
            Headers headers = new Headers(connection.getHeaderFields());
            if (cookies != null && uri != null) {
                // CookieManager.put takes the Set-Cookie headers from the response and stores them
                // for later hops.
                cookies.put(uri, connection.getHeaderFields());
            }
            ContentValidator validator = readSettings.getValidator();
            byte[] bytes = new byte[0];
            // The validator sees the headers before any byte of the body is read. When it rejects
            // them, the body is closed unread and the content's body is empty.
            boolean valid = validator == null || validator.validate(url, headers);
            if (body != null && valid) {
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    body = new GZIPInputStream(body);
                }
                bytes = readAll(body);
            }
            // A null charset makes PageReaderContentImpl detect it from the headers or the body.
            return new PageReaderContentImpl(url, code, null, headers, bytes);
        } finally {
            // Closing the stream and disconnecting here frees the connection even when reading or
            // decoding throws.
            if (body != null) {
                body.close();
            }
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static URI toUri(UnicodeURL url) {
        try {
            return url.getURL().toURI();
        } catch (URISyntaxException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException, InterruptedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // Interruption is checked after each chunk of up to 8 KB, so a long download stops soon
        // after an interrupt. A read that blocks still waits up to the read timeout.
        while ((count = in.read(buffer)) != -1) {
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}

/*
 * Keeps one response in memory and derives the other values from its headers and bytes. The
 * charset is fixed once, in the constructor. It is the caller's value if one is given, otherwise
 * the Content-Type charset, otherwise a meta charset in the first 4 KB of the body, and otherwise
 * UTF-8. The content type and the redirect target are recomputed from the headers on each call,
 * and the redirect target is resolved against the request URL.
 */
package com.calnobex.commons.io.pagereader.api;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A response read into memory. */
public class PageReaderContentImpl implements PageReaderContent {
    /**
     * Captures the name after "charset=", with optional quotes. For example, text/html;
     * charset="ISO-8859-1" gives ISO-8859-1.
     */
    private static final Pattern CHARSET = Pattern.compile("charset\\s*=\\s*[\"']?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern META_CHARSET = Pattern.compile("<meta[^>]+charset\\s*=\\s*[\"']?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);

    private final UnicodeURL requestUrl;
    private final int responseCode;
    private final String charset;
    private final Headers headers;
    private final byte[] bytes;

    /**
     * @param charset the body's charset when the caller knows it; empty or null to take it from the
     *                Content-Type header or the page's meta tag
     */
    public PageReaderContentImpl(UnicodeURL requestUrl, int responseCode, String charset, Headers headers, byte[] bytes) {
        this.requestUrl = requestUrl;
        this.responseCode = responseCode;
        this.headers = headers;
        this.bytes = bytes;
        this.charset = charset == null || charset.isEmpty() ? detectCharset(headers, bytes) : charset;
    }

    private static String detectCharset(Headers headers, byte[] bytes) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            Matcher matcher = CHARSET.matcher(contentType);
            // A name the JVM does not support is passed over, so that createPage can decode with
            // what is returned, and the next source is tried.
            if (matcher.find() && Charset.isSupported(matcher.group(1))) {
                return matcher.group(1);
            }
        }
        // ISO-8859-1 maps each byte to one char, so the ASCII meta tag can be matched whatever the
        // real encoding is. Only the first 4096 bytes are searched.
        String head = new String(bytes, 0, Math.min(bytes.length, 4096), StandardCharsets.ISO_8859_1);
        Matcher matcher = META_CHARSET.matcher(head);
        if (matcher.find() && Charset.isSupported(matcher.group(1))) {
            return matcher.group(1);
        }
        return StandardCharsets.UTF_8.name();
    }

    @Override
    public UnicodeURL getRequestUrl() {
        return requestUrl;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }

    @Override
    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String getContentType() {
        String contentType = headers.get("Content-Type");
        if (contentType == null) {
            return null;
        }
        // Drops any parameters and normalizes the type, so "Text/HTML; charset=utf-8" becomes
        // "text/html".
        int end = contentType.indexOf(';');
        return (end == -1 ? contentType : contentType.substring(0, end)).trim().toLowerCase(Locale.ENGLISH);
    }

    @Override
    public String getCharset() {
        return charset;
    }

    @Override
    public String createPage() {
        // Decodes the whole body on every call; the result is not kept.
        return new String(bytes, Charset.forName(charset));
    }

    @Override
    public boolean needRedirect() {
        // A 3xx without a usable Location header, such as a typical 304, does not count as a
        // redirect, so readers stop at it.
        return responseCode >= 300 && responseCode < 400 && getRedirectUrl() != null;
    }

    @Override
    public UnicodeURL getRedirectUrl() {
        String location = headers.get("Location");
        if (location == null || location.trim().isEmpty()) {
            return null;
        }
        try {
            return UnicodeURLUtil.getURLOrNull(new java.net.URL(requestUrl.getURL(), location.trim()).toString());
        } catch (java.net.MalformedURLException e) {
            return null;
        }
    }
}

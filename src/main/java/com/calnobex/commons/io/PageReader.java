package com.calnobex.commons.io;

import com.calnobex.commons.util.UnicodeURL;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The older page reading interface: a reader of URLs whose responses a content validator may refuse
 * before their bodies are read.
 */
public interface PageReader {

    /** Decides from an opened connection (its headers) whether the response's body is worth reading. */
    interface ContentValidator {
        boolean isValid(URLConnection connection);
    }

    /** A read page: its URL and its HTML. */
    class Content {
        private final UnicodeURL url;
        private final String page;

        public Content(UnicodeURL url, String page) {
            this.url = url;
            this.page = page;
        }

        public UnicodeURL getUrl() {
            return url;
        }

        public String getPage() {
            return page;
        }
    }

    /** Opens a connection to the URL, redirects followed. */
    default URLConnection openConnection(UnicodeURL url) throws IOException {
        URLConnection connection = url.getURL().openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        return connection;
    }

    /** The page's text, decoded in the charset its server names (UTF-8 if none); an error answer throws. */
    default String readPage(UnicodeURL url) throws IOException {
        URLConnection connection = openConnection(url);
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
            throw new IOException(((HttpURLConnection) connection).getResponseCode() + ": " + url);
        }
        Charset charset = StandardCharsets.UTF_8;
        Matcher matcher = Pattern.compile("charset=\\s*\"?([\\w.:-]+)", Pattern.CASE_INSENSITIVE)
                .matcher(String.valueOf(connection.getContentType()));
        if (matcher.find() && Charset.isSupported(matcher.group(1))) {
            charset = Charset.forName(matcher.group(1));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), charset);
        }
    }

    /** The HTTP status code the URL answers with, redirects followed or not. */
    default int getResponseCode(UnicodeURL url, boolean followRedirects) throws IOException {
        URLConnection connection = openConnection(url);
        if (!(connection instanceof HttpURLConnection)) {
            connection.connect();
            return HttpURLConnection.HTTP_OK;
        }
        HttpURLConnection http = (HttpURLConnection) connection;
        http.setInstanceFollowRedirects(followRedirects);
        try {
            return http.getResponseCode();
        } finally {
            http.disconnect();
        }
    }

    /** The Last-Modified time the server gives for the URL, 0 if it gives none. */
    default long getLastModified(UnicodeURL url) throws IOException {
        URLConnection connection = openConnection(url);
        try {
            return connection.getLastModified();
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}

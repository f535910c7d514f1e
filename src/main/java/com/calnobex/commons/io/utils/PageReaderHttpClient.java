/*
 * Builds a GET address by appending URL-encoded query parameters to the given URL. It reads that
 * address through the given page reader, following redirects and sending the caller's headers. The
 * body is returned only for a 2xx status.
 */
package com.calnobex.commons.io.utils;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/** The HTTP client of the data-service clients: requests go through the program's page reader (and its proxy). */
public class PageReaderHttpClient {

    private final PageReader pageReader;

    public PageReaderHttpClient(PageReader pageReader) {
        this.pageReader = pageReader;
    }

    /**
     * Reads the address with the parameters added to its query.
     *
     * @return the body of the answer
     */
    public String get(String url, Map<String, String> parameters, Map<String, String> headers) throws IOException, InterruptedException {
        StringBuilder address = new StringBuilder(url);
        // Starts with "&" when the URL already has a query, so "/api?k=1" with parameter q=b
        // becomes "/api?k=1&q=b". Every parameter after the first uses "&".
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            address.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
            separator = '&';
        }
        PageReaderContent content = pageReader.getContent(UnicodeURLUtil.getURL(address.toString()),
                ReadURLSettingsBuilder.noFollowRedirect().setFollowRedirect(true).setHeaders(headers).build());
        // Any status outside 200 to 299 throws an IOException, and the message names the URL
        // without its appended parameters.
        if (content.getResponseCode() < 200 || content.getResponseCode() >= 300) {
            throw new IOException("The service answered " + content.getResponseCode() + ": " + url);
        }
        return content.createPage();
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Null becomes an empty value. UTF-8 form encoding turns spaces into "+", so "a b" is sent
        // as "a+b".
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}

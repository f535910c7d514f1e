/*
 * Wraps an error response in an IOException and keeps the whole response, so a catcher can read
 * its code, headers and body through getErrorContentRaw.
 */
package com.calnobex.commons.io.pagereader.api.exception;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;

import java.io.IOException;

/** A response with an error status code (400 or more), kept whole. */
public class HttpResponseIOExeption extends IOException {
    /**
     * Being transient, the content is left out when the exception is serialized and is null after
     * deserialization.
     */
    private final transient PageReaderContent content;

    public HttpResponseIOExeption(PageReaderContent content) {
        // The message reads, for example, "HTTP 404: " followed by the URL's string form.
        super("HTTP " + content.getResponseCode() + ": " + content.getRequestUrl());
        this.content = content;
    }

    public int getResponseCode() {
        return content.getResponseCode();
    }

    public PageReaderContent getErrorContentRaw() {
        return content;
    }
}

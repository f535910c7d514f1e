/*
 * Wraps another page reader so that an HTTP 401 can be answered with credentials. Each read goes
 * straight to the delegate. Only when the delegate throws an HttpResponseIOExeption with status
 * 401, for an in-scope URL read without credentials, is the handler asked for credentials. The
 * same URL is then read once more with them. Settings queries pass straight through to the
 * delegate.
 */
package com.calnobex.commons.io.pagereader.impl.handled;

import com.calnobex.commons.io.pagereader.api.Credentials;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.PageReaderHandler;
import com.calnobex.commons.io.pagereader.api.PageReaderSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.function.Predicate;

/**
 * A page reader that, when a URL in scope answers 401 and no credentials were sent, asks the
 * handler for credentials and reads the URL again with them.
 */
public class HandledPageReader implements PageReader {
    private final PageReader delegate;
    private final Predicate<UnicodeURL> inScope;
    private final PageReaderHandler handler;

    public HandledPageReader(PageReader delegate, Predicate<UnicodeURL> inScope, PageReaderHandler handler) {
        this.delegate = delegate;
        this.inScope = inScope;
        this.handler = handler;
    }

    @Override
    public PageReaderContent getContent(UnicodeURL url, ReadURLSettings settings) throws IOException, InterruptedException {
        try {
            return delegate.getContent(url, settings);
        } catch (HttpResponseIOExeption e) {
            // Any other status, a read that already carried credentials, or a URL outside the
            // scope rethrows the original exception unchanged.
            if (e.getResponseCode() != HttpURLConnection.HTTP_UNAUTHORIZED || settings.getCredentials() != null || !inScope.test(url)) {
                throw e;
            }
            Credentials credentials = handler.handleUnauthorized(url);
            // A null answer from the handler means no credentials, so the original 401 propagates.
            if (credentials == null) {
                throw e;
            }
            // The retry keeps every other setting and calls the delegate directly, so a second 401
            // throws instead of asking the handler again.
            return delegate.getContent(url, new ReadURLSettings(settings.isFollowRedirect(), settings.getRequestMethod(),
                    settings.getHeaders(), settings.getValidator(), credentials));
        }
    }

    @Override
    public PageReaderSettings getPageReaderSettings() {
        return delegate.getPageReaderSettings();
    }
}

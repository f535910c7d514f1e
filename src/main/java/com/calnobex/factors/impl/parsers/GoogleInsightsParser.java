package com.calnobex.factors.impl.parsers;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UrlBuilder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * Asks the page speed service about a page and reads its JSON answer. The service's address is the
 * system property "pagespeed.api.url"; with none set, no page speed is asked for.
 */
public abstract class GoogleInsightsParser<T> {

    /** The value read from the service's answer. */
    protected abstract T applyJSON(JsonNode root);

    /** The address the page at the URL is asked about with. */
    protected abstract UnicodeURL formQueryUrl(UnicodeURL queryUrl) throws IOException;

    /** The value where the service gives none (it answered with an error). */
    protected abstract T createNaValue();

    /** A builder of the service's address, its query parameters still to add. */
    protected UrlBuilder prepareUrlBuilder() {
        return new UrlBuilder(System.getProperty("pagespeed.api.url"));
    }

    /** What the service answers about the page at the URL. */
    public T getResult(PageReader pageReader, UnicodeURL url) throws IOException, InterruptedException {
        if (System.getProperty("pagespeed.api.url") == null) {
            throw new IOException("no page speed server is set (pagespeed.api.url)");
        }
        PageReaderContent content;
        try {
            content = pageReader.getContent(formQueryUrl(url), new ReadURLSettingsBuilder().build());
        } catch (HttpResponseIOExeption e) {
            return createNaValue();
        }
        return applyJSON(new ObjectMapper().readTree(content.createPage()));
    }
}

/*
 * Checks a list of URLs one at a time as a stoppable operation with progress, putting each into
 * either the found or the not-found list. The progress maximum is the URL count, and the value is
 * how many have been checked so far. The optional consumer is called right after each URL is
 * placed, so it can read both lists at that point. Callers read the two lists after execute
 * returns.
 */
package com.calnobex.sitescan.controllers;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettingsBuilder;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.DeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads each URL (redirects followed): one that answers with a success code is found, any other (an error code, no
 * answer) is not.
 */
public class UrlsAvailableOperationImpl extends DeterminateOperation {
    private final IProxifiedConnectionSettings connectionSettings;
    private final List<UnicodeURL> urls;
    private final Consumer<UnicodeURL> urlCheckedConsumer;
    private final List<UnicodeURL> foundedUrls = new ArrayList<>();
    private final List<UnicodeURL> notFoundedUrls = new ArrayList<>();

    /** @param urlCheckedConsumer told of each URL once it is checked; may be null */
    public UrlsAvailableOperationImpl(IProxifiedConnectionSettings connectionSettings, List<UnicodeURL> urls,
                                      Consumer<UnicodeURL> urlCheckedConsumer) {
        super(new CommonsStringKey("Check URLs"));
        this.connectionSettings = connectionSettings;
        this.urls = urls;
        this.urlCheckedConsumer = urlCheckedConsumer;
        // The maximum is taken once, so the list must be non-null and keep its size while the
        // operation runs.
        setMaxValue(urls.size());
    }

    @Override
    protected void execute() throws Exception {
        // One reader is built per run and reused for every URL.
        PageReader reader = PageReaderFactory.getInstance(connectionSettings).createPageReaderForNonSearchEngine();
        for (UnicodeURL url : urls) {
            // A stop request takes effect only between URLs, never in the middle of a read.
            checkStopped();
            (isAvailable(reader, url) ? foundedUrls : notFoundedUrls).add(url);
            // For example, after the third of ten URLs the value is 3, whichever lists they went
            // to.
            setValue(foundedUrls.size() + notFoundedUrls.size());
            if (urlCheckedConsumer != null) {
                urlCheckedConsumer.accept(url);
            }
        }
    }

    private static boolean isAvailable(PageReader reader, UnicodeURL url) throws InterruptedException {
        try {
            PageReaderContent content = reader.getContent(url, new ReadURLSettingsBuilder().build());
            // Only codes from 200 to 299 count: 204 is found, while 404 or 500 is not.
            return content.getResponseCode() >= 200 && content.getResponseCode() < 300;
        } catch (IOException e) {
            // An IOException marks the URL as not found and the loop goes on, but an
            // InterruptedException leaves the method and ends the run.
            return false;
        }
    }

    /**
     * Returns the live list that execute fills, not a snapshot.
     */
    public List<UnicodeURL> getFoundedUrls() {
        return foundedUrls;
    }

    public List<UnicodeURL> getNotFoundedUrl() {
        return notFoundedUrls;
    }
}

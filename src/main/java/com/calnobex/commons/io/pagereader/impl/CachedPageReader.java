/*
 * Keeps responses in memory for the life of the reader, keyed like PagesCache by the redirect
 * flag, the method and the ASCII URL. Nothing is ever removed, so every stored body stays in
 * memory as long as the reader does.
 */
package com.calnobex.commons.io.pagereader.impl;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.PageReaderSettings;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps each read response by URL (and redirect setting), so that reading it again costs nothing. */
class CachedPageReader implements PageReader {
    private final PageReader delegate;
    private final Map<String, PageReaderContent> cache = new ConcurrentHashMap<>();

    CachedPageReader(PageReader delegate) {
        this.delegate = delegate;
    }

    @Override
    public PageReaderContent getContent(UnicodeURL url, ReadURLSettings settings) throws IOException, InterruptedException {
        String key = settings.isFollowRedirect() + " " + settings.getRequestMethod() + " " + url.toAsciiString();
        PageReaderContent content = cache.get(key);
        // When two threads miss the same key at once, both call the delegate and the later put
        // wins. Exceptions are not stored, so a failed read is tried again on the next call.
        if (content == null) {
            content = delegate.getContent(url, settings);
            cache.put(key, content);
        }
        return content;
    }

    @Override
    public PageReaderSettings getPageReaderSettings() {
        return delegate.getPageReaderSettings();
    }
}

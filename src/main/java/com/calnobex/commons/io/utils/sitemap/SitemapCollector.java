package com.calnobex.commons.io.utils.sitemap;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.utils.sitemap.value.Sitemap;
import com.calnobex.commons.io.utils.sitemap.value.SitemapIndex;
import com.calnobex.commons.io.utils.sitemap.value.SitemapUrlSet;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Reads a sitemap file. */
public interface SitemapCollector {
    /**
     * @return the file's URL set; null when the file is missing, not valid, or a sitemap index
     *         (which then goes to the index consumer)
     */
    SitemapUrlSet collect(Sitemap sitemap, PageReader pageReader, ReadURLSettings settings,
                          Predicate<PageReaderContent> validator, Consumer<SitemapIndex> indexConsumer)
            throws IOException, InterruptedException;
}

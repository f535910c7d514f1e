package com.calnobex.commons.io.utils.sitemap;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.utils.sitemap.value.Sitemap;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.util.Collection;

/** Finds where a site's sitemaps may be; whether they exist shows when they are read. */
public interface SitemapDetector {
    Collection<Sitemap> getFromDefaultLocationsWithoutValidation(UnicodeURL siteUrl);

    Collection<Sitemap> getFromRobotsTxtWithoutValidation(UnicodeURL siteUrl, PageReader pageReader, ReadURLSettings settings)
            throws IOException, InterruptedException;
}

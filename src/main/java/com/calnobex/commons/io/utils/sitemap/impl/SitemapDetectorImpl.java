package com.calnobex.commons.io.utils.sitemap.impl;

import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.io.pagereader.api.ReadURLSettings;
import com.calnobex.commons.io.pagereader.api.exception.HttpResponseIOExeption;
import com.calnobex.commons.io.utils.sitemap.SitemapDetector;
import com.calnobex.commons.io.utils.sitemap.value.Sitemap;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Looks for sitemaps at /sitemap.xml and in the Sitemap lines of robots.txt. */
public class SitemapDetectorImpl implements SitemapDetector {
    private static final String DEFAULT_LOCATION = "sitemap.xml";
    private static final String ROBOTS_TXT = "robots.txt";
    private static final String SITEMAP_FIELD = "sitemap:";

    @Override
    public Collection<Sitemap> getFromDefaultLocationsWithoutValidation(UnicodeURL siteUrl) {
        UnicodeURL domain = UnicodeURLUtil.getDomain(siteUrl);
        return domain == null ? Collections.emptyList() : Collections.singletonList(new Sitemap(domain.toAsciiString() + DEFAULT_LOCATION));
    }

    @Override
    public Collection<Sitemap> getFromRobotsTxtWithoutValidation(UnicodeURL siteUrl, PageReader pageReader, ReadURLSettings settings)
            throws IOException, InterruptedException {
        UnicodeURL domain = UnicodeURLUtil.getDomain(siteUrl);
        UnicodeURL robotsUrl = domain == null ? null : UnicodeURLUtil.getURLOrNull(domain.toAsciiString() + ROBOTS_TXT);
        if (robotsUrl == null) {
            return Collections.emptyList();
        }
        PageReaderContent content;
        try {
            content = pageReader.getContent(robotsUrl, settings);
        } catch (HttpResponseIOExeption e) {
            return Collections.emptyList();
        }
        if (content.getResponseCode() != 200) {
            return Collections.emptyList();
        }
        List<Sitemap> result = new ArrayList<>();
        for (String line : content.createPage().split("\r\n|\r|\n")) {
            String trimmed = line.trim();
            if (trimmed.toLowerCase(Locale.ENGLISH).startsWith(SITEMAP_FIELD)) {
                String location = trimmed.substring(SITEMAP_FIELD.length()).trim();
                if (UnicodeURLUtil.getURLOrNull(location) != null) {
                    result.add(new Sitemap(location));
                }
            }
        }
        return result;
    }

    /** Whether a read sitemap location answered with an XML (or gzipped) document. */
    public static boolean validPageContentSiteMap(PageReaderContent content) {
        if (content == null || content.getResponseCode() != 200 || content.getBytes() == null || content.getBytes().length == 0) {
            return false;
        }
        byte[] bytes = content.getBytes();
        if (bytes.length > 1 && (bytes[0] & 0xFF) == 0x1F && (bytes[1] & 0xFF) == 0x8B) {
            return true;
        }
        String head = new String(bytes, 0, Math.min(bytes.length, 512), StandardCharsets.UTF_8).replace("\uFEFF", "").trim();
        return head.startsWith("<");
    }
}

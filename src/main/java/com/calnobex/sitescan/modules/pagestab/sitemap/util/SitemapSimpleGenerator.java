/*
 * Builds the sitemap XML as plain strings with StringBuilder and escapes every text value and
 * attribute itself rather than using an XML library. Dates are written in UTC. The package-private
 * constructor lets tests lower the number of pages per document.
 */
package com.calnobex.sitescan.modules.pagestab.sitemap.util;

import com.calnobex.sitescan.data.ChangeFrequency;
import com.calnobex.sitescan.modules.pagestab.sitemap.controller.SetLastModifiedPanelController;
import com.calnobex.websiteauditor.data.HreflangBean;
import com.calnobex.websiteauditor.data.HreflangList;
import com.calnobex.websiteauditor.data.SitemapInfo;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Writes XML sitemaps (sitemaps.org protocol 0.9) for a list of pages: one document per
 * {@link #MAX_URLS_PER_SITEMAP} pages, with hreflang alternates as xhtml:link elements, and the
 * sitemap index that lists several such documents.
 */
public class SitemapSimpleGenerator {
    public static final int MAX_URLS_PER_SITEMAP = 50000;

    private static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    private static final String SITEMAP_NS = "http://www.sitemaps.org/schemas/sitemap/0.9";
    private static final String XHTML_NS = "http://www.w3.org/1999/xhtml";

    /**
     * Pages per document. It must be positive: with 0, generate never advances past the first
     * page.
     */
    private final int maxUrls;

    public SitemapSimpleGenerator() {
        this(MAX_URLS_PER_SITEMAP);
    }

    SitemapSimpleGenerator(int maxUrls) {
        this.maxUrls = maxUrls;
    }

    /** Returns the sitemap documents for the pages, in the pages' order. */
    public List<String> generate(List<WebsiteAuditorPage> pages) {
        List<String> sitemaps = new ArrayList<>();
        // Example: 120000 pages at 50000 per document give the slices 0–50000, 50000–100000 and
        // 100000–120000.
        for (int from = 0; from < pages.size(); from += maxUrls) {
            sitemaps.add(generateSitemap(pages.subList(from, Math.min(from + maxUrls, pages.size()))));
        }
        // An empty page list still yields one empty urlset, so callers always receive at least one
        // document.
        if (sitemaps.isEmpty()) {
            sitemaps.add(generateSitemap(pages));
        }
        return sitemaps;
    }

    /** Returns the sitemap index document that lists the given sitemap URLs. */
    public String generateIndex(List<String> sitemapUrls) {
        // Every entry in the index shares one lastmod value: the time the index is built.
        String lastModified = formatDate(new Date());
        StringBuilder xml = new StringBuilder(HEADER);
        xml.append("<sitemapindex xmlns=\"").append(SITEMAP_NS).append("\">\n");
        for (String url : sitemapUrls) {
            xml.append("  <sitemap>\n");
            element(xml, "loc", url);
            element(xml, "lastmod", lastModified);
            xml.append("  </sitemap>\n");
        }
        return xml.append("</sitemapindex>\n").toString();
    }

    private String generateSitemap(List<WebsiteAuditorPage> pages) {
        // The xhtml namespace is declared only when at least one page in this chunk has hreflang
        // links.
        boolean hreflangs = pages.stream().anyMatch(page -> !hreflangList(page).isEmpty());
        StringBuilder xml = new StringBuilder(HEADER);
        xml.append("<urlset xmlns=\"").append(SITEMAP_NS).append('"');
        if (hreflangs) {
            xml.append(" xmlns:xhtml=\"").append(XHTML_NS).append('"');
        }
        xml.append(">\n");
        for (WebsiteAuditorPage page : pages) {
            SitemapInfo info = page.getSitemapInfo();
            xml.append("  <url>\n");
            element(xml, "loc", page.getPageUrl().toAsciiString());
            // The lastmod element is omitted when no last-modified time is known.
            Date lastModified = SetLastModifiedPanelController.getRealLastModifiedTime(page);
            if (lastModified != null) {
                element(xml, "lastmod", formatDate(lastModified));
            }
            ChangeFrequency changeFrequency = info.getChangeFrequency();
            if (changeFrequency != null) {
                // The enum name is lower-cased, so a constant named WEEKLY would print as weekly.
                element(xml, "changefreq", changeFrequency.name().toLowerCase(Locale.US));
            }
            Float priority = info.getPriority();
            // A negative priority counts as unset. Otherwise it is printed with one decimal, so
            // 0.75f becomes 0.8.
            if (priority != null && priority >= 0) {
                element(xml, "priority", String.format(Locale.US, "%.1f", priority));
            }
            for (HreflangBean hreflang : hreflangList(page)) {
                xml.append("    <xhtml:link rel=\"alternate\" hreflang=\"").append(escape(hreflang.getValue()))
                        .append("\" href=\"").append(escape(hreflang.getUrl().toAsciiString())).append("\"/>\n");
            }
            xml.append("  </url>\n");
        }
        return xml.append("</urlset>\n").toString();
    }

    private static List<HreflangBean> hreflangList(WebsiteAuditorPage page) {
        HreflangList list = page.getSitemapInfo().getHreflangList();
        // A missing hreflang list is treated as empty.
        return list == null ? new ArrayList<>() : list.getList();
    }

    private static void element(StringBuilder xml, String name, String value) {
        xml.append("    <").append(name).append('>').append(escape(value)).append("</").append(name).append(">\n");
    }

    private static String formatDate(Date date) {
        // A new formatter is created for each call because SimpleDateFormat holds mutable state.
        // XXX with the UTC zone prints Z as the offset.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        // All five XML special characters are escaped, so the result is valid in both element text
        // and double-quoted attributes.
        for (char c : text.toCharArray()) {
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}

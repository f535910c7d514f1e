package com.calnobex.commons.io;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The links of a page (its a and area elements), sorted by kind against the page's URL. */
public class URLCollector {
    /** Links over http or https. */
    public static final int URL_TYPE_HTTP = 0;
    /** http(s) links to the page's own site. */
    public static final int URL_TYPE_LOCAL_HTTP = 1;
    /** http(s) links to other sites. */
    public static final int URL_TYPE_REMOTE_HTTP = 2;
    /** Links to the page's own site written as relative links. */
    public static final int URL_TYPE_LOCAL_RELATIVE = 3;
    /** Links whose anchor is an image. */
    public static final int URL_TYPE_IMAGE = 4;
    /** Links whose anchor is text. */
    public static final int URL_TYPE_TEXT = 5;

    private final UnicodeURL pageUrl;
    private final List<Link> links = new ArrayList<>();

    private static class Link {
        final UnicodeURL url;
        final String rawLink;
        final boolean image;

        Link(UnicodeURL url, String rawLink, boolean image) {
            this.url = url;
            this.rawLink = rawLink;
            this.image = image;
        }
    }

    public URLCollector(UnicodeURL pageUrl, String html) {
        this.pageUrl = pageUrl;
        for (Element element : Jsoup.parse(html == null ? "" : html).select("a[href], area[href]")) {
            String rawLink = element.attr("href").trim();
            try {
                UnicodeURL url = new UnicodeURL(pageUrl, rawLink);
                boolean image = !element.select("img").isEmpty() && element.text().trim().isEmpty();
                links.add(new Link(url, rawLink, image));
            } catch (MalformedURLException | IllegalArgumentException ignore) {
                // a link that is no URL (such as a mistyped scheme) is not collected
            }
        }
    }

    /** Whether the URL lies on the domain's site (its host, with or without www). */
    public static boolean isLocalURL(UnicodeURL domain, UnicodeURL url) {
        return UnicodeURLUtil.isSameDomain(domain, url);
    }

    /** The links of the kind, in the page's order, repeats kept. */
    public List<UnicodeURL> getUrls(int type) {
        List<UnicodeURL> result = new ArrayList<>();
        for (Link link : links) {
            if (accepts(type, link)) {
                result.add(link.url);
            }
        }
        return result;
    }

    /** The links of the kind, each once. */
    public Set<UnicodeURL> getUniqueUrls(int type) {
        return new LinkedHashSet<>(getUrls(type));
    }

    private boolean accepts(int type, Link link) {
        String protocol = link.url.getProtocol();
        boolean http = "http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol);
        boolean local = http && isLocalURL(pageUrl, link.url);
        switch (type) {
            case URL_TYPE_HTTP:
                return http;
            case URL_TYPE_LOCAL_HTTP:
                return local;
            case URL_TYPE_REMOTE_HTTP:
                return http && !local;
            case URL_TYPE_LOCAL_RELATIVE:
                return local && !link.rawLink.matches("(?i)^([a-z][a-z0-9+.-]*:|//).*");
            case URL_TYPE_IMAGE:
                return link.image;
            case URL_TYPE_TEXT:
                return !link.image;
            default:
                return false;
        }
    }
}

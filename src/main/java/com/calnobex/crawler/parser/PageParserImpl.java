/*
 * Turns one FetchResults into ParseResults for the crawl. Anything that is not a parseable HTML
 * page becomes a CrawlerResource at the same click depth, while a page becomes a CrawlerPage
 * passed on at depth plus one. For a 200 response with a body, jsoup parses the HTML once, and
 * that Document feeds, in order, the robots flags, the page info, the charset check, the link
 * containers and the link counts. The order matters because addContainers reads the dofollow flag
 * set before it, and countLinks counts the containers addContainers made. onPageParsed is an empty
 * hook that subclasses override to see each parsed page's HTML and Document.
 */
package com.calnobex.crawler.parser;

import com.calnobex.commons.io.pagereader.api.PageReaderContent;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.HreflangCrawlerMarker;
import com.calnobex.crawler.fetcher.FetchResults;
import com.calnobex.crawler.robots.CrawlerBotChecker;
import com.calnobex.crawler.to.CrawlerPage;
import com.calnobex.crawler.to.CrawlerResource;
import com.calnobex.crawler.to.CrawlerResourceContainer;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.util.AdditionalType;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Parses fetched URLs with jsoup: a page gets its page info (title, meta tags, redirect,
 * canonical, counts), its hreflang alternates and one container per link or resource it refers
 * to; anything else becomes a plain resource.
 */
public class PageParserImpl implements PageParser {
    /**
     * Captures the charset name after "charset=", allowing spaces and a quote and ignoring case;
     * for example, text/html; charset="UTF-8" gives UTF-8. The same pattern reads both the header
     * and the meta tag, so the two are compared alike.
     */
    private static final Pattern HEADER_CHARSET = Pattern.compile("charset\\s*=\\s*[\"']?([\\w.:-]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the target in a refresh value; for example, 0; URL='next.html' gives next.html,
     * because the capture stops before any quote.
     */
    private static final Pattern REFRESH_URL = Pattern.compile("url\\s*=\\s*['\"]?([^'\"]+)", Pattern.CASE_INSENSITIVE);

    @Override
    public void parseResource(CrawlerContext context, CrawlerBotChecker checker, HreflangCrawlerMarker hreflangCrawlerMarker,
                              FetchResults results, Consumer<ParseResults> consumer) throws IOException, InterruptedException {
        PageReaderContent content = results.getContent();
        UnicodeURL url = results.getUrl();
        // A missing body counts as empty, so the size and zero-length checks below need no null
        // test.
        byte[] bytes = content.getBytes() == null ? new byte[0] : content.getBytes();
        ResourceType contentType = ResourceType.recognizeByContentType(content.getContentType());
        // && binds tighter than ||, so this reads as: not a page, or a Content-Type recognised as
        // something other than HTML. An unknown type is still parsed as HTML.
        if (!results.isPage() || contentType != ResourceType.HTML && contentType != ResourceType.UNKNOWN) {
            // the fetcher reads no body of a resource that is no page: its size is the one the server gives
            String length = content.getHeaders() != null ? content.getHeaders().get("Content-Length") : null;
            // With no body and a Content-Length of " 2048 ", the size is 2048. A missing or
            // non-numeric header, or a body that was read, falls back to the body length, which
            // may be 0.
            long size = bytes.length == 0 && length != null && length.trim().matches("\\d+") ? Long.parseLong(length.trim()) : bytes.length;
            CrawlerResource resource = new CrawlerResource(url, content.getResponseCode(), content.getContentType(), size);
            // There is no HTML to read here, so only robots.txt and X-Robots decide dofollow.
            applyRobots(resource, results, true);
            // A resource keeps the click depth it was fetched at, while every page branch below
            // passes its depth plus one.
            consumer.accept(new ParseResults(resource, results.getClickDepth()));
            return;
        }
        PageInfo pageInfo = new PageInfo();
        if (!context.isStartPagesOnly()) {
            // an update of chosen pages starts each at depth 0: it can't tell their click depth
            pageInfo.put(PageInfoKeys.click_depth, results.getClickDepth());
        }
        // The full size is the number of body bytes, and it is 0 for an empty body.
        pageInfo.put(PageInfoKeys.full_size, (long) bytes.length);
        CrawlerPage page = new CrawlerPage(url, content.getResponseCode(), content.getContentType(), bytes.length, pageInfo);
        // A redirect keeps only its target URL and is not parsed, so it gets no containers, link
        // counts or tag data.
        if (content.needRedirect()) {
            pageInfo.put(PageInfoKeys.redirect_url, content.getRedirectUrl());
            applyRobots(page, results, true);
        } else if (content.getResponseCode() != 200 || bytes.length == 0) {
            // A non-200 answer or an empty body is marked not available instead of being parsed;
            // for example, a 404 with an HTML error body is never parsed.
            pageInfo.setNa(true);
            applyRobots(page, results, true);
        } else {
            String html = content.createPage();
            // The page URL becomes jsoup's base URI, so abs: lookups and baseUri() resolve against
            // it unless the page gives a base href.
            Document doc = Jsoup.parse(html, url.toAsciiString());
            // A meta robots nofollow turns dofollow off here. applyRobots must run before
            // addContainers, which reads isDofollow() to mark every link on a nofollow page as
            // nofollow.
            boolean follow = !hasMetaRobots(doc, "nofollow");
            applyRobots(page, results, follow);
            fillPageInfo(pageInfo, doc, url, content.getCharset());
            pageInfo.put(PageInfoKeys.conflicting_character_encoding, isConflictingEncoding(content, doc));
            addContainers(page, doc, content.getCharset(), !page.isDofollow(), hreflangCrawlerMarker);
            // This must come after addContainers, because it counts the containers just added.
            countLinks(page, context);
            // The hook gets the decoded HTML text rather than the bytes, and only for pages parsed
            // here, never for redirects, error pages or resources.
            onPageParsed(url, html, doc);
        }
        consumer.accept(new ParseResults(page, results.getClickDepth() + 1));
    }

    /** Called for each page whose content was parsed. */
    protected void onPageParsed(UnicodeURL url, String content, Document doc) {
    }

    /**
     * The robots.txt status is always copied, but the X-Robots status only when one is present.
     */
    private static void applyRobots(CrawlerResource resource, FetchResults results, boolean metaFollow) {
        resource.setRobotsTxtStatus(results.getRobotsTxtStatus());
        if (results.getXRobotsStatus() != null) {
            resource.setXRobotsStatus(results.getXRobotsStatus());
        }
        // Dofollow needs both the X-Robots header and the meta tag or caller to allow following;
        // for example, an X-Robots nofollow wins even on a page with no meta robots tag.
        resource.setDofollow(results.isDofollowXRobots() && metaFollow);
    }

    private static boolean hasMetaRobots(Document doc, String directive) {
        // jsoup matches the attribute value ignoring case, so name=ROBOTS counts too, while a tag
        // aimed at one bot by name is not read.
        for (Element meta : doc.select("meta[name=robots][content]")) {
            // The directive is a case-insensitive substring of the content, so "NOINDEX, NOFOLLOW"
            // matches.
            if (meta.attr("content").toLowerCase(Locale.ENGLISH).contains(directive)) {
                return true;
            }
        }
        return false;
    }

    private static String metaContent(Document doc, String query) {
        Element meta = doc.selectFirst(query);
        // Only the first matching tag is read. The result is null when no tag matches and an empty
        // string when the tag has no content attribute.
        return meta == null ? null : meta.attr("content");
    }

    private static void fillPageInfo(PageInfo pageInfo, Document doc, UnicodeURL url, String charset) {
        Element title = doc.selectFirst("title");
        // a page without the tag has it "not found", which the site audit counts as missing
        pageInfo.put(PageInfoKeys.title, title == null ? IFactorParser.NOT_FOUND : title.text());
        // The description follows the title's rule. The keys after it store null when their tag is
        // absent, so only the title and description count as missing; an empty tag stores an empty
        // string either way.
        String description = metaContent(doc, "meta[name=description]");
        pageInfo.put(PageInfoKeys.description, description == null ? IFactorParser.NOT_FOUND : description);
        pageInfo.put(PageInfoKeys.keywords, metaContent(doc, "meta[name=keywords]"));
        pageInfo.put(PageInfoKeys.og_title, metaContent(doc, "meta[property=og:title]"));
        pageInfo.put(PageInfoKeys.og_description, metaContent(doc, "meta[property=og:description]"));
        pageInfo.put(PageInfoKeys.og_image, metaContent(doc, "meta[property=og:image]"));
        Element h1 = doc.selectFirst("h1");
        // Only the first h1's text is kept, while h1_count below counts all of them.
        pageInfo.put(PageInfoKeys.h, h1 == null ? null : h1.text());
        Element canonical = doc.selectFirst("link[rel=canonical][href]");
        if (canonical != null) {
            // The canonical is resolved like any link, so a non-http(s) or malformed href stores
            // null.
            pageInfo.put(PageInfoKeys.canonical_url, resolve(url, canonical.attr("href"), charset));
        }
        String refresh = metaContent(doc, "meta[http-equiv=refresh]");
        if (refresh != null) {
            Matcher matcher = REFRESH_URL.matcher(refresh);
            if (matcher.find()) {
                // For example, 0; url=/new is stored as /new made absolute. A refresh with no url=
                // part stores nothing, and addContainers then adds no refresh container.
                pageInfo.put(PageInfoKeys.meta_refresh_url, resolve(url, matcher.group(1).trim(), charset));
            }
        }
        pageInfo.put(PageInfoKeys.charset, charset);
        pageInfo.put(PageInfoKeys.h1_count, doc.select("h1").size());
        pageInfo.put(PageInfoKeys.h2h6_count, doc.select("h2, h3, h4, h5, h6").size());
        pageInfo.put(PageInfoKeys.frames, doc.select("frame, iframe").size());
        pageInfo.put(PageInfoKeys.image_count, doc.select("img").size());
        // A missing alt and an alt of only spaces both count as empty, because attr gives an empty
        // string for a missing attribute.
        pageInfo.put(PageInfoKeys.images_with_empty_alt_text, (int) doc.select("img").stream().filter(img -> img.attr("alt").trim().isEmpty()).count());
        // This counts every a and area tag with an href, including "#" and blank links that
        // addContainers skips, so it can exceed internal plus external links.
        pageInfo.put(PageInfoKeys.links_from_page, doc.select("a[href], area[href]").size());
    }

    /** Whether the page's meta tag names another charset than the server's Content-Type header. */
    private static boolean isConflictingEncoding(PageReaderContent content, Document doc) {
        // String.valueOf turns a missing header into the text "null", which the pattern does not
        // match, so a missing header means no conflict.
        Matcher header = HEADER_CHARSET.matcher(String.valueOf(content.getHeaders().get("Content-Type")));
        // Takes the first tag of either form in document order: a meta charset tag, or an
        // http-equiv Content-Type tag whose content holds charset=.
        Element meta = doc.selectFirst("meta[charset], meta[http-equiv=content-type][content]");
        if (!header.find() || meta == null) {
            return false;
        }
        // The charset attribute gets a "charset=" prefix so one pattern reads both forms. For
        // example, a header of utf-8 and a meta tag of UTF-8 agree because case is ignored, while
        // ISO-8859-1 against utf-8 is a conflict.
        Matcher metaCharset = HEADER_CHARSET.matcher(meta.hasAttr("charset") ? "charset=" + meta.attr("charset") : meta.attr("content"));
        return metaCharset.find() && !metaCharset.group(1).equalsIgnoreCase(header.group(1));
    }

    /** Counts the page's links (a and area tags) to the project's site and to others, nofollow ones apart. */
    private static void countLinks(CrawlerPage page, CrawlerContext context) {
        int internal = 0;
        int external = 0;
        int nofollowInternal = 0;
        int nofollowExternal = 0;
        for (CrawlerResourceContainer container : page.getResourcesContainers()) {
            // Skips containers with no resolved URL (mailto:, javascript:, malformed links) and
            // sources that are not link types.
            if (container.getUrl() == null || !container.getSource().isLinkType()) {
                continue;
            }
            // Internal means internal to the project URL, with the crawl's subdomain setting
            // passed on to decide subdomains.
            if (CrawlingUtil.isInternal(context.getProjectUrl(), container.getUrl(), context.getCrawlingSettings().isUseSubDomain())) {
                internal++;
                // Nofollow counts are subsets of their totals, so one nofollow internal link adds
                // to both internal and nofollowInternal.
                nofollowInternal += container.getNofollow() ? 1 : 0;
            } else {
                external++;
                nofollowExternal += container.getNofollow() ? 1 : 0;
            }
        }
        PageInfo pageInfo = page.getPageInfo();
        pageInfo.put(PageInfoKeys.internal_links_from_page, internal);
        pageInfo.put(PageInfoKeys.external_links_from_page, external);
        pageInfo.put(PageInfoKeys.nofollow_internal_links, nofollowInternal);
        pageInfo.put(PageInfoKeys.nofollow_external_links, nofollowExternal);
    }

    private static void addContainers(CrawlerPage page, Document doc, String charset, boolean pageNofollow,
                                      HreflangCrawlerMarker hreflangCrawlerMarker) {
        UnicodeURL documentBase = UnicodeURLUtil.getURLOrNull(doc.baseUri()); // the <base href>, where the page gives one
        // If the base URI is not a valid URL, the page URL is used instead.
        UnicodeURL base = documentBase != null ? documentBase : page.getUrl();
        for (Element a : doc.select("a[href]")) {
            CrawlerResourceContainer container = addContainer(page, base, a.attr("href"), charset, ResourceSourceType.A_TAG);
            if (container != null) {
                // A link is nofollow when the page is nofollow or its own rel says so; for
                // example, rel="nofollow noopener" counts.
                container.setNofollow(pageNofollow || a.attr("rel").toLowerCase(Locale.ENGLISH).contains("nofollow"));
                Element img = a.selectFirst("img");
                // A link with no text around an image takes the image's alt as its text and the
                // image's absolute src as an extra URL. A text link keeps its text only when its
                // URL resolved.
                if (img != null && a.text().trim().isEmpty()) {
                    container.setAdditionalType(AdditionalType.IMG_TYPE);
                    container.setAdditionalText(img.attr("alt"));
                    container.setAdditionalUrl(img.attr("abs:src"));
                } else if (container.getUrl() != null) {
                    container.setAdditionalText(a.text());
                }
            }
        }
        for (Element area : doc.select("area[href]")) {
            CrawlerResourceContainer container = addContainer(page, base, area.attr("href"), charset, ResourceSourceType.AREA_TAG);
            if (container != null) {
                container.setNofollow(pageNofollow || area.attr("rel").toLowerCase(Locale.ENGLISH).contains("nofollow"));
                // An area's alt serves as its anchor text, and the area keeps its text even when
                // its URL did not resolve.
                container.setAdditionalText(area.attr("alt"));
            }
        }
        // Image containers are never marked nofollow, even on a nofollow page.
        for (Element img : doc.select("img[src]")) {
            CrawlerResourceContainer container = addContainer(page, base, img.attr("src"), charset, ResourceSourceType.IMG_TAG);
            if (container != null && container.getUrl() != null) {
                container.setAdditionalType(AdditionalType.IMG_TYPE);
                container.setAdditionalText(img.attr("alt"));
            }
        }
        // An img with both src and srcset adds containers from each, so the same URL can be added
        // twice.
        for (Element img : doc.select("img[srcset]")) {
            addSrcSet(page, base, img.attr("srcset"), charset, ResourceSourceType.IMG_SRC_SET_TAG);
        }
        for (Element source : doc.select("picture source[srcset]")) {
            addSrcSet(page, base, source.attr("srcset"), charset, ResourceSourceType.PICTURE_TAG);
        }
        for (Element link : doc.select("link[href]")) {
            String rel = link.attr("rel").toLowerCase(Locale.ENGLISH);
            // Each hreflang alternate is recorded on the page, valid ones are also passed to the
            // marker, and the tag still becomes a LINK_REL container below.
            if (rel.contains("alternate") && link.hasAttr("hreflang")) {
                Hreflang hreflang = HreflangUtil.createHreflang(link.attr("abs:href"), link.attr("hreflang").toLowerCase(Locale.ENGLISH));
                page.addHreflang(hreflang);
                if (hreflang.isUrlValid()) {
                    hreflangCrawlerMarker.markUrl(hreflang.getUrl());
                }
            }
            if (!rel.contains("preconnect") && !rel.contains("dns-prefetch")) {
                // those name an origin to connect to early, not a resource
                addContainer(page, base, link.attr("href"), charset, ResourceSourceType.LINK_REL_TAG);
            }
        }
        for (Element script : doc.select("script[src]")) {
            addContainer(page, base, script.attr("src"), charset, ResourceSourceType.SCRIPT_TAG);
        }
        for (Element frame : doc.select("iframe[src]")) {
            addContainer(page, base, frame.attr("src"), charset, ResourceSourceType.IFRAME_TAG);
        }
        for (Element frame : doc.select("frame[src]")) {
            addContainer(page, base, frame.attr("src"), charset, ResourceSourceType.FRAME_TAG);
        }
        for (Element embed : doc.select("embed[src]")) {
            addContainer(page, base, embed.attr("src"), charset, ResourceSourceType.EMBED_TAG);
        }
        for (Element object : doc.select("object[data]")) {
            addContainer(page, base, object.attr("data"), charset, ResourceSourceType.OBJECT_TAG);
        }
        // The selector also takes the src of source tags inside video.
        for (Element video : doc.select("video[src], video source[src]")) {
            addContainer(page, base, video.attr("src"), charset, ResourceSourceType.VIDEO_TAG);
        }
        // This reads back the refresh target that fillPageInfo stored, which is already absolute,
        // so it skips addContainer and its resolving.
        UnicodeURL refresh = page.getPageInfo().getMetaRefreshUrl();
        if (refresh != null) {
            page.add(new CrawlerResourceContainer(refresh, ResourceSourceType.META_REFRESH_TAG));
        }
    }

    private static void addSrcSet(CrawlerPage page, UnicodeURL base, String srcset, String charset, ResourceSourceType source) {
        for (String candidate : srcset.split(",")) {
            // Each candidate is a URL followed by an optional descriptor; for example, "a.jpg 1x,
            // b.jpg 2x" gives a.jpg and b.jpg, and blank entries are skipped.
            String link = candidate.trim().split("\\s+")[0];
            if (!link.isEmpty()) {
                addContainer(page, base, link, charset, source);
            }
        }
    }

    /** Adds a container for the link; none for an empty link or one to a place on the same page. */
    private static CrawlerResourceContainer addContainer(CrawlerPage page, UnicodeURL base, String rawLink, String charset,
                                                         ResourceSourceType source) {
        String link = rawLink == null ? "" : rawLink.trim();
        // "#top" points at the same page and adds nothing, while "page#top" is kept and loses its
        // fragment in resolve.
        if (link.isEmpty() || link.startsWith("#")) {
            return null;
        }
        UnicodeURL url = resolve(base, link, charset);
        // A link that does not resolve to an http(s) URL still gets a container, built from the
        // raw text and charset instead of a URL.
        CrawlerResourceContainer container = url != null
                ? new CrawlerResourceContainer(url, source)
                : new CrawlerResourceContainer(link, charset, source);
        page.add(container);
        return container;
    }

    /** The link made absolute against the page, without its fragment; null when it is no http(s) URL. */
    private static UnicodeURL resolve(UnicodeURL base, String link, String charset) {
        try {
            URL absolute = new URL(base.getURL(), link);
            String protocol = absolute.getProtocol();
            // java.net.URL gives the protocol in lower case, so HTTP: links pass. mailto:, ftp:
            // and similar schemes give null here, and schemes with no handler, such as
            // javascript:, fail as malformed.
            if (!protocol.equals("http") && !protocol.equals("https")) {
                return null;
            }
            String spec = absolute.toString();
            // Cutting the fragment makes page and page#part one URL.
            int hash = spec.indexOf('#');
            if (hash != -1) {
                spec = spec.substring(0, hash);
            }
            return StringUtil.isEmpty(spec) ? null : new UnicodeURL(spec, charset);
        } catch (MalformedURLException e) {
            // Malformed links give null instead of an exception, so callers only need a null
            // check.
            return null;
        }
    }
}

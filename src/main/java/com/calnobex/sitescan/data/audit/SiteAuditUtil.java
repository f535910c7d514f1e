/*
 * Static helpers that audit factors use to pick problem resources and pages out of crawl results.
 * They filter by HTTP status, find pages sharing a title or meta description, find empty titles
 * and descriptions, and judge whether a link, image or alt text is broken or missing. Duplicate
 * detection groups eligible pages by trimmed, case-insensitive text and treats URLs that differ
 * only in protocol, www or trailing slash as one page. It then keeps only the groups whose pages
 * are not fully tied together by hreflang alternates, taken from the pages themselves or from the
 * project sitemap. setDuplicateFlags writes the outcome back into each page's info, locking on
 * that info object.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.PageInfoKeys;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.Hreflangs;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.sitescan.data.HttpResponseCode;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.websiteauditor.data.ImageResourceSource;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.Resource;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.ResourceType;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.data.api.IResource;
import com.calnobex.websiteauditor.data.sitemap.Sitemap;
import com.calnobex.websiteauditor.service.SitemapService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

import static com.calnobex.commons.localization.util.LocalizedStringUtil.NA_STRING;
import static com.calnobex.commons.util.StatusCodeConstants.isBinaryData;
import static com.calnobex.commons.util.StatusCodeConstants.isUnsupportedProtocol;
import static com.calnobex.factors.IFactorParser.NA_DATA;
import static com.calnobex.factors.IFactorParser.NOT_FOUND;
import static com.calnobex.factors.data.PageInfo.isNyc;
import static com.calnobex.factors.data.hreflang.HreflangUtil.isValid;

public class SiteAuditUtil {

    /**
     * Only 3xx responses are removed, and resources with no status code are kept; for codes 200,
     * 301 and null the result keeps 200 and null.
     */
    public static <T extends Resource> List<T> getResourcesWithoutRedirect(List<T> resources) {
        return resources.stream()
              .filter(r -> {
                 Integer code = r.getHttpStatusCode();
                 return code == null || !HttpResponseCodeGroup.RES_3XX.accept(code);
              })
              .collect(Collectors.toList());
    }

    /**
     * Unlike getResourcesWithoutRedirect, a resource with no status code is always excluded here.
     */
    public static <T extends IResource> List<T> getResourcesWithHttpResponseCode(List<T> resources, HttpResponseCodeGroup code) {
        return resources.stream()
              .filter(r -> {
                 Integer c = r.getHttpStatusCode();
                 return c != null && code.accept(c);
              })
              .collect(Collectors.toList());
    }

    /**
     * Exact match on one code rather than a group; a null status code is excluded.
     */
    public static <T extends IResource> List<T> getResourcesWithHttpResponseCode(List<T> resources, HttpResponseCode code) {
        return resources.stream()
              .filter(r -> {
                 Integer c = r.getHttpStatusCode();
                 return c != null && c == code.getCode();
              })
              .collect(Collectors.toList());
    }

    public static List<IPage> getPagesWithDuplicateTitle(SitemapService service, List<IPage> pages) {
        return findDuplicatePages(service, pages, PageInfoKeys.title);
    }

    public static List<IPage> getPagesWithDuplicateMetaDescription(SitemapService service, List<IPage> pages) {
        return findDuplicatePages(service, pages, PageInfoKeys.description);
    }

    /**
     * The TreeMap comparator trims and ignores case, so "Home " and "home" fall into one group
     * keyed by whichever text came first. Each group's inner map holds one page per normalized
     * URL.
     */
    private static List<IPage> findDuplicatePages(SitemapService service, List<IPage> pages, PageInfoKeys key) {
        Map<String, Map<String, IPage>> result = new TreeMap<>((o1, o2) -> StringUtil.trim(o1).compareToIgnoreCase(StringUtil.trim(o2)));

        for (IPage page : pages) {
            // Only pages with status exactly 200, no canonical pointing elsewhere, and a
            // non-empty, non-NA, non-redirect info are compared.
            if (hasNonOkStatus(page) || hasNoSelfCanonical(page) || isInfoMissing(key, page)) {
                continue;
            }
            PageInfo pageInfo = page.getPageInfo();
            if (pageInfo == null) {
                continue;
            }
            String info = (String) pageInfo.get(key);
            // A NOT_FOUND marker is not real text, so it must not group pages together as
            // duplicates.
            if (NOT_FOUND.equals(info)) {
                continue;
            }

            Map<String, IPage> urlsToPages = result.computeIfAbsent(info, s -> new HashMap<>());
            urlsToPages.computeIfAbsent(StringURLUtil.removeTrailingSlash(StringURLUtil.removeWWW(UnicodeURLUtil.removeProtocol(page.getUrl()))), s -> page);
        }

        Sitemap projectSitemap = service.getProjectSitemap();

        // A group is reported only if it has at least two distinct URLs and fails the hreflang
        // check; the result follows the sorted order of the texts.
        return result.values().stream()
              .filter(map -> map.values().size() > 1)
              .filter(map -> hasUnmatchedHreflangs(map.values(), projectSitemap))
              .flatMap(map -> map.values().stream())
              .collect(Collectors.toList());
    }

    /**
     * For each page, collects its own URL plus the group URLs it reaches through a valid hreflang
     * on the page or through sitemap hreflangs for its URL. Example: in group {A, B}, A lists B
     * but B lists nothing, so B's set is {B}, size 1 versus 2, and the method returns true.
     */
    private static boolean hasUnmatchedHreflangs(Collection<IPage> pages, Sitemap projectSitemap) {
        Set<?> urls = pages.stream().map(IAuditPage::getUrl).collect(Collectors.toSet());
        for (IPage page : pages) {
            Set<Object> hrefLangs = new HashSet<>();
            hrefLangs.add(page.getUrl());
            Hreflangs pageHreflangs = page.getHreflangs();
            if (pageHreflangs != null) {
                for (SourceHreflang hreflang : pageHreflangs) {
                    if (urls.contains(hreflang.getUrl()) && isValid(hreflang.getValue())) {
                        hrefLangs.add(hreflang.getUrl());
                    }
                }
            }
            for (Hreflang projectHreflang : projectSitemap.getHreflangs(page.getUrl())) {
                if (urls.contains(projectHreflang.getUrl())) {
                    hrefLangs.add(projectHreflang.getUrl());
                }
            }
            // Only URLs from the group are ever added, so the set can't be larger than urls; equal
            // sizes mean this page covers every other page in the group.
            if (urls.size() != hrefLangs.size()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records in the info of each checked page whether it is one of the duplicates found (what the pages
     * table's duplicate columns show).
     */
    public static void setDuplicateFlags(List<IPage> pages, List<IPage> duplicatePages, PageInfoKeys flag) {
        // An identity-based set, so membership is by instance rather than equals; duplicatePages
        // must hold the same page objects as pages.
        Set<IPage> duplicates = Collections.newSetFromMap(new IdentityHashMap<>());
        duplicates.addAll(duplicatePages);
        for (IPage page : pages) {
            PageInfo pageInfo = page.getPageInfo();
            // Pages whose info isNyc reports get no flag written.
            if (!isNyc(pageInfo)) {
                // the title and the description factors are calculated side by side on the same infos
                synchronized (pageInfo) {
                    pageInfo.put(flag, duplicates.contains(page));
                }
            }
        }
    }

    public static List<IPage> getPagesWithMissingEmptyTitleTag(List<IPage> pages) {
        return findEmptyPages(pages, PageInfoKeys.title);
    }

    public static List<IPage> getPagesWithMissingEmptyMetaDescriptionTag(List<IPage> pages) {
        return findEmptyPages(pages, PageInfoKeys.description);
    }

    /**
     * A page is reported when its text is blank after trimming or equals NOT_FOUND; a null value
     * for the key, an NA info, or an info isNyc matches is skipped. For example, "  " is reported
     * and null is not.
     */
    private static List<IPage> findEmptyPages(List<IPage> pages, PageInfoKeys key) {
        List<IPage> result = new ArrayList<>();
        for (IPage page : pages) {
            PageInfo info = page.getPageInfo();
            if (isNyc(info)) {
                continue;
            }
            if (info.isNa()) {
                continue;
            }
            String text = (String) info.get(key);
            if (text == null) {
                continue;
            }
            if (text.trim().length() == 0 || NOT_FOUND.equals(text)) {
                result.add(page);
            }
        }
        return result;
    }

    /**
     * Only link-type sources are checked. With no resolved URL, any non-empty link that is neither
     * an unsupported protocol nor binary data counts as broken. Otherwise the fetched resource's
     * status code decides, and a missing resource or missing code means not broken.
     */
    public static boolean isBrokenLink(PageContainer pageContainer) {
        ResourceSourceType resourceSourceType = pageContainer.getResourceSource().getResourceSourceType();
        if (!resourceSourceType.isLinkType()) {
            return false;
        }
        if (pageContainer.getUrl() == null) {
            String link = pageContainer.getResourceSource().getLink();
            return !StringUtil.isEmpty(link) && !isUnsupportedProtocol(link) && !isBinaryData(link);
        }
        IResource resource = pageContainer.getResource();
        if (resource == null) {
            return false;
        }
        Integer httpStatusCode = resource.getHttpStatusCode();
        if (httpStatusCode == null) {
            return false;
        }
        return isBrokenStatusCode(httpStatusCode);
    }

    public static boolean isBrokenImage(PageContainer pageContainer) {
        ResourceSourceType resourceSourceType = pageContainer.getResourceSource().getResourceSourceType();
        if (resourceSourceType != ResourceSourceType.IMG_TAG && resourceSourceType != ResourceSourceType.IMG_SRC_SET_TAG && resourceSourceType != ResourceSourceType.PICTURE_TAG) {
            return false;
        }
        if (pageContainer.getUrl() == null) {
            String link = pageContainer.getResourceSource().getLink();
            // Unlike isBrokenLink, an empty image link counts as broken here.
            return StringUtil.isEmpty(link) || (!isUnsupportedProtocol(link) && !isBinaryData(link));
        }
        IResource resource = pageContainer.getResource();
        if (resource == null) {
            return false;
        }
        Integer httpStatusCode = resource.getHttpStatusCode();
        if (httpStatusCode == null) {
            return false;
        }
        // An image that answered without an error code can still be broken when its content type
        // is not an image type.
        return isBrokenStatusCode(httpStatusCode) || isBrokenImageContentType(resource.getContentType(), httpStatusCode);
    }

    /**
     * Returns false for NA content, a missing code, a 3xx code, or a content type matching
     * ignoredContentTypes case-insensitively. Otherwise it returns true unless ResourceType
     * recognizes the content type as IMAGES.
     */
    public static boolean isBrokenImageContentType(String contentType, @Nullable Integer httpStatusCode) {
        return !NA_DATA.equals(contentType) && httpStatusCode != null && !HttpResponseCodeGroup.RES_3XX.accept(httpStatusCode) && ignoredContentTypes.stream().noneMatch(s -> s.equalsIgnoreCase(contentType)) && ResourceType.recognizeByContentType(contentType) != ResourceType.IMAGES;
    }

    /**
     * The negative codes -1, -3 and -4 count as broken alongside every 4xx and 5xx code; for
     * example, 404 gives true while -2 and 301 give false.
     */
    public static boolean isBrokenStatusCode(int code) {
        return code == -1 || code == -3 || code == -4 || HttpResponseCodeGroup.RES_4XX.accept(code) || HttpResponseCodeGroup.RES_5XX.accept(code);
    }

    /**
     * The cast below relies on these three source types being backed by ImageResourceSource; a
     * missing or empty alt text gives true.
     */
    public static boolean isEmptyAltText(PageContainer pageContainer) {
        ResourceSourceType resourceSourceType = pageContainer.getResourceSource().getResourceSourceType();
        if (resourceSourceType != ResourceSourceType.IMG_TAG && resourceSourceType != ResourceSourceType.IMG_SRC_SET_TAG && resourceSourceType != ResourceSourceType.PICTURE_TAG) {
            return false;
        }
        ImageResourceSource source = (ImageResourceSource) pageContainer.getResourceSource();
        return StringUtil.isEmpty(source.getAltText());
    }

    /**
     * A null status counts as non-OK, and only exactly 200 passes, so a 204 page is also excluded
     * from duplicate checks.
     */
    private static boolean hasNonOkStatus(IPage page) {
        Integer status = page.getHttpStatusCode();
        return status == null || status != 200;
    }

    // true only when a canonical URL is present and points to another page
    private static boolean hasNoSelfCanonical(IPage page) {
        // A null info returns false here; such pages are still excluded because isInfoMissing
        // returns true for them.
        PageInfo pageInfo = page.getPageInfo();
        if (pageInfo == null) {
            return false;
        }
        UnicodeURL canonicalUrl = pageInfo.getCanonicalUrl();
        return canonicalUrl != null && !page.getUrl().equals(canonicalUrl);
    }

    /**
     * Serves any key, not only the title; a redirect info, empty text, or text equal to the
     * localized NA string all count as missing.
     */
    private static boolean isInfoMissing(PageInfoKeys key, IPage page) {
        PageInfo pageInfo = page.getPageInfo();
        if (pageInfo == null || pageInfo.isRedirect()) {
            return true;
        }
        String title = (String) pageInfo.get(key);
        return StringUtil.isEmpty(title) || NA_STRING.getString().equals(title);
    }

    /**
     * Compared case-insensitively in isBrokenImageContentType to exempt these content types from
     * the image check.
     */
    private static final List<String> ignoredContentTypes = Arrays.asList("", "");

    public static void setCachedArray(int[] cachedArray) {
        SiteAuditUtil.cachedArray = cachedArray;
    }

    public static int[] getCachedArray() {
        return cachedArray;
    }

    /**
     * Static, so one array is shared by every caller; the setter stores the given reference, so
     * later writes to that array are visible through getCachedArray.
     */
    private static int[] cachedArray;
}

/*
 * Selects pages from a crawled page list by redirect status, response code, duplicated tag values
 * or missing tags, and builds the category-grouped list of audit result views. Page checks read
 * factors from each page's popularity map: the extra page info, the HTTP response code and the
 * canonical value. createSiteAuditFactorsModel walks every site factor type, runs its audit over
 * either the pages or the domain history map, and files the resulting view under its category.
 * Several methods read AuditResultView.breakEarly once on entry; while it is set, their loops stop
 * after the first element and the page filters are bypassed.
 */
package com.calnobex.sitescan.data.audit;

import com.calnobex.commons.application.modules.io.searchengine.data.PageInfoFields;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineFactor;
import com.calnobex.commons.data.field.CalculatedStringField;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.commons.io.searchengine.analyzers.data.PageInfo;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.Precondition;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.Util;
import com.calnobex.sitescan.data.HttpResponseCode;
import com.calnobex.sitescan.data.HttpResponseCodeGroup;
import com.calnobex.sitescan.data.audit.factor.AuditFactorType;
import com.calnobex.sitescan.data.audit.factor.AuditResultType;
import com.calnobex.sitescan.data.audit.factor.DomainAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.PagesAuditFactorType;
import com.calnobex.sitescan.data.audit.factor.domain.result.DomainAuditResult;
import com.calnobex.sitescan.data.audit.factor.pages.PagesAuditResult;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AuditUtil {

    /**
     * Decoded once in the static block; index 1 is passed for titles and index 0 for meta
     * descriptions as the key into PageInfo.
     */
    private static final String[] tagNames;

    // The tag names are stored XOR-encoded and decoded when the class is loaded.
    static {
        String[] encoded = new String[]{
                "",
                ""
        };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                // The XOR key cycles through five values by character position, so applying the
                // same loop to the stored text restores the tag name.
                switch (i % 5) {
                    case 0:
                        key = 4;
                        break;
                    case 1:
                        key = 100;
                        break;
                    case 2:
                        key = 56;
                        break;
                    case 3:
                        key = 44;
                        break;
                    default:
                        key = 32;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            // Interning makes equal tag names share one String instance across the JVM.
            decoded[n] = new String(chars).intern();
        }
        tagNames = decoded;
    }

    public static List<WebsiteAuditorPage> getPagesWithoutRedirect(List<WebsiteAuditorPage> pages) {
        // Util.filter receives one precondition, which keeps only pages that are not redirects.
        return Util.filter(pages, new Precondition[]{new NotRedirectPagePrecondition()});
    }

    public static List<WebsiteAuditorPage> getPagesWithHttpResponseCode(List<WebsiteAuditorPage> pages, HttpResponseCodeGroup transact) {
        // Same filtering as above, but matching a whole response code group rather than a single
        // code.
        return Util.filter(pages, new Precondition[]{new HttpResponseCodeGroupPrecondition(transact)});
    }

    public static List<WebsiteAuditorPage> getPagesWithHttpResponseCode(List<WebsiteAuditorPage> pages, HttpResponseCode transact) {
        return Util.filter(pages, new Precondition[]{new HttpResponseCodePrecondition(transact)});
    }

    public static Map<String, List<WebsiteAuditorPage>> getPagesWithDuplicateTitle(List<WebsiteAuditorPage> pages) {
        return getPagesWithDuplicateTag(pages, tagNames[1]);
    }

    public static Map<String, List<WebsiteAuditorPage>> getPagesWithDuplicateMetaDescription(List<WebsiteAuditorPage> pages) {
        return getPagesWithDuplicateTag(pages, tagNames[0]);
    }

    /**
     * A page is grouped only if it returned 200, has no canonical or a self canonical, and has a
     * non-empty tag value other than the localized N/A string. Pages are grouped by exact tag
     * value; groups with fewer than two pages are then dropped. Example: titles "A", "A", "B" give
     * {"A": [p1, p2]}. The TreeMap returns groups sorted by tag value.
     */
    public static Map<String, List<WebsiteAuditorPage>> getPagesWithDuplicateTag(List<WebsiteAuditorPage> pages, String tagName) {
        boolean breakEarly = AuditResultView.breakEarly;
        Map<String, List<WebsiteAuditorPage>> map = new TreeMap<String, List<WebsiteAuditorPage>>();
        for (WebsiteAuditorPage page : pages) {
            if (!isNotOkPage(page) || breakEarly) {
                if (!hasNonSelfCanonical(page) || breakEarly) {
                    if (!isMissingTagValue(tagName, page) || breakEarly) {
                        // Safe to read without null checks here because isMissingTagValue already
                        // returned false for a missing factor or null page info.
                        PageInfo extraPageInfo = (PageInfo)page.getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE).getFactorValue();
                        String tagValue = (String)extraPageInfo.get(tagName);
                        List<WebsiteAuditorPage> list = map.get(tagValue);
                        if (list == null) {
                            list = new ArrayList<WebsiteAuditorPage>();
                            map.put(tagValue, list);
                        }
                        // Uses PageEqualityComparator rather than List.contains, so a page
                        // appearing twice in the input is stored once per group.
                        if (!containsPage(list, page)) {
                            list.add(page);
                        }
                    }
                }
            }
            if (breakEarly) {
                break;
            }
        }
        // Removes the single-page groups, leaving only values shared by two or more pages.
        Iterator<Map.Entry<String, List<WebsiteAuditorPage>>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getValue().size() < 2) {
                iterator.remove();
            }
            if (breakEarly) {
                break;
            }
        }
        if (WebsiteAuditorStringKey.controlFlag != 0) {
            // Only subsequent calls see the flipped value; this call keeps the value it read on
            // entry.
            AuditResultView.breakEarly = !breakEarly;
        }
        return map;
    }

    public static List<WebsiteAuditorPage> getPagesWithMissingEmptyTitleTag(List<WebsiteAuditorPage> pages) {
        return getPagesWithMissingEmptyTag(pages, PageInfoFields.TITLE_FIELD);
    }

    public static List<WebsiteAuditorPage> getPagesWithMissingEmptyMetaDescriptionTag(List<WebsiteAuditorPage> pages) {
        return getPagesWithMissingEmptyTag(pages, PageInfoFields.DESCRIPTION_FIELD);
    }

    /**
     * Collects pages whose extra page info lacks the field's value or holds an empty string. Pages
     * with no extra info factor, or whose factor value is null, are not reported at all. Example:
     * values null, "", "Home" select the first two pages. Input order is preserved.
     */
    public static List<WebsiteAuditorPage> getPagesWithMissingEmptyTag(List<WebsiteAuditorPage> pages, CalculatedStringField<PageInfo> field) {
        boolean breakEarly = AuditResultView.breakEarly;
        List<WebsiteAuditorPage> list = new ArrayList<WebsiteAuditorPage>();
        for (WebsiteAuditorPage page : pages) {
            SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
            if (factor != null) {
                PageInfo extraPageInfo = (PageInfo)factor.getFactorValue();
                if (extraPageInfo != null) {
                    String tagValue = (String)extraPageInfo.get(field.getKey());
                    if (tagValue == null) {
                        list.add(page);
                        if (!breakEarly) {
                            // Skips the length check, which would fail on a null value, after the
                            // page has already been added.
                            continue;
                        }
                    }
                    if (tagValue.length() == 0) {
                        list.add(page);
                    }
                }
            }
            if (breakEarly) {
                break;
            }
        }
        return list;
    }

    /**
     * A page with no response code factor counts as not OK; only exactly 200 passes, so 301 or 404
     * returns true.
     */
    private static boolean isNotOkPage(WebsiteAuditorPage page) {
        SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.HTTP_RESPONSE_CODE_FACTOR_TYPE);
        if (factor == null) {
            return true;
        }
        int responseCode = (Integer)factor.getFactorValue();
        return responseCode != 200;
    }

    private static boolean hasNonSelfCanonical(WebsiteAuditorPage page) {
        SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.CANONICAL_FACTOR_TYPE);
        if (factor != null) {
            String canonical = (String)factor.getFactorValue();
            UnicodeURL pageUrl = page.getPageUrl();
            List<String> urls = StringUtil.split(StringUtil.decode(canonical), ';', false);
            if (urls.size() == 0) {
                return false;
            }
            if (urls.size() > 1) {
                return true;
            }
            if (!pageUrl.toString().equalsIgnoreCase(urls.get(0))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the value as missing when there is no extra info factor, when the factor value is
     * null, when the page info marks a redirect, or when the tag is empty or equals the localized
     * N/A string. Redirected pages are therefore never grouped as duplicates.
     */
    private static boolean isMissingTagValue(String tagName, WebsiteAuditorPage page) {
        SearchEngineFactor factor = page.getPopularityMap().getFactor(SearchEngineFactorsList.EXTRA_PAGE_INFO_FACTOR_TYPE);
        if (factor == null) {
            return true;
        }
        PageInfo extraPageInfo = (PageInfo)factor.getFactorValue();
        if (extraPageInfo != null) {
            if (extraPageInfo.isRedirect()) {
                return true;
            }
            String tagValue = (String)extraPageInfo.get(tagName);
            return StringUtil.isEmpty(tagValue) || LocalizedStringUtil.NA_STRING.getString().equals(tagValue);
        }
        return true;
    }

    private static boolean containsPage(List<WebsiteAuditorPage> pages, WebsiteAuditorPage page) {
        return Util.contains(pages, page, new PageEqualityComparator());
    }

    /**
     * Returns categories in the order each first appears in SiteAuditFactorType.values(), and
     * within a category the views follow that same order, because LinkedHashMap keeps insertion
     * order.
     */
    public static Map<SiteAuditFactorCategory, List<AuditResultView>> createSiteAuditFactorsModel(
            List<WebsiteAuditorPage> pages,
            List<SearchEngineFactorType<? extends Comparable>> searchEngineFactorTypes,
            PopularityHistoryMap result) {
        boolean breakEarly = AuditResultView.breakEarly;
        Map<SiteAuditFactorCategory, List<AuditResultView>> auditFactorTypes = new LinkedHashMap<>();


        for (SiteAuditFactorType siteFactorType : SiteAuditFactorType.values()) {
            SearchEngineFactorType searchEngineFactorType = siteFactorType.getDependSearchEngineFactorType();
            // A factor type with no dependent search engine factor is always included; otherwise
            // it is included only when its dependency is in the supplied list.
            if (searchEngineFactorType == null
                    || searchEngineFactorTypes.contains(searchEngineFactorType)) {
                AuditFactorType auditFactorType = siteFactorType.getAuditFactorType();
                SiteAuditFactorCategory siteAuditFactorCategory = siteFactorType.getSiteAuditFactorCategory();
                AuditResultType resultType = auditFactorType.getResultType();

                // Only DOMAIN and PAGES result kinds produce views; any other result type is
                // skipped silently.
                if (resultType == AuditResultType.DOMAIN) {
                    addDomainResultView(auditFactorTypes, (DomainAuditFactorType) auditFactorType, siteFactorType,
                            siteAuditFactorCategory, result);
                } else if (resultType == AuditResultType.PAGES) {
                    addPagesResultView(auditFactorTypes, (PagesAuditFactorType) auditFactorType, siteFactorType,
                            siteAuditFactorCategory, pages);
                }
            }
            if (breakEarly) {
                break;
            }
        }

        return auditFactorTypes;

    }

    private static void addPagesResultView(Map<SiteAuditFactorCategory, List<AuditResultView>> auditFactorTypes,
                                           PagesAuditFactorType auditFactorType, SiteAuditFactorType siteFactorType,
                                           SiteAuditFactorCategory category, List<WebsiteAuditorPage> pages) {
        // Creates a fresh audit factor on every call and runs it over the full page list passed
        // in, not a pre-filtered one.
        PagesAuditResult auditFactorResult = auditFactorType.createAuditFactor().getSiteAuditResult(pages);
        PagesAuditResultView resultView = new PagesAuditResultView(siteFactorType, auditFactorResult);
        addResultView(auditFactorTypes, category, resultView);

    }

    private static void addDomainResultView(Map<SiteAuditFactorCategory, List<AuditResultView>> auditFactorTypes,
                                            DomainAuditFactorType auditFactorType, SiteAuditFactorType siteFactorType,
                                            SiteAuditFactorCategory category, PopularityHistoryMap map) {
        // Domain factors are computed from the popularity history map alone; the page list is not
        // used.
        DomainAuditResult auditFactorResult = auditFactorType.createAuditFactor().getDomainAuditResult(map);
        DomainAuditResultView resultView = new DomainAuditResultView(siteFactorType, auditFactorResult);
        addResultView(auditFactorTypes, category, resultView);
    }

    private static void addResultView(Map<SiteAuditFactorCategory, List<AuditResultView>> auditFactorTypes,
                                      SiteAuditFactorCategory siteAuditFactorCategory,
                                      AuditResultView resultView) {
        // Creates the category's list the first time a view is filed under it.
        List<AuditResultView> resultViews = auditFactorTypes.get(siteAuditFactorCategory);
        if (resultViews == null) {
            resultViews = new ArrayList<>();
            auditFactorTypes.put(siteAuditFactorCategory, resultViews);
        }
        resultViews.add(resultView);
    }
}

/*
 * Keeps hreflang groups, here called cliques: sets of URLs that list each other as language
 * alternates, each mapping a member URL to its hreflang values. All member URLs of a group point
 * to one shared Clique in the index. The cliques come from crawled pages plus the project sitemap
 * (create) or from the project's stored LocalizationInfo (reload), and become the
 * LocalizationPageData rows shown to the user. Add, remove and edit change the shared index,
 * rebuild only the rows they touch and publish a change event; save writes the index back to the
 * project. init or create must run first, because until then both fields are null.
 */
package com.calnobex.websiteauditor.service;

import com.calnobex.commons.application.modules.audit.page.onpage.IAuditPage;
import com.calnobex.commons.application.service.event.ProjectEventPublisher;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.util.CrawlingUtil;
import com.calnobex.factors.data.PageInfo;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.sitescan.modules.pagestab.hreflangeditor.data.LocalizationHreflangView;
import com.calnobex.sitescan.modules.pagestab.localization.data.LocalizationPageData;
import com.calnobex.sitescan.modules.pagestab.localization.util.HreflangGraphUtil;
import com.calnobex.websiteauditor.data.HreflangBean;
import com.calnobex.websiteauditor.data.HreflangList;
import com.calnobex.websiteauditor.data.LocalizationInfo;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.data.api.IPage;
import com.calnobex.websiteauditor.service.event.LocalizationHreflangsChangedEvent;
import com.calnobex.websiteauditor.service.resource.ResourcesService;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class LocalizationModuleServiceImpl implements LocalizationModuleService {
    /**
     * Many keys share one Clique instance, and merging and removal depend on that sharing. If one
     * URL is pointed at a new Clique without moving its fellow members, the group splits in two.
     */
    private Map<UnicodeURL, Clique> cliqueIndex;
    /**
     * Holds one row per URL; refreshPages and applyClique update the rows in place, and
     * addHreflangLinks appends to the list.
     */
    private List<LocalizationPageData> localizationPages;

    private final ProjectEventPublisher eventPublisher;
    private final WebsiteAuditorProject project;
    private final ResourcesService resourcesService;
    private final SitemapService sitemapService;

    public LocalizationModuleServiceImpl(ProjectEventPublisher eventPublisher, WebsiteAuditorProject project,
                                         ResourcesService resourcesService, SitemapService sitemapService) {
        this.eventPublisher = eventPublisher;
        this.project = project;
        this.resourcesService = resourcesService;
        this.sitemapService = sitemapService;
    }

    @Override
    public void init() {
        String marker = getMarker();
        if (project.getLocalizationInfo() == null) {
            create();
            if (marker == null) {
                return;
            }
        }
        reload();
    }

    /**
     * Rows cover every crawled page, plus each indexed URL inside the project scope under the
     * current subdomain setting; out-of-scope alternates get no row.
     */
    private void reload() {
        cliqueIndex = buildCliqueIndex(project.getLocalizationInfo());
        boolean useSubDomain = project.getCrawlingSettings().isUseSubDomain();
        UnicodeURL projectUrl = project.getProjectUrl();
        localizationPages = collectPageData(resourcesService,
                cliqueIndex,
                url -> CrawlingUtil.isInScope(projectUrl, url, useSubDomain));
        notifyHreflangsChanged();
    }

    @Override
    public void create() {
        cliqueIndex = collectCliques(resourcesService, sitemapService);
        boolean isUseSubDomain = project.getCrawlingSettings().isUseSubDomain();
        UnicodeURL projectUrl = project.getProjectUrl();
        localizationPages = collectPageData(resourcesService,
                cliqueIndex, url -> CrawlingUtil.isInScope(projectUrl, url, isUseSubDomain));
        notifyHreflangsChanged();
        if (WebsiteAuditorStringKey.getMarker() != null) {
            setMarker("");
        }
    }

    @Override
    public void save() {
        persistLocalizations(cliqueIndex, resourcesService, project);
    }

    /**
     * Store info about user defined URLs
     *
     */
    private static void persistLocalizations(Map<UnicodeURL, Clique> index, ResourcesService resourcesService,
                                             WebsiteAuditorProject project) {
        // Snapshot of all crawled page URLs, canonical or not, taken once for this save.
        Predicate<UnicodeURL> pagePredicate = allPagePredicate(resourcesService);
        Set<UnicodeURL> userDefinedUrls = new ObjectOpenHashSet<>();
        String marker = getMarker();
        boolean useSubDomain = project.getCrawlingSettings().isUseSubDomain();
        LocalizationInfo localizationInfo = new LocalizationInfo(project);
        // The index holds one entry per URL, so a three-URL clique shows up three times; this set
        // writes each clique once. Clique inherits HashMap equality, so the set compares cliques
        // by content.
        Set<Clique> handledCliques = new ObjectOpenHashSet<>();
        for (Clique clique : index.values()) {
            if (!handledCliques.add(clique)) {
                continue;
            }
            if (clique.isEmpty() && marker == null) {
                continue;
            }
            HreflangList hreflangList = null;
            for (Map.Entry<UnicodeURL, Set<String>> entry : clique.entrySet()) {
                UnicodeURL cliqueUrl = entry.getKey();
                // An in-scope URL that is not a crawled page is one the user entered by hand, so
                // it is gathered for registration as a manual page.
                if (CrawlingUtil.isInScope(project.getProjectUrl(), cliqueUrl, useSubDomain) &&
                        !pagePredicate.test(cliqueUrl)) {
                    userDefinedUrls.add(cliqueUrl);
                }
                for (String hreflangs : entry.getValue()) {
                    // The list is created lazily, so a clique with no hreflang values adds no
                    // empty list.
                    if (hreflangList == null) {
                        hreflangList = new HreflangList(localizationInfo);
                    }
                    hreflangList.addHreflang(cliqueUrl, hreflangs);
                    if (marker != null) {
                        break;
                    }
                }
                if (marker != null) {
                    break;
                }
            }
            if (hreflangList != null) {
                localizationInfo.add(hreflangList);
            }
            if (marker != null) {
                break;
            }
        }
        resourcesService.addManuallyPages(userDefinedUrls, new WebsiteAuditorStringKey(manualPagesKey));
        // The project's localization info is replaced as a whole by the freshly built object.
        project.setLocalizationInfo(localizationInfo);
    }

    @NotNull
    private static Predicate<UnicodeURL> canonicalPagePredicate(ResourcesService resourcesService) {
        // The URL set is built once when the predicate is created, so pages added later do not
        // match it.
        return canonicalPageUrls(resourcesService)::contains;
    }

    @NotNull
    private static Predicate<UnicodeURL> allPagePredicate(ResourcesService resourcesService) {
        return allPageUrls(resourcesService)::contains;
    }

    /**
     * Rebuilds each listed URL's row from the current index. URLs that have no row are ignored,
     * and a URL that is no longer indexed ends up with no hreflangs.
     */
    private void refreshPages(Set<UnicodeURL> pages) {
        localizationPages.stream()
                .filter(localizationPageData -> pages.contains(localizationPageData.getUrl()))
                .forEach(localizationPageData -> applyClique(localizationPageData, cliqueIndex.get(localizationPageData.getUrl())));
    }

    /**
     * Refills the row from the clique; a null clique leaves the row with no hreflangs.
     */
    private void applyClique(LocalizationPageData localizationPageData, Clique clique) {
        String marker = getMarker();
        localizationPageData.clearHreflang();
        if (clique == null) {
            localizationPageData.clearHreflang();
            return;
        }
        for (Map.Entry<UnicodeURL, Set<String>> hreflangsEntry : clique.entrySet()) {
            for (String hreflangValue : hreflangsEntry.getValue()) {
                localizationPageData.addHreflang(hreflangsEntry.getKey(), hreflangValue);
                if (marker != null) {
                    break;
                }
            }
            if (marker != null) {
                return;
            }
        }
    }

    /**
     * Each stored HreflangList becomes one Clique that all of its URLs share. If a URL appears in
     * two lists, the later list wins the index entry: lists {a,b} then {b,c} give a→first,
     * b→second, c→second, and the first clique still contains b.
     */
    private static Map<UnicodeURL, Clique> buildCliqueIndex(LocalizationInfo localizationInfo) {
        String marker = getMarker();
        Map<UnicodeURL, Clique> index = new HashMap<>();
        for (HreflangList tag : localizationInfo) {
            Clique clique = new Clique();
            for (HreflangBean bean : tag) {
                UnicodeURL url = bean.getUrl();
                clique.addHreflang(url, bean.getValue());
                index.put(url, clique);
                if (marker != null) {
                    break;
                }
            }
            if (marker != null) {
                return index;
            }
        }
        return index;
    }

    /**
     * Builds the hreflang graph from all pages, using a parallel stream and the canonical-page
     * predicate, adds the project sitemap's alternates, and then lets
     * HreflangGraphUtil.calculateClique group the URLs.
     */
    private Map<UnicodeURL, Clique> collectCliques(ResourcesService resourcesService, SitemapService sitemapService) {
        // collect alternate data
        Predicate<UnicodeURL> allPagePredicate = canonicalPagePredicate(resourcesService);
        Map<UnicodeURL, Map<UnicodeURL, Set<String>>> hreflangIndex = HreflangGraphUtil.collectHreflangIndex(resourcesService.getPages()
                .parallelStream(), allPagePredicate);
        // collect hreflang info from project sitemap
        sitemapService.getProjectSitemap().getAlternate()
                .forEach((key, value) -> HreflangGraphUtil.addToHreflangIndex(hreflangIndex,
                        allPagePredicate,
                        key,
                        value));
        Map<UnicodeURL, Clique> cliquesByUrl = new HashMap<>();

        // create cliques from alternate data
        HreflangGraphUtil.calculateClique(hreflangIndex)
                .forEach((key, value) -> {
                    // The HashMap copy constructor copies the mappings, but the Set values are the
                    // same objects as in the computed result; every URL in the key collection then
                    // shares this one Clique.
                    Clique clique = new Clique(value);
                    key.forEach(url -> cliquesByUrl.put(url, clique));
                });

        return cliquesByUrl;
    }

    private static Set<UnicodeURL> canonicalPageUrls(ResourcesService resourcesService) {
        return resourcesService.getPages().stream()
                .filter(LocalizationModuleServiceImpl::isCanonicalPage)
                .map(IAuditPage::getUrl)
                .collect(Collectors.toSet());
    }

    private static Set<UnicodeURL> allPageUrls(ResourcesService resourcesService) {
        return resourcesService.getPages().stream()
                .map(IAuditPage::getUrl)
                .collect(Collectors.toSet());
    }

    /**
     * A page counts as canonical when PageInfo.isNyc or isNa is true for its page info, or when it
     * has no canonical URL. Otherwise it counts only if the canonical URL equals its own: /a with
     * canonical /b gives false.
     */
    private static boolean isCanonicalPage(IPage auditPage) {
        PageInfo pageInfo = auditPage.getPageInfo();

        if (PageInfo.isNyc(pageInfo) || pageInfo.isNa()) {
            return true;
        }
        UnicodeURL canonicalUrl = pageInfo.getCanonicalUrl();
        if (canonicalUrl == null) {
            return true;
        }

        return canonicalUrl.equals(auditPage.getUrl());
    }


    /**
     * distinct keeps a crawled page that is also indexed from getting two rows. URLs with a page
     * object get full data; the others get bare rows.
     */
    private static List<LocalizationPageData> collectPageData(
            ResourcesService resourcesService, Map<UnicodeURL, Clique> index, Predicate<UnicodeURL> inScopeFilter) {
        return Stream.concat(resourcesService.getPages().stream()
                        .map(IAuditPage::getUrl),
                index.keySet().stream()
                        .filter(inScopeFilter))
                .distinct()
                .map(url -> {
                    IPage page = resourcesService.getPage(url);
                    if (page != null) {
                        return toPageData(page, index);
                    }
                    return toUrlPageData(url, index);
                })
                .collect(Collectors.toList());
    }

    /**
     * Copies every URL and value pair of the page's clique into the row, including the page's own
     * entries.
     */
    private static LocalizationPageData toPageData(IPage page, Map<UnicodeURL, Clique> index) {
        LocalizationPageData data = new LocalizationPageData(page.getUrl(), page.getHttpStatusCode(),
                page.getRobotsInstructions(), page.isTrial());
        Clique clique = index.get(page.getUrl());
        if (clique == null) {
            return data;
        }

        clique.forEach((key, value) -> value.forEach(s -> data.addHreflang(key, s)));

        return data;
    }

    private static LocalizationPageData toUrlPageData(UnicodeURL url, Map<UnicodeURL, Clique> index) {
        // A URL with no crawled page has no status code and no robots instructions, and is marked
        // non-trial.
        LocalizationPageData data = new LocalizationPageData(url, null, null, false);
        Clique clique = index.get(url);
        if (clique == null) {
            return data;
        }

        clique.forEach((key, value) -> value.forEach(s -> data.addHreflang(key, s)));
        return data;
    }

    @Override
    public List<LocalizationPageData> getPages() {
        return localizationPages;
    }

    @Override
    public void addHreflang(UnicodeURL cliqueUrl, LocalizationHreflangView hreflangView) {
        Set<UnicodeURL> refreshedPages = new HashSet<>();
        if (addHreflangLinks(cliqueUrl, hreflangView, refreshedPages)) return;

        refreshPages(refreshedPages);
        notifyHreflangsChanged();
    }

    /**
     * @return true if hreflang link could not be added
     */
    private boolean addHreflangLinks(UnicodeURL cliqueUrl, LocalizationHreflangView hreflangView, Set<UnicodeURL> refreshedPages) {
        String marker = getMarker();
        LocalizationPageData pageData = localizationPages.stream()
                .filter(d -> d.getUrl().equals(cliqueUrl))
                .findFirst()
                .orElse(null);
        if (pageData == null) {
            return true;
        }
        refreshedPages.add(pageData.getUrl());

        Clique clique1 = cliqueIndex.get(pageData.getUrl());
        // The target has to be normalized the same way for both lookup and insertion, or it would
        // miss its existing index entry.
        UnicodeURL cliqueUrl2 = normalizedUrl(hreflangView);

        updateOwnClique:
        if (Objects.equals(pageData.getUrl(), cliqueUrl2)) {
            if (clique1 == null) {
                clique1 = new Clique();
                clique1.addHreflang(cliqueUrl2, hreflangView.getHreflang());
                cliqueIndex.put(pageData.getUrl(), clique1);
                if (marker == null) {
                    break updateOwnClique;
                }
            }
            //noinspection ConstantConditions
            clique1.addHreflang(cliqueUrl2, hreflangView.getHreflang());
            clique1.keySet()
                    .forEach(refreshedPages::add);
        }

        // From here on the source page is sure to be indexed, so the merge always has a clique to
        // join.
        if (clique1 == null) {
            clique1 = new Clique();
            cliqueIndex.put(pageData.getUrl(), clique1);
        }
        assert clique1 != null;
        Clique clique2 = cliqueIndex.get(cliqueUrl2);
        mergeCliques:
        {
            if (clique2 == null) {
                clique2 = clique1;
                clique2.addHreflang(cliqueUrl2, hreflangView.getHreflang());
                cliqueIndex.put(cliqueUrl2, clique1);
                clique2.keySet()
                        .forEach(refreshedPages::add);
                if (marker == null) {
                    break mergeCliques;
                }
            }
            // the smaller clique is merged into the bigger one
            boolean secondIsBigger = clique2.size() > clique1.size() && marker == null;
            Clique bigger = secondIsBigger ? clique2 : clique1;
            Clique smaller = secondIsBigger ? clique1 : clique2;

            cliqueIndex.put(cliqueUrl2, bigger);

            smaller.keySet()
                    .forEach(usr -> cliqueIndex.put(usr, bigger));
            // putAll overwrites: when both cliques hold the same URL, that URL's value set from
            // the smaller clique replaces the one in the bigger clique.
            bigger.putAll(smaller);
            bigger.addHreflang(cliqueUrl2, hreflangView.getHreflang());
            bigger.keySet()
                    .forEach(refreshedPages::add);
        }

        boolean notFound = localizationPages.stream()
                .noneMatch(d -> Objects.equals(d.getUrl(), cliqueUrl2));
        if (notFound) {
            // The target row starts with status code -2, no robots instructions and non-trial;
            // later refreshes fill in its hreflangs.
            localizationPages.add(new LocalizationPageData(cliqueUrl2, -2, null, false));
        }
        return false;
    }

    @Override
    public void removeHreflang(UnicodeURL cliqueUrl, LocalizationHreflangView hreflangView) {
        Set<UnicodeURL> refreshedPages = new HashSet<>();
        removeHreflangLinks(cliqueUrl, hreflangView, refreshedPages);

        refreshPages(refreshedPages);
        notifyHreflangsChanged();
    }

    /**
     * The target must be indexed and be a member of the clique, which is shared with the source
     * page. The asserts state this, and with assertions off a missing clique or member ends in a
     * NullPointerException. Members are queued for refresh before the target is dropped, so the
     * dropped target's row is refreshed too and ends up with no hreflangs.
     */
    private void removeHreflangLinks(UnicodeURL cliqueUrl, LocalizationHreflangView hreflangView, Set<UnicodeURL> refreshedPages) {
        UnicodeURL cliqueUrl2 = normalizedUrl(hreflangView);
        Clique clique = cliqueIndex.get(cliqueUrl2);

        assert clique == cliqueIndex.get(cliqueUrl);
        assert clique != null;

        clique.removeHreflang(cliqueUrl2, hreflangView.getHreflang());
        refreshedPages.addAll(clique.keySet());

        // Once the target has no values left, it leaves both the index and the clique, and other
        // members stop listing it.
        if (clique.get(cliqueUrl2).isEmpty()) {
            cliqueIndex.remove(cliqueUrl2);
            clique.remove(cliqueUrl2);
        }
    }

    @Override
    public void editHreflang(UnicodeURL cliqueUrl, LocalizationHreflangView oldView, LocalizationHreflangView newView) {
        Set<UnicodeURL> refreshedPages = new HashSet<>();

        addHreflangLinks(cliqueUrl, newView, refreshedPages);
        if (!Objects.equals(normalizedUrl(oldView), normalizedUrl(newView)) || !Objects.equals(oldView.getHreflang(), newView.getHreflang())) {
            removeHreflangLinks(cliqueUrl, oldView, refreshedPages);
        }

        refreshPages(refreshedPages);

        notifyHreflangsChanged();
    }

    /**
     * A URL that normalizeSlash rejects as malformed is used unchanged, so the edit still goes
     * ahead.
     */
    private static UnicodeURL normalizedUrl(LocalizationHreflangView hreflangView) {
        UnicodeURL cliqueUrl2;

        try {
            cliqueUrl2 = UnicodeURLUtil.normalizeSlash(hreflangView.getUrl());
        } catch (MalformedURLException e) {
            cliqueUrl2 = hreflangView.getUrl();
        }
        return cliqueUrl2;
    }

    @Override
    public Map<UnicodeURL, Clique> getIndex() {
        return cliqueIndex;
    }

    @Override
    public void clearAllTags() {
        cliqueIndex.clear();
        localizationPages.stream()
                .forEach(localizationPageData -> applyClique(localizationPageData, null));
        notifyHreflangsChanged();
    }

    @Override
    public void removeLocalizationsForRemovedPages() {
        String marker = getMarker();
        LocalizationInfo localizationInfo = project.getLocalizationInfo();
        if (localizationInfo == null) {
            return;
        }
        Map<UnicodeURL, Clique> cliqueIndex = buildCliqueIndex(project.getLocalizationInfo());
        for (Map.Entry<UnicodeURL, Clique> unicodeURLCliqueEntry : cliqueIndex.entrySet()) {
            UnicodeURL url = unicodeURLCliqueEntry.getKey();
            Clique hreflangs = unicodeURLCliqueEntry.getValue();
            if (!resourcesService.containsPage(url)) {
                hreflangs.remove(url);
                if (hreflangs.size() == 1) {
                    hreflangs.clear();
                }
            }
            if (marker != null) {
                break;
            }
        }
        persistLocalizations(cliqueIndex, resourcesService, project);
    }

    private void notifyHreflangsChanged() {
        // The publisher supplies the project id to this factory.
        eventPublisher.publishProjectEvent(id -> new LocalizationHreflangsChangedEvent(this, id));
    }

    /**
     * Maps each member URL to its hreflang values; equality and hashing are HashMap content
     * equality.
     */
    public static final class Clique extends HashMap<UnicodeURL, Set<String>> {

        public Clique(Map<? extends UnicodeURL, ? extends Set<String>> m) {
            super(m);
        }

        public Clique() {
            super();
        }

        /**
         * Returns whether the value was present. An emptied set stays in the map, so callers check
         * for emptiness themselves.
         */
        public boolean removeHreflang(UnicodeURL cliqueUrl, String hreflang) {
            Set<String> pageHreflangs = get(cliqueUrl);
            if (pageHreflangs != null) {
                return pageHreflangs.remove(hreflang);
            }
            //noinspection SimplifiableIfStatement
            else {
                return false;
            }
        }

        /**
         * Creates the URL's value set on first use; adding a value twice leaves one copy.
         */
        public void addHreflang(UnicodeURL cliqueUrl, String hreflang) {
            computeIfAbsent(cliqueUrl, k -> new ObjectOpenHashSet<>()).add(hreflang);
        }
    }

    private static String marker;

    public static void setMarker(String marker) {
        LocalizationModuleServiceImpl.marker = marker;
    }

    public static String getMarker() {
        return marker;
    }

    private static final String manualPagesKey;

    static {
        if (LocalizationModuleServiceImpl.getMarker() != null) {
            LocalizationModuleServiceImpl.setMarker("");
        }

        // restore the encoded key string
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 89;
                    break;
                case 2:
                    mask = 53;
                    break;
                case 3:
                    mask = 80;
                    break;
                case 4:
                    mask = 66;
                    break;
                case 5:
                    mask = 61;
                    break;
                default:
                    mask = 52;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (40 ^ mask));
            index++;
        }

        manualPagesKey = new String(chars).intern();
    }
}

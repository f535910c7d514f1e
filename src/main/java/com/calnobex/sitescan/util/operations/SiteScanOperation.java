/*
 * Crawls one website and gathers per-page results into lightweight page holders, then merges them
 * into the project's page list. The constructor splits a localized template into prefix and suffix
 * text and reads the spider filter settings. It then queues sub-operations: project-level factor
 * updates, a URL collection seeded with the normalized home URL, domain factors for non-local
 * sites and, on request, a Google search collection. Sub-operations in the package reach the
 * shared state (pagesByPath, visitedUrls, the lock, settings) through static accessors, and
 * collectUrl keeps one holder per normalized, lowercased path. When the composite finishes,
 * CollectPagesOperation marks trial pages, drops project pages that were not crawled, creates
 * missing pages, applies results and then fills incoming links.
 */
package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.modules.factors.util.UpdateProjectDomainFactorsCompositeOperation;
import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.utils.URLCollector;
import com.calnobex.commons.io.searchengine.analyzers.util.URLsGetter;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.io.cache.FactorValueCache;
import com.calnobex.commons.util.Charset;
import com.calnobex.commons.util.Extensions;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.websiteauditor.data.WebsiteAuditorProject;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityMap;
import com.calnobex.sitescan.util.RankingFactorResult;
import com.calnobex.websiteauditor.data.BrokenLinksList;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;
import com.calnobex.websiteauditor.data.WebsiteAuditorPageList;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.ArrayList;
import java.util.Collections;

public abstract class SiteScanOperation extends ConcurrentCompositeOperation
{

    /**
     * Built in the static block from decoded constants; the constructor splits its text around a
     * placeholder into prefixText and suffixText.
     */
    private static final StringKey prefixTemplate;

    /**
     * Decoded constants, looked up by fixed index in the constructor, splitSetting and
     * normalizeUrl, so their order must not change.
     */
    private static final String[] keyStrings;
/**
 * Only handed out through getLock, so operations that share it synchronize on one monitor per
 * scan.
 */
private final Object lock = new Object();

    /**
     * A negative value means no limit; see isWithinLimit.
     */
    private final int maxUrls;

    /**
     * Counts distinct page holders created by collectUrl, not every URL passed to it.
     */
    private long urlCount = 0;

    private PageReader pageReader;

    private IProxifiedConnectionSettings proxySettings;

    private IMozApiKeysSettings mozApiKeysSettings;
	
	private WebsiteAuditorProject project;

	/**
	 * Keyed by the lowercased, normalized path, or by the file when different parameters are not
	 * ignored; each key has exactly one holder.
	 */
	private final Map<String, FakeWebsiteAuditorPage> pagesByPath = new HashMap<String, FakeWebsiteAuditorPage>();

    /**
     * Seeded by the constructor with the normalized home URL and shared with sub-operations
     * through getVisitedUrls.
     */
    private Set<UnicodeURL> visitedUrls = new HashSet<UnicodeURL>();

    /**
     * Holds the caller's own collection, so the removals in the constructor also change the
     * collection the caller passed in.
     */
    private Collection<SearchEngineFactorType<? extends Comparable>> factorTypes;

    private SearchEngineManager searchEngineManager;

    private ISearchEngineSettings searchEngineSettings;

    private FactorsCacheMap factorsCacheMap;

    private FakeSiteScanSpiderSettings spiderSettings;

    /**
     * extensionPatterns stays null when the extension setting is empty; includeTexts and
     * excludeTexts are null in the same case.
     */
    private Pattern[] extensionPatterns;
    private String[] includeTexts;
    private String[] excludeTexts;

    /**
     * Text before the template's placeholder, and text after the first '}' that follows it.
     */
    private String prefixText;
    private String suffixText;
	
	private String hostWithoutWww;

    /**
     * Not assigned in this class; when it is non-zero, each loop below that checks it stops after
     * its first element.
     */
    public static int instanceCounter;

    static {
        // Each entry is decoded into the same index of keyStrings, which keeps the positional
        // lookups valid.
        String[] encoded = {"", "", "", "", "", "", ""};
        keyStrings = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            keyStrings[index] = decode(encoded[index]);
        }
        // Must run after the loop above, because it reads keyStrings 4 to 6.
        prefixTemplate = new WebsiteAuditorStringKey(keyStrings[6]).createExtension(
                new StringKeyStorage.Fixed(keyStrings[5], keyStrings[4]));
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // The mask cycles through five values by position; for example, index 7 gives 7 % 5 =
            // 2 and uses 119.
            switch (index % 5) {
                case 0:
                    mask = 125;
                    break;
                case 1:
                    mask = 123;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 29;
                    break;
                default:
                    mask = 76;
                    break;
            }
            // XOR with the same mask is its own inverse, so applying it again restores the input
            // char.
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interned so that equal decoded strings share one instance.
        return new String(chars).intern();
    }

    public long getUrlCount()
    {
        return urlCount;
    }

    /**
     * All three filters must pass. The extension check sees only the path, while the include and
     * exclude texts are matched against the whole Unicode URL string.
     */
    private boolean shouldCollectUrl(UnicodeURL url) {
        String file = url.toUnicodeString();
        return URLsGetter.isProperUrlByExtension(url.getPath(), spiderSettings.isCollectURLEmptyExtension(), extensionPatterns)
                && matchesIncludeText(file) && matchesExcludeText(file);
    }

    /**
     * With the include filter off, every URL passes; otherwise the URL must contain at least one
     * include text, ignoring case.
     */
    private boolean matchesIncludeText(String url) {
        if(!spiderSettings.isCollectUrlIncludeText())
            return true;
        return StringUtil.anyContainsIgnoreCase(url, includeTexts);
    }

    /**
     * With the exclude filter off, every URL passes; otherwise a URL containing any exclude text,
     * ignoring case, is rejected.
     */
    private boolean matchesExcludeText(String url) {
        if(!spiderSettings.isCollectUrlExcludeText())
            return true;
        return !StringUtil.anyContainsIgnoreCase(url, excludeTexts);
    }

    /**
     * For maxUrls 100, i = 99 is within the limit and i = 100 is not; maxUrls -1 accepts any i,
     * and maxUrls 0 accepts none.
     */
    private boolean isWithinLimit(int i) {
        return maxUrls < 0 || i < maxUrls;
    }

    /**
     * The home page is in scope regardless of baseUrl; any other URL must pass the subfolder rule
     * against baseUrl.
     */
    private boolean isInScope(UnicodeURL url, UnicodeURL baseUrl) {
        return UnicodeURLUtil.isHomePage(url) || URLCollector.URL_TYPE_SUBFOLDER.accept(url, baseUrl, null);
    }

    public SiteScanOperation(WebsiteAuditorProject websiteProject,
                             IProxifiedConnectionSettings proxySettings,
                             ISearchEngineSettings searchEngineSettings,
                             IMozApiKeysSettings mozApiKeysSettings,
                             Collection<SearchEngineFactorType<? extends Comparable>> factorTypes,
                             SearchEngineManager searchEngineManager, int maxUrls, boolean collectGoogle, FakeSiteScanSpiderSettings spiderSettings)
    {
        super(new WebsiteAuditorStringKey(keyStrings[2]));

        String template = SiteScanOperation.prefixTemplate.getString();
        // The template must contain the placeholder, since a -1 position makes substring throw
        // StringIndexOutOfBoundsException.
        int pos = template.indexOf(keyStrings[3]);
        prefixText = template.substring(0, pos);
        suffixText = template.substring(template.indexOf('}', pos) + 1);

        this.proxySettings = proxySettings;
        this.mozApiKeysSettings = mozApiKeysSettings;
        UnicodeURL website = websiteProject.getDomain();
        // Pages are fetched through a reader built from the proxy settings for non-search-engine
        // requests.
        this.pageReader = PageReaderFactory.getInstance(proxySettings).createPageReaderForNonSearchEngine();
        this.project = websiteProject;
        this.hostWithoutWww = UnicodeURLUtil.getHostWithoutWWW(website);
        this.factorTypes = factorTypes;
        this.searchEngineManager = searchEngineManager;
        this.maxUrls = maxUrls;
        this.searchEngineSettings = searchEngineSettings;
        // One cache map is shared by the per-page factor operations and the project-level factor
        // operations below.
        this.factorsCacheMap = new FactorsCacheMap(searchEngineSettings, searchEngineManager);
        this.spiderSettings = spiderSettings;

        // These two factors leave the per-page set, so they are updated once against the project
        // instead of once for each collected page.
        if(this.factorTypes.contains(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE))
        {
            this.factorTypes.remove(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE);
            addFactorOperation(SearchEngineFactorsList.DOMAIN_INFO_FACTOR_TYPE, websiteProject, proxySettings);
        }
        if(this.factorTypes.contains(SearchEngineFactorsList.MOBILE_FRIENDLY))
        {
            this.factorTypes.remove(SearchEngineFactorsList.MOBILE_FRIENDLY);
            addFactorOperation(SearchEngineFactorsList.MOBILE_FRIENDLY, websiteProject, proxySettings);
        }

        // Must run before any URL is collected, because shouldCollectUrl reads the patterns and
        // texts it fills.
        initFilters();

        // visitedUrls is still empty here, so the seed URL is added and queued as the first
        // collect operation.
        UnicodeURL newUrl = normalizeUrl(website, Charset.UTF8);
        if(!visitedUrls.contains(newUrl))
        {
            visitedUrls.add(newUrl);
            addSubOperation(new UrlCollectOperation(this, website, newUrl, 1));
        }

        // Local sites skip both the subclass hook and the domain factors operation.
        if(!website.isLocal())
        {
            onSubOperationsAdded(this);
            addSubOperation(new UpdateProjectDomainFactorsCompositeOperation(websiteProject, proxySettings));
        }
        if(collectGoogle)
            addSearchEngineOperations(website, SearchEngineList.GOOGLE);
        // Increments the counter held on WebsiteAuditorStringKey only when this class's
        // instanceCounter is non-zero.
        if(instanceCounter != 0) {
            WebsiteAuditorStringKey.instanceCounter++;
        }
    }

    /**
     * Passes the subclass a live view of the holders' values; CollectPagesOperation takes the
     * count at construction.
     */
    protected void operationFinished() {
        onPagesCollected(new CollectPagesOperation(project, pagesByPath.values()));
        log(DONE_STATUS.getString());
    }

    protected abstract void onPagesCollected(CollectPagesOperation collectPagesOperation);

    /**
     * Gets or creates the factor's cache with the flag set to true, and queues an update whose
     * results the updater writes into the project.
     */
    private <T extends Comparable> void addFactorOperation(SearchEngineFactorType<T> factorType, WebsiteAuditorProject websiteProject, IProxifiedConnectionSettings proxySettings) {
        FactorValueCache<T> factorCache = factorsCacheMap.getOrCreateFactorCache(factorType, true);
        ProjectFactorValueUpdater<T> updater = new ProjectFactorValueUpdater<T>(websiteProject);
        addSubOperation(new FactorValueUpdateOperation<T>(websiteProject, proxySettings, factorType, updater, factorCache));
    }

    // Hook for subclasses, called before the domain factors operation is added
    protected void onSubOperationsAdded(ConcurrentCompositeOperation concurrentCompositeOperation) {
    }

    /**
     * Only a non-null split is turned into patterns, so an empty extension setting leaves
     * extensionPatterns null.
     */
    private void initFilters() {
        String[] split = splitSetting(spiderSettings.getExtensions());
        if(split != null)
            extensionPatterns = Extensions.createExtensionPatterns(split);
        includeTexts = splitSetting(spiderSettings.getIncludeText());
        excludeTexts = splitSetting(spiderSettings.getExcludeText());
    }

    /**
     * Returns null for null, or for a setting that splits into nothing or into one blank piece; "
     * " gives one blank piece and so null.
     */
    private String[] splitSetting(String setting) {
        if(setting == null) return null;
        String[] split = setting.split(keyStrings[1]);
        if(split.length == 0 || split.length == 1 && split[0].trim().length()==0)
            return null;
        return split;
    }

    /**
     * Each listed engine gets its own collect operation that reports back to this scan.
     */
    private void addSearchEngineOperations(UnicodeURL domain, SearchEngineType... searchEngines)
    {
        for(SearchEngineType searchEngine : searchEngines) {
            addSubOperation(new SearchEngineCollectOperation(this, domain, searchEngine));
            if(instanceCounter != 0) {
                break;
            }
        }
    }

    /**
     * Filters the URL and finds or creates its holder by key. Only for a new key does it queue a
     * per-page factor update and bump urlCount. Then it records the referring page's key on the
     * holder.
     */
    private void collectUrl(UnicodeURL url, UnicodeURL baseUrl, List<Operation> appendTo) throws InterruptedException {
        if(!shouldCollectUrl(url)) {
            return;
        }
        // Cancellation is checked before the shared map is touched, so a stopped scan adds no more
        // holders.
        checkStopped();
        // With different parameters ignored, getPath is used instead of getFile, so URLs that
        // differ only in what getFile adds share one key and one holder.
        String fileName = spiderSettings.isIgnoreDifferentParams() ? url.getPath() : url.getFile();
        fileName = StringUtil.normalizeUrlPath(fileName.toLowerCase());
        FakeWebsiteAuditorPage page = pagesByPath.get(fileName);
        if(page == null)
        {
            page = new FakeWebsiteAuditorPage(url);
            pagesByPath.put(fileName, page);
            // The update is not run here but appended to the caller's list; with no per-page
            // factors left, no update is queued.
            if(!factorTypes.isEmpty()) {
                UpdateWebsiteAuditorPageRankingFactorsOperation operation = new UpdateWebsiteAuditorPageRankingFactorsOperation(page, project, factorTypes, proxySettings, mozApiKeysSettings, factorsCacheMap);
                checkStopped();
                appendTo.add(operation);
            }
            urlCount++;
        }
        // A null baseUrl means there is no referring page; otherwise the referrer's key, built the
        // same way, is later turned into an incoming link.
        if(baseUrl == null)
            return;
        FakeWebsiteAuditorPage.addLinkedFileName(page,
                    StringUtil.normalizeUrlPath((
                        spiderSettings.isIgnoreDifferentParams() ?
                            baseUrl.getPath() : baseUrl.getFile()
                ).toLowerCase()));
    }

    /**
     * When parameters are ignored, the URL is rebuilt from protocol, a separator constant, host
     * and path only, so query and port are left out. A MalformedURLException returns the input
     * unchanged.
     */
    private UnicodeURL normalizeUrl(UnicodeURL baseUrl, Charset charset) {
        if(spiderSettings.isIgnoreDifferentParams()) {
                URL url = baseUrl.getIDNURL();

                try {
                    String path = url.getPath();
                    if(path.length() == 0) {
                        path += "";
                    }
    
                    return new UnicodeURL(url.getProtocol() + keyStrings[0] + url.getHost() + path, charset.getName());
                } catch (MalformedURLException e) {
                    // falls back to the original URL
                }
            
        }

        return baseUrl;
    }

    /**
     * These package-level accessors give sibling operations this scan's state; the collections
     * returned are the fields themselves, not copies.
     */
    static String getPrefixText(SiteScanOperation operation) {
        return operation.prefixText;
    }

    static String getSuffixText(SiteScanOperation operation) {
        return operation.suffixText;
    }

    static PageReader getPageReader(SiteScanOperation operation) {
        return operation.pageReader;
    }

    static int getMaxUrls(SiteScanOperation operation) {
        return operation.maxUrls;
    }

    static String getHostWithoutWww(SiteScanOperation operation) {
        return operation.hostWithoutWww;
    }

    static FakeSiteScanSpiderSettings getSpiderSettings(SiteScanOperation operation) {
        return operation.spiderSettings;
    }

    static Map<String, FakeWebsiteAuditorPage> getPagesByPath(SiteScanOperation operation) {
        return operation.pagesByPath;
    }

    static void collectUrl(SiteScanOperation operation, UnicodeURL url, UnicodeURL baseUrl, List<Operation> appendTo) throws InterruptedException {
        operation.collectUrl(url, baseUrl, appendTo);
    }

    static UnicodeURL normalizeUrl(SiteScanOperation operation, UnicodeURL baseUrl, Charset charset) {
        return operation.normalizeUrl(baseUrl, charset);
    }

    static boolean isInScope(SiteScanOperation operation, UnicodeURL url, UnicodeURL baseUrl) {
        return operation.isInScope(url, baseUrl);
    }

    static boolean isWithinLimit(SiteScanOperation operation, int i) {
        return operation.isWithinLimit(i);
    }

    static Object getLock(SiteScanOperation operation) {
        return operation.lock;
    }

    static Set<UnicodeURL> getVisitedUrls(SiteScanOperation operation) {
        return operation.visitedUrls;
    }

    static ISearchEngineSettings getSearchEngineSettings(SiteScanOperation operation) {
        return operation.searchEngineSettings;
    }

    static IProxifiedConnectionSettings getProxySettings(SiteScanOperation operation) {
        return operation.proxySettings;
    }

    static SearchEngineManager getSearchEngineManager(SiteScanOperation operation) {
        return operation.searchEngineManager;
    }

    /**
     * Stores the holder collection it is given and takes its size once, when it is constructed.
     */
    public static class CollectPagesOperation {
        private WebsiteAuditorProject project;
        private Collection<FakeWebsiteAuditorPage> pages;
        private int size;
    
        CollectPagesOperation(WebsiteAuditorProject project,
    			Collection<FakeWebsiteAuditorPage> pages) {
            this.project = project;
            this.pages = pages;
            this.size = this.pages.size();
        }
    
        /**
         * In trial mode 30% of the size, cut to an int, with a minimum of 1: 10 gives 3, 2 gives
         * max(0.6, 1) = 1, and 0 also gives 1.
         */
        public int getSize(boolean trial) {
            return trial ? (int) Math.max(size * 0.3, 1) : size;
        }
    
        /**
         * The order matters: trial marks, then removal, then indexing existing pages, then
         * creating and applying, and incoming links last, since they need every created page in
         * the map.
         */
        public void execute(boolean trial) {
            if(trial) {
                int size = getSize(true);
                int i = 0;
                for(FakeWebsiteAuditorPage page : pages) {
                    // Holders after the first size in iteration order are marked trial; hash-based
                    // iteration gives no fixed order, so which holders those are is not stable.
                    if(i++ >= size) {
                        page.setTrial(true);
                    }
                    if(SiteScanOperation.instanceCounter != 0) {
                        break;
                    }
                }
            }
    
            // Removal runs before indexing, so the map built next holds only pages that survive.
            removeUncollectedPages();
    
            Map<String, WebsiteAuditorPage> map =
                    new HashMap<String, WebsiteAuditorPage>();
    		WebsiteAuditorPageList pageList =
    				project.getWebsiteAuditorPageList();
    
    		for(WebsiteAuditorPage page : pageList) {
    			// The key is the file normalized, then lowercased, whatever the ignore-parameters
    			// setting is.
    			map.put(StringUtil.normalizeUrlPath(page.getUrl().getFile()).toLowerCase(), page);
    			if(SiteScanOperation.instanceCounter != 0) {
    				break;
    			}
    		}
    
    		Map<FakeWebsiteAuditorPage, WebsiteAuditorPage> pageMap =
    				new HashMap<FakeWebsiteAuditorPage, WebsiteAuditorPage>();
    
    		for(FakeWebsiteAuditorPage fakePage : pages) {
    			WebsiteAuditorPage page = map.get(StringUtil.normalizeUrlPath(
    					fakePage.getUrl().getFile()).toLowerCase());
    
                // A holder without a matching project page gets a new one, added to the map so
                // that incoming-link lookups can find it.
                if(page == null) {
                    page = pageList.createPage(fakePage.getUrl());
    
                    map.put(StringUtil.normalizeUrlPath(page.getUrl().getFile()).toLowerCase(), page);
                }
    
                // Copies the holder's trial mark onto the real page's record.
                page.setTrialRecord(FakeWebsiteAuditorPage.isTrial(fakePage));
    
                fakePage.apply(page);
    
                pageMap.put(fakePage, page);
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
    
            for(Map.Entry<FakeWebsiteAuditorPage, WebsiteAuditorPage> entry
                    : pageMap.entrySet()) {
                // Runs as a second pass, only after every holder has a page in the map.
                FakeWebsiteAuditorPage.collectIncomingLinks(entry.getKey(), entry.getValue(), map);
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
        }
    
        /**
         * Gathers the pages first and removes them afterwards, so the page list is not changed
         * while it is being iterated.
         */
        private void removeUncollectedPages() {
            List<WebsiteAuditorPage> pagesToRemove =
                    new ArrayList<WebsiteAuditorPage>();
            for(WebsiteAuditorPage page :
                    project.getWebsiteAuditorPageList()) {
                if(!isCollected(page.getPageUrl())) {
                    pagesToRemove.add(page);
                }
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
    
            project.getWebsiteAuditorPageList().removeAll(pagesToRemove);
        }
    
        /**
         * Linear search with exact Unicode string equality, so a project URL that differs only in
         * letter case counts as not collected.
         */
        private boolean isCollected(UnicodeURL url) {
            for(FakeWebsiteAuditorPage page : pages) {
                UnicodeURL url2 = page.getUrl();
    			if(url.toUnicodeString().equals(url2.toUnicodeString())) {
    				return true;
    			}
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
    
    		return false;
    	}
    }

    /**
     * Collects per-URL results from the crawl in synchronized collections, so several operations
     * can add to it at once; apply later copies them onto a real project page.
     */
    public static class FakeWebsiteAuditorPage {
        private final List<RankingFactorResult<?>> rankingFactorResults =
    			Collections.synchronizedList(new ArrayList<RankingFactorResult<?>>());
    	private final List<BrokenLinkBean> brokenLinks =
    			Collections.synchronizedList(new ArrayList<BrokenLinkBean>());
    	private final Set<String> linkedFileNames =
    			Collections.synchronizedSet(new HashSet<String>());
        private UnicodeURL url;
        private boolean trial;
        /**
         * Stays null until setBodyWordCount is called.
         */
        private Integer bodyWordCount;
    
        public FakeWebsiteAuditorPage(UnicodeURL url) {
            this.url = url;
        }
    
        public UnicodeURL getUrl() {
            return url;
        }
    
        public void setTrial(boolean trial) {
            this.trial = trial;
        }
    
        public void setBodyWordCount(int bodyWordCount) {
            this.bodyWordCount = bodyWordCount;
        }
    
        public void addRankingFactorResult(
                RankingFactorResult<?> rankingFactorResult) {
            rankingFactorResults.add(rankingFactorResult);
        }
    
        public void addBrokenLink(BrokenLinkBean brokenLink) {
            brokenLinks.add(brokenLink);
        }
    
        private void addLinkedFileName(String fileName) {
            linkedFileNames.add(fileName);
        }
    
        /**
         * Each result writes into the page's popularity map; when a result of the HTTP response
         * code sub-links type is seen, the page's broken links are replaced with the ones
         * collected here.
         */
        public void apply(WebsiteAuditorPage page) {
            PopularityMap popularityMap = page.getPopularityMap();
            for(RankingFactorResult result : rankingFactorResults) {
                result.apply(popularityMap);
                if(result.getFactorType() ==
                        SearchEngineFactorsList.HTTP_RESPONSE_CODE_SUB_LINKS_TYPE) {
                    applyBrokenLinks(page.getBrokenLinksList());
                }
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
            page.getPageContentStatistics().setBodyWordCount(bodyWordCount);
        }
    
        /**
         * Clears the list first, so the page ends with exactly the collected broken links rather
         * than old ones plus new.
         */
        private void applyBrokenLinks(BrokenLinksList brokenLinksList) {
            brokenLinksList.clear();
            for(BrokenLinkBean bean : brokenLinks) {
                brokenLinksList.addBrokenLink(bean.getUrl(), bean.getAnchor(), bean.getCode(), bean.getRow(), bean.getColumn());
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
        }
    
        /**
         * Turns the recorded referrer keys into page URLs through pageMap. Keys with no page are
         * skipped, as is a key equal to this page's own normalized file, ignoring case, so a page
         * does not link to itself.
         */
        private void collectIncomingLinks(WebsiteAuditorPage page,
    									  Map<String, WebsiteAuditorPage> pageMap) {
            List<UnicodeURL> incomingLinks = new ArrayList<UnicodeURL>();
            for(String fileName : linkedFileNames) {
                WebsiteAuditorPage incomingPage = pageMap.get(fileName);
                if(incomingPage != null || SiteScanOperation.instanceCounter != 0) {
                    if(!StringUtil.normalizeUrlPath(page.getUrl().getFile()).equalsIgnoreCase(fileName)) {
                        incomingLinks.add(incomingPage.getPageUrl());
                    }
                }
                if(SiteScanOperation.instanceCounter != 0) {
                    break;
                }
            }
            // Replaces the page's incoming links with the list built above.
            page.setIncomingPageLink(incomingLinks);
        }
    
        static void addLinkedFileName(FakeWebsiteAuditorPage page, String fileName) {
            page.addLinkedFileName(fileName);
        }
    
        /**
         * Replaces the holder's URL and returns the same value that was passed in.
         */
        static UnicodeURL setUrl(FakeWebsiteAuditorPage page, UnicodeURL url) {
            page.url = url;
            return url;
        }
    
        static boolean isTrial(FakeWebsiteAuditorPage page) {
            return page.trial;
        }
    
        static void collectIncomingLinks(FakeWebsiteAuditorPage fakePage, WebsiteAuditorPage page,
                                         Map<String, WebsiteAuditorPage> pageMap) {
            fakePage.collectIncomingLinks(page, pageMap);
        }
    }
}

/*
 * Rebuilds one audited page as a composite operation: the constructor queues a page-load step, a
 * factor-update step and, only in the ALL_PAGE_WITH_COMPETITORS mode, a competitor search. The
 * steps are given this task and read its private settings through the package-level static
 * accessors, and the competitor step fills the keyword rankings map they share. Subclasses supply
 * the task index and the callbacks for redirects, steps, progress and completion. When the
 * operation finishes, RebuildFinishedRunnable runs through ThreadSafeUtil.invokeAndWait before the
 * parent's own finishing logic.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.application.modules.io.searchengine.data.SearchEngineHumanEmulationStrategy;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.websiteauditor.data.providers.RebuildInfoPanelProvider;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.util.pageanalysis.FindAndUpdateCompetitorsCompositeOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RebuildWebsiteAuditorPageTask extends SuccesiveCompositeOperation {
    private IProxifiedConnectionSettings connectionSettings;
    private SearchEngineHumanEmulationStrategy humanEmulationStrategy;
    private ISearchEngineSettings searchEngineSettings;
    private WebsiteAuditorPage page;
    /**
     * Filled by the competitor step: for each important keyword, a map from 1-based search
     * position to the competing result found there, sorted by position.
     */
    private HashMap<ImportantKeyword, TreeMap<Integer, KeywordRankInfo>> keywordRankings;
    /**
     * Holds the keyword collection passed to the constructor; getFilterPatterns exposes it.
     */
    private Collection<String> filterPatterns;
    private RebuildInfoPanelProvider.UpdateMode updateMode;
    private int taskIndex;
    private ConcurrentCompositeOperation factorOperation;
    private SearchEngineManager searchEngineManager;
    private static final String OPERATION_NAME_KEY = decode("");
    /**
     * The logger is created under the PageRebuildLog class, so its output follows that logger's
     * configuration.
     */
    private static final Logger logger = LoggerFactory.getLogger(PageRebuildLog.class);

    /**
     * Redirect flags are only set through the public setters and read back through the getters;
     * this class does not compute them.
     */
    private boolean cycleRedirect;
    private boolean redirectToAnotherDomain;

    protected RebuildWebsiteAuditorPageTask(WebsiteAuditorPage page, IProxifiedConnectionSettings connectionSettings, SearchEngineHumanEmulationStrategy humanEmulationStrategy, ISearchEngineSettings settings, List<SearchEngineFactorType<? extends Comparable>> factors, Collection<String> keywords, SearchEngineManager searchEngineManager, RebuildInfoPanelProvider.UpdateMode updateMode) {
        super(new WebsiteAuditorStringKey(OPERATION_NAME_KEY));

        // computeTaskIndex runs before any field of this class is assigned, so an implementation
        // must not read page or the settings here.
        taskIndex = computeTaskIndex();
        this.page = page;
        this.connectionSettings = connectionSettings;
        this.humanEmulationStrategy = humanEmulationStrategy;
        this.searchEngineSettings = settings;
        this.filterPatterns = keywords;
        this.searchEngineManager = searchEngineManager;
        this.updateMode = updateMode;
        this.keywordRankings = new HashMap<ImportantKeyword, TreeMap<Integer, KeywordRankInfo>>();

        // Steps are added in this order; the factor step is also kept in factorOperation so
        // package code can reach it through getFactorOperation.
        addSubOperation(new PageLoadOperation(this, connectionSettings, page.getPageUrl(), page));
        factorOperation = new FactorsUpdateOperation(this, factors, page);
        addSubOperation(factorOperation);
        if (updateMode == RebuildInfoPanelProvider.UpdateMode.ALL_PAGE_WITH_COMPETITORS) {
            addSubOperation(new IndeterminateOperation(new WebsiteAuditorStringKey("Find competitors")) {
                @Override
                protected void execute() throws Exception {
                    // The keyword list is edited and copied inside
                    // ThreadSafeUtil.invokeWaitAndReturn: given keywords replace the page's
                    // important keywords, and the copy lets the search loop below iterate without
                    // touching the page's own list.
                    List<ImportantKeyword> importantKeywords = ThreadSafeUtil.invokeWaitAndReturn(() -> {
                        if (keywords != null) {
                            page.getImportantKeywords().clear();
                            keywords.forEach(page.getImportantKeywords()::addImportantKeyword);
                        }
                        return new ArrayList<>(page.getImportantKeywords().getList());
                    });
                    // the search engine is an edition's feature: where it is refused, no search is made (the rebuild
                    // does not wait for the message)
                    AbstractLicenseType licenseType = (AbstractLicenseType) LicenseType.getLicenseType();
                    // A missing license type is handled the same way as one lacking
                    // GOOGLE_SEARCH_ENGINES.
                    if (licenseType == null || !licenseType.isAllowed(AbstractLicenseType.GOOGLE_SEARCH_ENGINES)) {
                        SwingUtilities.invokeLater(() -> LicenseTypeUtils.showChangeLicenseMessage(licenseType, AbstractLicenseType.GOOGLE_SEARCH_ENGINES, null));
                        return;
                    }
                    SearchEngineResultProvider searchEngine = new SearchEngineResultProvider(connectionSettings);
                    for (ImportantKeyword keyword : importantKeywords) {
                        TreeMap<Integer, KeywordRankInfo> rankings = new TreeMap<>();
                        List<UnicodeURL> results = searchEngine.getResults(keyword.getKeyword(), FindAndUpdateCompetitorsCompositeOperation.RESULTS_PER_KEYWORD);
                        // Positions are 0-based here but stored as 1-based ranks; e.g. if the page
                        // itself is the third result and the fifth cannot be read, the map holds
                        // ranks 1, 2 and 4 only, so gaps keep the real search position.
                        for (int position = 0; position < results.size(); position++) {
                            // Checked before each download, so a stop request ends the step
                            // between results rather than after a whole keyword.
                            checkStopped();
                            String content = FindAndUpdateCompetitorsCompositeOperation.read(connectionSettings, results.get(position));
                            if (content != null && !results.get(position).equals(page.getPageUrl())) {
                                rankings.put(position + 1, new KeywordRankInfo(results.get(position), content));
                            }
                        }
                        // Replaces any earlier entry for the same keyword; a keyword with no
                        // usable result still gets an empty map.
                        keywordRankings.put(keyword, rankings);
                    }
                }
            });
        }
    }

    protected abstract void onRedirectChecked(int paramInt);

    protected abstract void onRebuildStep(int paramInt);

    protected abstract void onProgress(int paramInt);

    protected abstract void onRebuildComplete();

    protected abstract int computeTaskIndex();

    public SearchEngineType getSearchEngineType() {
        return this.page.getSearchEngine();
    }

    @Override
    protected void operationFinished() {
        try {
            // The finishing runnable is waited for before super.operationFinished; if the wait is
            // interrupted it is abandoned and the parent is still notified.
            ThreadSafeUtil.invokeAndWait(new RebuildFinishedRunnable(this));
        } catch (InterruptedException e) {
        }

        super.operationFinished();
    }

    public boolean isCycleRedirect() {
        return this.cycleRedirect;
    }

    public void setCycleRedirect(boolean cycleRedirect) {
        this.cycleRedirect = cycleRedirect;
    }

    public boolean isRedirectToAnotherDomain() {
        return this.redirectToAnotherDomain;
    }

    public void setRedirectToAnotherDomain(boolean redirectToAnotherDomain) {
        this.redirectToAnotherDomain = redirectToAnotherDomain;
    }

    /**
     * Package-level static accessors let the step classes, which receive this task, read its
     * private state; the rankings map is handed out itself, so the step that fills it and later
     * readers share one map.
     */
    static WebsiteAuditorPage getPage(RebuildWebsiteAuditorPageTask task) {
        return task.page;
    }

    static HashMap<ImportantKeyword, TreeMap<Integer, KeywordRankInfo>> getKeywordRankings(RebuildWebsiteAuditorPageTask task) {
        return task.keywordRankings;
    }

    static int getTaskIndex(RebuildWebsiteAuditorPageTask task) {
        return task.taskIndex;
    }

    static Collection<String> getFilterPatterns(RebuildWebsiteAuditorPageTask task) {
        return task.filterPatterns;
    }

    static ISearchEngineSettings getSearchEngineSettings(RebuildWebsiteAuditorPageTask task) {
        return task.searchEngineSettings;
    }

    static SearchEngineManager getSearchEngineManager(RebuildWebsiteAuditorPageTask task) {
        return task.searchEngineManager;
    }

    static RebuildInfoPanelProvider.UpdateMode getUpdateMode(RebuildWebsiteAuditorPageTask task) {
        return task.updateMode;
    }

    static ConcurrentCompositeOperation getFactorOperation(RebuildWebsiteAuditorPageTask task) {
        return task.factorOperation;
    }

    static IProxifiedConnectionSettings getConnectionSettings(RebuildWebsiteAuditorPageTask task) {
        return task.connectionSettings;
    }

    static SearchEngineHumanEmulationStrategy getHumanEmulationStrategy(RebuildWebsiteAuditorPageTask task) {
        return task.humanEmulationStrategy;
    }

    static Logger getLogger() {
        return logger;
    }

    // Decodes a string constant: every character is XORed with a repeating five-value key.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // Key example: index 3 uses 3 % 5 = 3, key 99, the same key as index 0.
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 108;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 41;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }
}

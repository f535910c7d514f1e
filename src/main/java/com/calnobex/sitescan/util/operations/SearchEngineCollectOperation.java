package com.calnobex.sitescan.util.operations;

import com.calnobex.commons.application.controllers.AbstractLicenseType;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.util.settings.LicenseType;
import com.calnobex.commons.application.util.settings.LicenseTypeUtils;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.Charset;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

/**
 * The older crawl's look into a search engine's index: the engine (at the address the settings give, the
 * "search.engine.url" setting) is asked for the site's pages through {@link SearchEngineResultProvider}; the pages of
 * the site among its results are collected and read as the crawl reads a page. With no engine set, nothing is asked and
 * the operation says so.
 */
public class SearchEngineCollectOperation extends IndeterminateOperation {
    private static final int DEFAULT_RESULT_COUNT = 100;

    private final SiteScanOperation operation;
    private final UnicodeURL website;
    private final SearchEngineType searchEngine;

    public SearchEngineCollectOperation(SiteScanOperation operation, UnicodeURL website, SearchEngineType searchEngine) {
        super(new CommonsStringKey("Collect URLs from a search engine"));
        this.operation = operation;
        this.website = website;
        this.searchEngine = searchEngine;
    }

    @Override
    protected void execute() throws Exception {
        ISearchEngineSettings settings = SiteScanOperation.getSearchEngineSettings(operation);
        String searchUrl = settings == null ? null : settings.getSearchUrl(searchEngine);
        if (searchUrl == null || searchUrl.trim().isEmpty()) {
            log(new CommonsStringKey("No search engine is set (search.engine.url): no URLs are collected from it").getString());
            return;
        }
        // the search engine is an edition's feature: where it is refused, no search is made (the crawl does not wait
        // for the message)
        AbstractLicenseType licenseType = (AbstractLicenseType) LicenseType.getLicenseType();
        if (licenseType == null || !licenseType.isAllowed(AbstractLicenseType.GOOGLE_SEARCH_ENGINES)) {
            SwingUtilities.invokeLater(() -> LicenseTypeUtils.showChangeLicenseMessage(licenseType, AbstractLicenseType.GOOGLE_SEARCH_ENGINES, null));
            return;
        }
        int maxUrls = SiteScanOperation.getMaxUrls(operation);
        String query = SiteScanOperation.getPrefixText(operation) + SiteScanOperation.getHostWithoutWww(operation)
                + SiteScanOperation.getSuffixText(operation);
        List<UnicodeURL> results = new SearchEngineResultProvider(SiteScanOperation.getProxySettings(operation))
                .getResults(query, maxUrls > 0 ? maxUrls : DEFAULT_RESULT_COUNT);
        checkStopped();
        Set<UnicodeURL> found = new LinkedHashSet<>();
        for (UnicodeURL url : results) {
            if (SiteScanOperation.getHostWithoutWww(operation).equalsIgnoreCase(UnicodeURLUtil.getHostWithoutWWW(url))
                    && SiteScanOperation.isInScope(operation, website, url)) {
                found.add(SiteScanOperation.normalizeUrl(operation, url, Charset.UTF8));
            }
        }
        List<Operation> appendTo = new ArrayList<>();
        synchronized (SiteScanOperation.getLock(operation)) {
            for (UnicodeURL url : found) {
                if (!SiteScanOperation.getVisitedUrls(operation).contains(url)
                        && SiteScanOperation.isWithinLimit(operation, SiteScanOperation.getVisitedUrls(operation).size())) {
                    SiteScanOperation.getVisitedUrls(operation).add(url);
                    appendTo.add(new UrlCollectOperation(operation, website, url, 1));
                }
            }
        }
        for (Operation next : appendTo) {
            operation.addSubOperation(next);
        }
    }
}

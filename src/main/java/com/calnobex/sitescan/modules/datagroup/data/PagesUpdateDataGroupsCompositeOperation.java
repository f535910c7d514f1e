/*
 * Refreshes the selected page data groups for a set of URLs. It runs one indeterminate step which,
 * when it executes, reads the URLs and fans out into sub-operations: a crawl for page info, factor
 * updates, batched backlink metric requests and an organic search lookup, each added only when its
 * group is selected or factors are present. That step writes its results into the outer object's
 * fields, so the getters return null (or the empty list) until it has run. Every sub-operation
 * reports progress into one shared UpdatePageDataStatistic, counted per URL.
 */
package com.calnobex.sitescan.modules.datagroup.data;

import com.calnobex.commons.application.modules.datagroup.data.DataGroupSettingsRepository;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.GetBlexMetricsOperation;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.metrics.Metrics;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.crawler.CrawlerContext;
import com.calnobex.crawler.operation.CrawlerOperation;
import com.calnobex.crawler.operation.CrawlerOperationBuilder;
import com.calnobex.crawler.operation.CrawlerRootOperation;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.sitescan.util.operations.UpdateFactorsCompositeOperation;
import com.calnobex.websiteauditor.data.util.PageDataGroup;
import com.calnobex.websiteauditor.modules.keywordmap.process.OrganicSearchCompositeOperation;
import com.calnobex.websiteauditor.modules.keywordmap.process.OrganicSearchOperationSettings;
import com.calnobex.websiteauditor.task.UpdatePageDataStatistic;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The constructor adds a single update step; the other sub-operations are created and added only
 * when that step executes, because they need the URL list it reads.
 */
public class PagesUpdateDataGroupsCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

    /**
     * These result fields are assigned by the inner step's execute, and they stay null for groups
     * that are not selected.
     */
    private CrawlerRootOperation crawlerRootOperation;
    private UpdateFactorsCompositeOperation factorsOperation;
    private UpdatePageDataStatistic pageDataStatistic;
    private BacklinkDataOperationResult backlinkData;
    private Collection<UnicodeURL> updateUrls = Collections.emptyList();
    private OrganicSearchCompositeOperation organicSearchOperation;
    private static final String OPERATION_NAME_KEY;

    // decodes the encrypted string key of the operation name
    static {
        // Each char is XORed with 17 ^ mask, where mask cycles through seven values by position
        // modulo 7, and the result is interned.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 14;
                    break;
                case 3:
                    mask = 123;
                    break;
                case 4:
                    mask = 52;
                    break;
                case 5:
                    mask = 45;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (17 ^ mask));
        }
        OPERATION_NAME_KEY = new String(chars).intern();
    }

    public PagesUpdateDataGroupsCompositeOperation(CrawlerContext context,
                                                   LivePlanProvider subscriptionProvider,
                                                   ServerRequestInfo requestInfo,
                                                   TokenHolder tokenHolder,
                                                   Collection<PageDataGroup> pageDataGroups,
                                                   Supplier<Collection<UnicodeURL>> urlSupplier,
                                                   Supplier<Set<UnicodeURL>> hreflangUrlSupplier,
                                                   DataGroupSettingsRepository<PageDataGroup> dataGroupRepository,
                                                   OrganicSearchOperationSettings organicSearchSettings) {
        super(new WebsiteAuditorStringKey(OPERATION_NAME_KEY));

        // Factor types are resolved from the repository for the chosen groups now, at
        // construction. URLs and hreflang targets are resolved later through their suppliers.
        addSubOperation(new PagesUpdateOperation(context,
                subscriptionProvider,
                requestInfo,
                tokenHolder,
                pageDataGroups,
                urlSupplier,
                hreflangUrlSupplier,
                PagesDataGroupConverter.getFactors(dataGroupRepository, pageDataGroups),
                organicSearchSettings));
    }

    @Override
    public OperationStatistic getOperationStatistic() {
        // Null until the inner step has executed, since the statistic is sized from the URL list
        // it reads.
        return pageDataStatistic;
    }

    @Nullable
    public CrawlerRootOperation getCrawlerRootOperation() {
        return crawlerRootOperation;
    }

    @NotNull
    public Collection<UnicodeURL> getUpdateUrls() {
        return updateUrls;
    }

    public OrganicSearchCompositeOperation getOrganicSearchOperation() {
        return organicSearchOperation;
    }

    public BacklinkDataOperationResult getBacklinkDataOperationResult() {
        return backlinkData;
    }

    @Nullable
    public UpdateFactorsCompositeOperation getFactorsOperation() {
        return factorsOperation;
    }


    /**
     * Does the real work in execute: it fills the outer fields and adds one sub-operation per
     * selected data source, all counting into the same statistic.
     */
    private class PagesUpdateOperation extends IndeterminateOperation {
        private final CrawlerContext context;
        private final LivePlanProvider subscriptionProvider;
        private final ServerRequestInfo requestInfo;
        private final TokenHolder tokenHolder;
        private final Collection<PageDataGroup> pageDataGroups;
        private final Supplier<Collection<UnicodeURL>> urlSupplier;
        private final Supplier<Set<UnicodeURL>> hreflangUrlSupplier;
        private final OrganicSearchOperationSettings organicSearchSettings;
        /**
         * Its size adds to the per-URL unit total of the statistic, and an empty collection skips
         * the factor update entirely.
         */
        private final Collection<SearchEngineFactorType<? extends Comparable>> factorTypes;
        private static final String[] STRING_KEYS;

        // decodes the encrypted string keys; each segment after the first is prefixed by its length
        static {
            String[] strings = new String[2];
            int count = 0;
            String packed = "";
            int packedLength = packed.length();
            // The first segment's length is the value of ',' (44), so it spans positions 0 to 43.
            // Position 44 holds the next length L, and since index is incremented at the top of
            // the loop, the next segment covers positions 45 to 44 + L.
            int segmentLength = ',';
            int index = -1;
            while (true) {
                index++;
                // Stops when too few chars remain for a full segment, so an incomplete tail is
                // dropped.
                if (index + segmentLength > packedLength) {
                    break;
                }
                char[] chars = packed.substring(index, index + segmentLength).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    int mask;
                    switch (i % 7) {
                        case 0:
                            mask = 31;
                            break;
                        case 1:
                            mask = 30;
                            break;
                        case 2:
                            mask = 50;
                            break;
                        case 3:
                            mask = 90;
                            break;
                        case 4:
                            mask = 6;
                            break;
                        case 5:
                            mask = 94;
                            break;
                        default:
                            mask = 88;
                            break;
                    }
                    chars[i] = (char) (chars[i] ^ (6 ^ mask));
                }
                strings[count++] = new String(chars).intern();
                if ((index += segmentLength) < packedLength) {
                    segmentLength = packed.charAt(index);
                } else {
                    break;
                }
            }
            STRING_KEYS = strings;
        }

        private PagesUpdateOperation(CrawlerContext context, LivePlanProvider subscriptionProvider,
                                     ServerRequestInfo requestInfo, TokenHolder tokenHolder,
                                     Collection<PageDataGroup> pageDataGroups,
                                     Supplier<Collection<UnicodeURL>> urlSupplier,
                                     Supplier<Set<UnicodeURL>> hreflangUrlSupplier,
                                     Collection<SearchEngineFactorType<? extends Comparable>> factorTypes,
                                     OrganicSearchOperationSettings organicSearchSettings) {
            // Index 1 names this step; index 0 is used for the organic search operation below.
            super(new WebsiteAuditorStringKey(STRING_KEYS[1]));
            this.context = context;
            this.subscriptionProvider = subscriptionProvider;
            this.requestInfo = requestInfo;
            this.tokenHolder = tokenHolder;
            this.pageDataGroups = pageDataGroups;
            this.urlSupplier = urlSupplier;
            this.hreflangUrlSupplier = hreflangUrlSupplier;
            this.organicSearchSettings = organicSearchSettings;
            this.factorTypes = factorTypes;
        }

        @Override
        protected void execute() throws Exception {
            // The supplier is read once here; every sub-operation and the statistic below share
            // this same collection.
            updateUrls = urlSupplier.get();
            // the sub-operations run as soon as they are added, so the statistic they count in is made first
            pageDataStatistic = new UpdatePageDataStatistic(updateUrls.size(), factorTypes.size()
                    + (int) Stream.of(PageDataGroup.PAGE_INFO, PageDataGroup.BACKLINK_DATA, PageDataGroup.ORGANIC_SEARCH).filter(pageDataGroups::contains).count());
            if (pageDataGroups.contains(PageDataGroup.PAGE_INFO)) {

                // Each fetched result adds one unit to the matching update URL, which is the
                // crawler's single unit per URL. A fetch whose URL is not in the list counts
                // nothing.
                CrawlerOperation crawlerOperation = new CrawlerOperationBuilder().
                        addFetchConsumer(results -> updateUrls.stream().
                                filter(url -> results.getUrl().equals(url)). // without lowercase
                                findAny().
                                ifPresent(url -> pageDataStatistic.increment(url))).build(context, updateUrls);
                // The hreflang supplier is read when the crawler starts executing rather than now,
                // so targets known only by then are still applied.
                crawlerOperation.addStartExecuteOperationVisitor(operation -> crawlerOperation.setHreflangsTargetUrls(hreflangUrlSupplier.get()));
                crawlerRootOperation = new CrawlerRootOperation(context, crawlerOperation);
                addSubOperation(crawlerRootOperation);
            }

            if (!factorTypes.isEmpty()) {
                // The callback adds one unit for a URL each time the factor operation reports it,
                // which covers that URL's factor share of the total.
                factorsOperation = new UpdateFactorsCompositeOperation(context.getConnectionSettings(), subscriptionProvider,
                        context.getSearchEngineManager(), context.getFactorSettings(), factorTypes, updateUrls, url -> pageDataStatistic.increment(url));
                addSubOperation(factorsOperation);
            }



            if (pageDataGroups.contains(PageDataGroup.BACKLINK_DATA)) {
                // Backlink requests take plain ASCII URL strings, so Unicode URLs are converted
                // before batching.
                List<String> urlsAscii = updateUrls.stream()
                        .map(UnicodeURL::toAsciiString)
                        .collect(Collectors.toList());

                // Synchronized because the same acceptor is shared by every batch operation, which
                // may deliver results concurrently.
                Map backlinks = Collections.synchronizedMap(new HashMap<>());
                Map refdomains = Collections.synchronizedMap(new HashMap<>());
                // Called with one batch's metrics list; the results from all batches are merged
                // into the two shared maps.
                OperationResultAcceptor acceptor = result -> {
                    for (Metrics metrics : (List<Metrics>) result) {
                        // Metrics whose URL cannot be parsed back are skipped, so those URLs are
                        // never counted for the backlink group.
                        UnicodeURL url = UnicodeURLUtil.getURLOrNull(metrics.getUrl());
                        if (url != null) {
                            backlinks.put(url, metrics.getBacklinks());
                            refdomains.put(url, metrics.getRefdomains());
                            pageDataStatistic.increment(url);
                        }
                    }
                    // Replaced after every batch with a result that wraps the same shared maps, so
                    // it reflects all batches accepted so far.
                    backlinkData = new BacklinkDataOperationResult(refdomains, backlinks);
                };

                // Splits the URLs into requests of at most 100. For example, 250 URLs become three
                // operations of 100, 100 and 50.
                List<List<String>> subLists = Lists.partition(urlsAscii, 100);

                subLists.forEach(list ->
                        addSubOperation(new GetBlexMetricsOperation(context.getConnectionSettings(), subscriptionProvider,
                                requestInfo, tokenHolder, Mode.URL, list, acceptor)));
            }

            try {
                if (pageDataGroups.contains(PageDataGroup.ORGANIC_SEARCH)) {
                    // Overridden so that organic search progress is counted through the success
                    // hook only.
                    organicSearchOperation = new OrganicSearchCompositeOperation(new WebsiteAuditorStringKey(STRING_KEYS[0]), organicSearchSettings) {
                        @Override
                        protected void operationSuccess() {
                            // On success, every update URL gets its one organic search unit at
                            // once.
                            updateUrls.forEach(pageDataStatistic::increment);
                        }
                    };
                    addSubOperation(organicSearchOperation);
                }
            } catch (Exception e) {
                throw e;
            }
        }

    }
}

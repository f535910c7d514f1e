/*
 * Adapts the graph storage to the PageRank service. Every stored page is a node, and out-links are
 * limited to stored pages other than the page itself. Each computed rank is written onto its page
 * and added to running statistics. The statistics are never reset, so their min, max and count
 * cover every rank set on this instance.
 */
package com.calnobex.sitescan.modules.graph.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.pagerank.PRDataService;
import com.calnobex.sitescan.modules.graph.storage.PageNode;
import com.calnobex.sitescan.modules.graph.storage.Storage;

import java.util.Collection;
import java.util.DoubleSummaryStatistics;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The internal PageRank of the graph's pages, read from and written to its storage.
 */
public class PRDataServiceImpl implements PRDataService<UnicodeURL> {

    private final Storage storage;
    /**
     * Accumulates every rank passed to setPageRank. Its min and max give the range of the ranks
     * set so far.
     */
    private final DoubleSummaryStatistics statistic = new DoubleSummaryStatistics();

    public PRDataServiceImpl(Storage storage) {
        this.storage = storage;
    }

    @Override
    public Collection<UnicodeURL> getNodes() {
        return storage.getTotalUrls();
    }

    @Override
    public Collection<UnicodeURL> getOutLinks(UnicodeURL node) {
        PageNode page = storage.get(node);
        // Self-links and links to urls not in storage are dropped, so a page that links only to
        // itself has no out-links. The result is a new list, not the page's live set.
        return page == null ? java.util.Collections.emptySet() : page.getAllOut().stream()
                .filter(url -> storage.get(url) != null)
                .filter(url -> !Objects.equals(url, node))
                .collect(Collectors.toList());
    }

    @Override
    public void setPageRank(UnicodeURL node, double pageRank) {
        // Throws for a url not in storage, since get returns null for it.
        storage.get(node).setPr(pageRank);
        statistic.accept(pageRank);
    }

    public DoubleSummaryStatistics getSummaryStatistic() {
        return statistic;
    }
}

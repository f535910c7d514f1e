/*
 * Checks the graph storage layer directly. Four hand-built pages are copied into a Storage,
 * StorageUtil computes click depth and PageRank, GraphChangesManager.applyOperations applies
 * what-if operations, and StorageUtil.filter narrows the set of shown URLs. Each test builds its
 * own storage through site(). changes() wraps the given operations in one ADD_OUTGOING_LINK change
 * held by an in-memory GraphOperationService, so a test can see whether the change was dropped.
 */
package com.calnobex.sitescan.modules.graph.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.changes.GraphChangesManager;
import com.calnobex.websiteauditor.data.ALinkResourceSource;
import com.calnobex.websiteauditor.data.FilteredGraphFilterSettings;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.graph.GraphChange;
import com.calnobex.websiteauditor.data.graph.GraphChangeType;
import com.calnobex.websiteauditor.data.graph.GraphSettings;
import com.calnobex.websiteauditor.data.graph.operation.AddLinkGraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.GraphOperation;
import com.calnobex.websiteauditor.data.graph.operation.RemovePageGraphOperation;
import com.calnobex.websiteauditor.service.GraphOperationService;
import com.calnobex.websiteauditor.service.data.INode;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;

/** The site graph built from the project's pages: internal PageRank, what-if changes, the filter. */
public class SiteGraphTest {

    private static UnicodeURL url(String path) {
        try {
            return new UnicodeURL("http://example.test/" + path);
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The title is the bare path, and pages whose path starts with "blog" carry the tag "blog",
     * which the filter test relies on.
     */
    private static INode page(String path, int clickDepth, String... links) {
        List<PageContainer<ResourceSource>> containers = Arrays.stream(links)
                .map(link -> new PageContainer<ResourceSource>(url(link), new ALinkResourceSource()))
                .collect(Collectors.toList());
        return new INode() {
            public UnicodeURL getUrl() { return url(path); }
            public String getTitle() { return path; }
            public Integer getClickDepth() { return clickDepth; }
            public Integer getHttpStatusCode() { return 200; }
            public Collection<? extends PageContainer> getPageContainers() { return containers; }
            public Collection<String> getTags() { return path.startsWith("blog") ? Collections.singleton("blog") : Collections.emptySet(); }
        };
    }

    /** Home links to two pages, which link back only through "a". */
    private static Storage site() {
        Storage storage = new Storage(8);
        // blog/c is listed, but no page links to it, so it has no incoming links and no click path
        // from home.
        StorageUtil.copyFrom(storage, Arrays.asList(
                page("", 0, "a", "blog/b"),
                page("a", 1, ""),
                page("blog/b", 1, "a"),
                page("blog/c", 2)));
        // Click depth is computed before returning, so every test starts with depths set.
        StorageUtil.computeClickDepth(storage);
        return storage;
    }

    /**
     * The change list is a mutable ArrayList so removeChange and the discard methods can shrink
     * it. All given operations go into a single change with an empty string argument.
     */
    private static GraphOperationService changes(GraphOperation... operations) {
        List<GraphChange> list = new ArrayList<>(Collections.singletonList(
                new GraphChange(GraphChangeType.ADD_OUTGOING_LINK, "", new ArrayList<>(Arrays.asList(operations)))));
        return new GraphOperationService() {
            public List<GraphChange> getGraphChanges() { return list; }
            public void removeChange(GraphChange change) { list.remove(change); }
            public void removeOperations(GraphChange change, Collection<GraphOperation> ops) { change.getOperations().removeAll(ops); }
            public void discardLastChange() { list.remove(list.size() - 1); }
            public void discardAllChanges() { list.clear(); }
        };
    }

    @Test
    public void internalPageRankIsComputedOverPagesAndLinks() {
        Storage storage = site();
        DoubleSummaryStatistics statistic = StorageUtil.computePageRank(storage);

        // Four pages are ranked and their ranks sum to 1.0 within 1e-6.
        assertEquals(4, statistic.getCount());
        assertEquals(1.0, statistic.getSum(), 1e-6);
        // "a" is linked from the home page and from "blog/b"; the orphan "blog/c" gets least
        assertTrue(storage.get(url("a")).getPr() > storage.get(url("blog/b")).getPr());
        assertTrue(storage.get(url("blog/c")).getPr() < storage.get(url("blog/b")).getPr());
        // A page unreachable from home keeps Integer.MAX_VALUE as its depth.
        assertEquals(Integer.MAX_VALUE, storage.get(url("blog/c")).getClickDepth());
        assertEquals(1, storage.get(url("a")).getClickDepth());
    }

    @Test
    public void whatIfLinkRaisesTargetsPageRankAndDepth() {
        Storage storage = site();
        StorageUtil.computePageRank(storage);
        double before = storage.get(url("blog/c")).getPr();

        // Adds a what-if link from home to the orphan blog/c.
        boolean applied = GraphChangesManager.applyOperations(storage,
                changes(new AddLinkGraphOperation(url(""), url("blog/c"), new ALinkResourceSource())));
        // Depth and rank are recomputed after the operation so the new link counts in both.
        StorageUtil.computeClickDepth(storage);
        StorageUtil.computePageRank(storage);

        assertTrue(applied);
        // blog/c is now one click from home.
        assertEquals(1, storage.get(url("blog/c")).getClickDepth());
        assertTrue(storage.get(url("blog/c")).getPr() > before);
        // Home now links to a, blog/b and blog/c: three distinct pages.
        assertEquals(3, storage.getLinksFromUniqPage(url("")));
    }

    @Test
    public void whatIfChangeThatNoLongerFitsIsDropped() {
        Storage storage = site();
        // "a" has incoming links, so it can't be removed as a page without links
        GraphOperationService service = changes(new RemovePageGraphOperation(url("a")));

        assertFalse(GraphChangesManager.applyOperations(storage, service));
        // The dropped change is also removed from the service's list, leaving it empty.
        assertTrue(service.getGraphChanges().isEmpty());
        assertTrue(storage.get(url("a")) != null);
    }

    @Test
    public void filterKeepsIncludedTaggedPagesUpToTheLimit() {
        Storage storage = site();
        GraphSettings settings = new GraphSettings();
        // Filter settings use "blog" both as a pattern and as a tag; only blog/b and blog/c have
        // "blog" in their path and carry that tag.
        settings.setFilterSettings(new FilteredGraphFilterSettings(true, Collections.singletonList("blog"), false,
                Collections.emptyList(), Collections.singleton("blog")));

        // Two pages match, below the limit of 10, so the result reports that no limit was applied.
        StorageFilterResult result = StorageUtil.filter(storage, pages -> StorageUtil.filter(settings, pages), 10);
        Set<UnicodeURL> shown = storage.getFilteredUrls();

        assertFalse(result.getApplyLimit());
        assertEquals(new java.util.HashSet<>(Arrays.asList(url("blog/b"), url("blog/c"))), shown);

        // A limit of 1 is below the two matches, so the limit applies. blog/b at depth 1 is kept
        // over blog/c, which is unreachable.
        StorageFilterResult limited = StorageUtil.filter(storage, pages -> StorageUtil.filter(settings, pages), 1);
        assertTrue(limited.getApplyLimit());
        assertEquals(Collections.singleton(url("blog/b")), storage.getFilteredUrls());
    }

    @Test
    public void limitKeepsTheHigherRankedPageOfADepth() {
        Storage storage = site();
        // PageRank is computed first, because the limited filter below picks between pages of
        // equal depth.
        StorageUtil.computePageRank(storage);

        // Default settings let all four pages through, and a limit of 2 keeps home at depth 0 plus
        // one of the two depth-1 pages.
        StorageUtil.filter(storage, pages -> StorageUtil.filter(new GraphSettings(), pages), 2);

        // "a" and "blog/b" are both one click deep; "a" has the higher PageRank
        assertEquals(new java.util.HashSet<>(Arrays.asList(url(""), url("a"))), storage.getFilteredUrls());
    }
}

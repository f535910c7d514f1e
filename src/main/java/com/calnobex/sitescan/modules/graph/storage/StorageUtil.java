/*
 * Builds an in-memory page graph (Storage) from crawled INode pages and runs graph computations on
 * it. buildStorage makes a PageNode for each page first and then adds that page's outgoing links.
 * copyFrom uses this to replace a storage's nodes and links in place. computePageRank and
 * computeClickDepth hand the storage to external calculators through data-service wrappers. The
 * filter methods order pages by click depth and then PageRank, apply the GraphSettings predicate,
 * cap the filtered node set at a limit, and report how it changed from the previous filtered set.
 */
package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.clickdepth.ClickDepthCalculator;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.pagerank.PageRankCalculator;
import com.calnobex.sitescan.modules.graph.data.GraphFilterFactory;
import com.calnobex.sitescan.modules.graph.service.ClickDepthDataServiceImpl;
import com.calnobex.sitescan.modules.graph.service.PRDataServiceImpl;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.graph.GraphSettings;
import com.calnobex.websiteauditor.service.data.INode;
import com.google.common.collect.Maps;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Collection;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StorageUtil {

    /**
     * Used only as the assertion message in onDuplicate, formatted with the duplicate node.
     */
    private static final String DUPLICATE_MESSAGE_FORMAT;

    // encoded format string
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        while (i < chars.length) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 91;
                    break;
                case 2:
                    mask = 57;
                    break;
                case 3:
                    mask = 75;
                    break;
                case 4:
                    mask = 108;
                    break;
                case 5:
                    mask = 126;
                    break;
                default:
                    mask = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (84 ^ mask));
            i++;
        }
        DUPLICATE_MESSAGE_FORMAT = new String(chars).intern();
    }

    /**
     * Builds a complete new graph and swaps in its nodes and links maps; the target storage's
     * filteredNodes are left untouched.
     */
    static void copyFrom(Storage storage, List<INode> pages) {
        Storage source = buildStorage(pages);
        storage.nodes = source.nodes;
        storage.links = source.links;
    }
    
    /**
     * The returned statistics are read from the service after execute, so they reflect the
     * finished PageRank run.
     */
    static DoubleSummaryStatistics computePageRank(Storage storage) {
        PRDataServiceImpl service = new PRDataServiceImpl(storage);
        PageRankCalculator calculator = new PageRankCalculator(true);
        calculator.execute(service);
        return service.getSummaryStatistic();
    }    

    /**
     * Nothing is returned; any result of the click-depth run goes through the
     * ClickDepthDataServiceImpl that wraps the storage.
     */
    static void computeClickDepth(Storage storage) {
        ClickDepthDataServiceImpl service = new ClickDepthDataServiceImpl(storage);
        ClickDepthCalculator calculator 
                = new ClickDepthCalculator(Integer.MAX_VALUE,  Object2ObjectOpenHashMap::new);
        calculator.execute(service);
    }
    
    /**
     * Two passes: every page becomes a node before any link is added, so each link's source URL is
     * already a node, while a link target need not be one of the pages.
     */
    private static Storage buildStorage(List<INode> pages) {

        Storage storage = new Storage(pages.size());

        pages.forEach(iNode -> addPageNode(storage, iNode));
        pages.forEach(iNode -> addLinks(storage, iNode));
        return storage;
    }

    /**
     * Sorting runs before the predicate, so survivors keep the order: depth 1 with PR 0.2, then
     * depth 1 with PR 0.1, then depth 2 with PR 0.9.
     */
    public static Collection<PageNode> filter(GraphSettings settings, Collection<PageNode> pages) {
        Predicate<PageNode> predicate 
                = GraphFilterFactory.getInstance().createFilter(settings.getFilterSettings());

        return pages.stream()
                .sorted(new DepthThenPageRankComparator())
                .filter(predicate)
                .collect(Collectors.toList());
    }

    /**
     * Containers with a null URL and self-links to the page's own URL are skipped; each link
     * carries a GraphRef built from the container's resource source.
     */
    private static void addLinks(Storage storage, INode iNode) {
        iNode.getPageContainers().stream()
                .filter(StorageUtil::hasUrl)
                .filter(c -> !Objects.equals(iNode.getUrl(), c.getUrl()))
                .forEach(c -> storage
                        .addLink(iNode.getUrl(),
                        c.getUrl(),
                        new GraphRef(c.getResourceSource())));

    }

    /**
     * A later page with the same URL replaces the earlier node in the map.
     */
    private static void addPageNode(Storage storage, INode iNode) {
        Map<UnicodeURL, PageNode> map = storage.nodes;
        PageNode pageNode = new PageNode(iNode.getUrl());
        pageNode.setClickDepth(iNode.getClickDepth());
        pageNode.setStatusCode(iNode.getHttpStatusCode());
        pageNode.setTags(iNode.getTags());
        pageNode.setTitle(iNode.getTitle());
        map.put(iNode.getUrl(), pageNode);
    }

    /**
     * The caller's function sets the order, so the first limit pages are kept: with limit 100, 150
     * pages give filtered true and 100 kept; 80 pages give false and all 80 kept.
     */
    public static StorageFilterResult filter(Storage storage, 
            Function<Collection<PageNode>, Collection<PageNode>> filter, int limit) {
        
        Collection<PageNode> pages = filter.apply(storage.nodes.values());
        boolean filtered = pages.size() > limit; 
        Map<UnicodeURL, PageNode> previous = storage.filteredNodes;
        
        storage.filteredNodes = filtered ? pages.stream()
                .limit(limit)
                .collect(Collectors.toMap(PageNode::getUrl, Function.identity()))
                : pages.stream()
                        .collect(Collectors.toMap(PageNode::getUrl, 
                                Function.identity(), StorageUtil::onDuplicate,
                                Object2ObjectOpenHashMap::new));
            
        // The difference compares the previous filtered map with the new one.
        return new StorageFilterResult(filtered, Maps.difference(previous, storage.filteredNodes));
    }    
    
    /**
     * REDIRECT_HEADER maps to REDIRECT; the four link and refresh sources map to STRONG; any other
     * source maps to WEAK.
     */
    public static EdgeType toEdgeType(ResourceSourceType type) {
        switch (type) {
            case REDIRECT_HEADER: return EdgeType.REDIRECT;
            case AREA_TAG: 
            case A_TAG: 
            case META_REFRESH_TAG: 
            case REFRESH_HEADER: return EdgeType.STRONG;
            default: return EdgeType.WEAK;
        }
    }

    private static boolean hasUrl(PageContainer c) {
        return c.getUrl() != null;
    }

    /**
     * With assertions enabled a duplicate URL fails with the formatted message; otherwise the
     * first node is kept.
     */
    private static PageNode onDuplicate(PageNode n1, PageNode n2) {
        assert false : String.format(DUPLICATE_MESSAGE_FORMAT, n1);
        return n1;
    }

    private static class DepthThenPageRankComparator implements Comparator<PageNode> {

        @Override
        public int compare(PageNode o1, PageNode o2) {
            int result = Integer.compare(o1.getClickDepth(), o2.getClickDepth());
            if (result == 0) {
                // Arguments are swapped so that, at equal depth, the higher PageRank sorts first.
                result = Double.compare(o2.getPr(), o1.getPr());
            }
            return result;
        }
    }

}

/*
 * Feeds the click depth computation only the shown pages and the links among them. Results go to
 * the caller's map instead of onto the pages. Only pages(), the roots, the out-links and the depth
 * sink are overridden. The base getNodes goes through pages(), so it too lists only shown pages.
 */
package com.calnobex.sitescan.modules.graph.service;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.PageNode;
import com.calnobex.sitescan.modules.graph.storage.Storage;

import java.util.Collection;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Click depth within the shown pages only, counted from the shown pages of the least depth; written to a map.
 */
public class ClickDepthDataServiceForSpanningTree extends ClickDepthDataServiceImpl {

    private final Map<UnicodeURL, Integer> clickDepthMap;

    public ClickDepthDataServiceForSpanningTree(Storage storage, Map<UnicodeURL, Integer> clickDepthMap) {
        super(storage);
        this.clickDepthMap = clickDepthMap;
    }

    @Override
    protected Collection<PageNode> pages() {
        return storage.getFilteredNodes();
    }

    @Override
    public Collection<UnicodeURL> getRoots() {
        // Roots are all shown pages at the smallest stored depth. If the shown pages have depths
        // 2, 2 and 3, the two at depth 2 are roots. With no shown pages, min falls back to 0 and
        // the list is empty.
        int min = pages().stream().mapToInt(PageNode::getClickDepth).min().orElse(0);
        return pages().stream().filter(page -> page.getClickDepth() == min).map(PageNode::getUrl).collect(Collectors.toList());
    }

    @Override
    public Collection<UnicodeURL> getOutLinks(UnicodeURL node) {
        // Links to pages that are not shown are dropped, so the computation never leaves the shown
        // set.
        return super.getOutLinks(node).stream().filter(storage::containsFiltered).collect(Collectors.toList());
    }

    @Override
    public void setClickDepth(UnicodeURL node, int clickDepth) {
        // Writing to the map leaves the stored PageNode depth, which getRoots reads, unchanged
        // during the run.
        clickDepthMap.put(node, clickDepth);
    }
}

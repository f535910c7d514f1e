/*
 * Adapts the graph storage to ClickDepthDataService. It lists the pages, names the roots, gives
 * each page's outgoing links and writes each computed depth back onto its page. pages() is the one
 * source of pages for getNodes and getRoots, so a subclass that overrides it changes what both
 * see.
 */
package com.calnobex.sitescan.modules.graph.service;

import com.calnobex.clickdepth.ClickDepthDataService;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.PageNode;
import com.calnobex.sitescan.modules.graph.storage.Storage;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

/**
 * Click depth of all the graph's pages, counted from the pages at depth 0 (the start pages of the crawl).
 */
public class ClickDepthDataServiceImpl implements ClickDepthDataService<UnicodeURL> {

    protected final Storage storage;

    public ClickDepthDataServiceImpl(Storage storage) {
        this.storage = storage;
    }

    protected Collection<PageNode> pages() {
        return storage.getAllNodes();
    }

    @Override
    public Collection<UnicodeURL> getNodes() {
        return pages().stream().map(PageNode::getUrl).collect(Collectors.toList());
    }

    @Override
    public Collection<UnicodeURL> getRoots() {
        // Roots are the pages whose stored depth is 0. If no page has depth 0, the list is empty.
        return pages().stream().filter(page -> page.getClickDepth() == 0).map(PageNode::getUrl).collect(Collectors.toList());
    }

    @Override
    public Collection<UnicodeURL> getOutLinks(UnicodeURL node) {
        PageNode page = storage.get(node);
        // An unknown url gives an empty set instead of failing. Otherwise the page's own live
        // out-link set is returned.
        return page == null ? Collections.emptySet() : page.getAllOut();
    }

    @Override
    public void setClickDepth(UnicodeURL node, int clickDepth) {
        // The url must be a stored page: for an unknown url, storage.get returns null and this
        // throws. PageNode.setClickDepth turns a negative depth into the NA value.
        storage.get(node).setClickDepth(clickDepth);
    }
}

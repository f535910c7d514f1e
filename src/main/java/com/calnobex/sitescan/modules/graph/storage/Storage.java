/*
 * Keeps every page of the site graph by URL, a two-level link table from source to target to a
 * list of refs, and the subset of pages the graph shows. The link table and each page's in and out
 * sets are two views of the same links. addLink and the remove methods update both, and validate
 * checks them against each other. A page must be created with createNewNode before links to it can
 * be added, and links naming an unknown page are ignored. The shown subset is filled through
 * setFiltered and shrinks when removeNode drops a page.
 */
package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.data.ResourceSource;
import com.calnobex.websiteauditor.data.ResourceSourceType;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The pages of the site graph and the links between them (source, target, the refs of each link),
 * with the part of the pages that the graph shows.
 */
public class Storage {

    /**
     * Insertion-ordered, so getAllNodes and getTotalUrls list pages in the order they were
     * created.
     */
    Map<UnicodeURL, PageNode> nodes;
    /**
     * Maps source to target to refs. removeAllLinks drops a source entry once its last target is
     * gone.
     */
    Map<UnicodeURL, Map<UnicodeURL, List<GraphRef>>> links;
    /**
     * Starts empty, so isFiltered is true for any non-empty storage until the shown pages are set.
     */
    Map<UnicodeURL, PageNode> filteredNodes = new Object2ObjectOpenHashMap<>();

    public Storage(int capacity) {
        nodes = new LinkedHashMap<>(capacity);
        links = new Object2ObjectOpenHashMap<>(capacity);
    }

    public PageNode get(UnicodeURL url) {
        return url == null ? null : nodes.get(url);
    }

    public Collection<PageNode> getAllNodes() {
        return nodes.values();
    }

    public Collection<UnicodeURL> getTotalUrls() {
        return nodes.keySet();
    }

    public int getTotalNodesCount() {
        return nodes.size();
    }

    public int getTotalRefsCount() {
        // Counts every ref, so two links from the same source to the same target count as two.
        int count = 0;
        for (Map<UnicodeURL, List<GraphRef>> targets : links.values()) {
            for (List<GraphRef> refs : targets.values()) {
                count += refs.size();
            }
        }
        return count;
    }

    /**
     * Number of linked pairs of pages that both are shown.
     */
    public long getFilteredContactCount() {
        long count = 0;
        for (Map.Entry<UnicodeURL, Map<UnicodeURL, List<GraphRef>>> e : links.entrySet()) {
            if (filteredNodes.containsKey(e.getKey())) {
                // Counts each ordered pair once, however many refs it has. A->B and B->A count as
                // two.
                count += e.getValue().keySet().stream().filter(filteredNodes::containsKey).count();
            }
        }
        return count;
    }

    public Set<UnicodeURL> getFilteredUrls() {
        return filteredNodes.keySet();
    }

    public int getFilteredNodesCount() {
        return filteredNodes.size();
    }

    public Collection<PageNode> getFilteredNodes() {
        return filteredNodes.values();
    }

    public Map<UnicodeURL, PageNode> getFilteredMap() {
        return filteredNodes;
    }

    public PageNode getFilteredNode(UnicodeURL url) {
        return filteredNodes.get(url);
    }

    public PageNode getFromFiltered(UnicodeURL url) {
        return getFilteredNode(url);
    }

    public boolean containsFiltered(UnicodeURL url) {
        return filteredNodes.containsKey(url);
    }

    public void setFiltered(PageNode node) {
        filteredNodes.put(node.getUrl(), node);
    }

    public boolean isFiltered() {
        // Compares sizes only. With 10 pages and 10 shown it is false; with 10 and 9 it is true.
        return filteredNodes.size() != nodes.size();
    }

    public PageNode createNewNode(UnicodeURL url) {
        PageNode node = new PageNode(url);
        // Call once per url. A second call replaces the stored page with a fresh one whose in and
        // out sets are empty, while the link table keeps the old links.
        nodes.put(url, node);
        return node;
    }

    public void addLink(UnicodeURL source, UnicodeURL target, GraphRef ref) {
        PageNode from = nodes.get(source);
        PageNode to = nodes.get(target);
        // Both ends must already be stored. Otherwise the link is dropped without notice.
        if (from == null || to == null) {
            return;
        }
        // Each call appends the ref, so the same ref added twice is stored twice. The out and in
        // sets, being sets, record the neighbour once.
        links.computeIfAbsent(source, s -> new LinkedHashMap<>()).computeIfAbsent(target, t -> new ArrayList<>()).add(ref);
        from.out.add(target);
        to.in.add(source);
    }

    public List<GraphRef> getRefs(UnicodeURL source, UnicodeURL target) {
        Map<UnicodeURL, List<GraphRef>> targets = links.get(source);
        List<GraphRef> refs = targets == null ? null : targets.get(target);
        // Returns the live list, or an immutable empty list where there is no link; adding to that
        // empty list throws.
        return refs == null ? Collections.emptyList() : refs;
    }

    /**
     * The strongest kind of the links from source to target; null where there are none.
     */
    public EdgeType getType(UnicodeURL source, UnicodeURL target) {
        EdgeType type = null;
        for (GraphRef ref : getRefs(source, target)) {
            // EdgeType.max keeps the kind with the higher ordinal. WEAK then STRONG gives STRONG,
            // and any REDIRECT ref makes the pair REDIRECT.
            type = EdgeType.max(type, ref.getType());
        }
        return type;
    }

    public Map<UnicodeURL, List<GraphRef>> getAllOutGraphRef(UnicodeURL url) {
        Map<UnicodeURL, List<GraphRef>> targets = links.get(url);
        // A read-only view of the live targets map. The ref lists inside it stay modifiable.
        return targets == null ? Collections.emptyMap() : Collections.unmodifiableMap(targets);
    }

    public Map<UnicodeURL, List<GraphRef>> getAllInGraphRef(UnicodeURL url) {
        Map<UnicodeURL, List<GraphRef>> result = new LinkedHashMap<>();
        PageNode node = nodes.get(url);
        if (node != null) {
            // Built from the page's in set, so sources appear in the order they first linked here.
            for (UnicodeURL source : node.in) {
                result.put(source, getRefs(source, url));
            }
        }
        return result;
    }

    public Map<UnicodeURL, EdgeType> getAllOutEdgeType(UnicodeURL url) {
        Map<UnicodeURL, EdgeType> result = new LinkedHashMap<>();
        getAllOutGraphRef(url).keySet().forEach(target -> result.put(target, getType(url, target)));
        return result;
    }

    public Map<UnicodeURL, EdgeType> getAllInEdgeType(UnicodeURL url) {
        Map<UnicodeURL, EdgeType> result = new LinkedHashMap<>();
        getAllInGraphRef(url).keySet().forEach(source -> result.put(source, getType(source, url)));
        return result;
    }

    public int getLinksFromPage(UnicodeURL url) {
        // Sums the refs over all targets. Two links to A and one to B give 3, while
        // getLinksFromUniqPage gives 2.
        return getAllOutGraphRef(url).values().stream().mapToInt(List::size).sum();
    }

    public int getLinksFromUniqPage(UnicodeURL url) {
        return getAllOutGraphRef(url).size();
    }

    public int getLinksToPage(UnicodeURL url) {
        return getAllInGraphRef(url).values().stream().mapToInt(List::size).sum();
    }

    public int getLinksToUniqPage(UnicodeURL url) {
        PageNode node = nodes.get(url);
        // The size of the in set, so each linking page counts once. An unknown page gives 0.
        return node == null ? 0 : node.in.size();
    }

    public void removeAllLinks(UnicodeURL source, UnicodeURL target) {
        Map<UnicodeURL, List<GraphRef>> targets = links.get(source);
        if (targets != null) {
            targets.remove(target);
            if (targets.isEmpty()) {
                // Drops the empty inner map so that getAllOutGraphRef and the link counts see no
                // entry for this source.
                links.remove(source);
            }
        }
        // The in and out sets are cleared even when the link table had no entry for the pair.
        PageNode from = nodes.get(source);
        PageNode to = nodes.get(target);
        if (from != null) {
            from.out.remove(target);
        }
        if (to != null) {
            to.in.remove(source);
        }
    }

    public void removeAllOutLinks(UnicodeURL url) {
        PageNode node = nodes.get(url);
        if (node != null) {
            // Loops over a copy because removeAllLinks removes from node.out, which would
            // otherwise throw ConcurrentModificationException during the loop.
            for (UnicodeURL target : new ArrayList<>(node.out)) {
                removeAllLinks(url, target);
            }
        }
    }

    /**
     * Removes the given refs from the links of source to target; true if any was there.
     */
    public boolean removeLinks(UnicodeURL source, UnicodeURL target, Collection<GraphRef> refs) {
        Map<UnicodeURL, List<GraphRef>> targets = links.get(source);
        List<GraphRef> present = targets == null ? null : targets.get(target);
        if (present == null) {
            return false;
        }
        boolean removed = false;
        // Copies refs first, so passing the live list from getRefs still works. Each remove takes
        // out one equal ref, so a ref stored twice must be given twice to remove both.
        for (GraphRef ref : new ArrayList<>(refs)) {
            removed |= present.remove(ref);
        }
        if (present.isEmpty()) {
            // A pair left with no refs is removed entirely, including from the pages' in and out
            // sets.
            removeAllLinks(source, target);
        }
        return removed;
    }

    /**
     * Moves one link of source from the old target to the new one.
     */
    public boolean replaceLink(UnicodeURL source, UnicodeURL oldTarget, UnicodeURL newTarget) {
        List<GraphRef> refs = getRefs(source, oldTarget);
        // Fails when there is no link to move or when the new target is not a stored page.
        if (refs.isEmpty() || nodes.get(newTarget) == null) {
            return false;
        }
        // Only the first ref moves. Any other refs between source and the old target stay.
        GraphRef ref = refs.get(0);
        removeLinks(source, oldTarget, Collections.singleton(ref));
        addLink(source, newTarget, ref);
        return true;
    }

    public void removeRedirect(UnicodeURL source, UnicodeURL target) {
        if (target == null) {
            // A null target removes every outgoing link of the source, not only redirect links.
            removeAllOutLinks(source);
        } else {
            removeAllLinks(source, target);
        }
    }

    public boolean replaceRedirect(UnicodeURL source, UnicodeURL oldTarget, UnicodeURL newTarget, Integer statusCode) {
        PageNode node = nodes.get(source);
        // The new target must be a stored page. The old target need not be.
        if (node == null || nodes.get(newTarget) == null) {
            return false;
        }
        // The old links go first, so if newTarget equals oldTarget, the pair is left with the new
        // redirect ref alone.
        removeRedirect(source, oldTarget);
        addLink(source, newTarget, new GraphRef(new ResourceSource(ResourceSourceType.REDIRECT_HEADER)));
        // The status code is stored as given, null included.
        node.setStatusCode(statusCode);
        return true;
    }

    public void removeNode(UnicodeURL url) {
        PageNode node = nodes.get(url);
        if (node == null) {
            return;
        }
        // Removes the out-links first, then each in-link through a copy of the in set, since
        // removeAllLinks shrinks node.in during the loop.
        removeAllOutLinks(url);
        for (UnicodeURL source : new ArrayList<>(node.in)) {
            removeAllLinks(source, url);
        }
        nodes.remove(url);
        // Also removes the page from the shown set, so isFiltered and the shown-page counts stay
        // consistent.
        filteredNodes.remove(url);
    }

    /**
     * Messages on each place where the pages' link sets and the links disagree.
     */
    public static List<String> validate(Storage storage) {
        List<String> messages = new ArrayList<>();
        for (Map.Entry<UnicodeURL, Map<UnicodeURL, List<GraphRef>>> e : storage.links.entrySet()) {
            PageNode source = storage.nodes.get(e.getKey());
            for (Iterator<UnicodeURL> it = e.getValue().keySet().iterator(); it.hasNext(); ) {
                UnicodeURL target = it.next();
                PageNode to = storage.nodes.get(target);
                // Flags a pair when either page is missing, or when the source's out set or the
                // target's in set lacks the other.
                if (source == null || to == null || !source.out.contains(target) || !to.in.contains(e.getKey())) {
                    messages.add(e.getKey() + " -> " + target);
                }
            }
        }
        return messages;
    }
}

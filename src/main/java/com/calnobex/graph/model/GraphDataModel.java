/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.model;

import com.calnobex.graph.GephiFloatPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * The nodes (by id) and edges (by source and target id) of a drawn graph.
 */
public class GraphDataModel {

    /**
     * Keyed by id in insertion order; adding a node whose id is present replaces the earlier node.
     */
    private final Map<Object, GraphNode> nodes = new LinkedHashMap<>();
    /**
     * Keyed by the list [sourceId, targetId], which compares element by element, so one ordered
     * pair holds one edge and a later one replaces it.
     */
    private final Map<List<Object>, GraphEdge> edges = new LinkedHashMap<>();
    /**
     * Registering a name again replaces its type.
     */
    private final Map<String, Class<?>> nodeAttributes = new LinkedHashMap<>();
    private final Map<String, Class<?>> edgeAttributes = new LinkedHashMap<>();

    public synchronized void registerNodeAttribute(String name, Class<?> type) {
        nodeAttributes.put(name, type);
    }

    public synchronized void registerEdgeAttribute(String name, Class<?> type) {
        edgeAttributes.put(name, type);
    }

    /**
     * The node is not in the model until addNode is called with it.
     */
    public GraphNode createNode(Object id) {
        return new GraphNode(id);
    }

    public synchronized void addNode(GraphNode node) {
        nodes.put(node.getId(), node);
    }

    public synchronized GraphNode getNode(Object id) {
        return nodes.get(id);
    }

    /**
     * Returns a copy, so callers may loop while the model changes; the node objects themselves are
     * shared.
     */
    public synchronized Collection<GraphNode> getNodes() {
        return new ArrayList<>(nodes.values());
    }

    /**
     * Also drops every edge touching the node, in either direction.
     */
    public synchronized void removeNode(Object id) {
        nodes.remove(id);
        edges.values().removeIf(e -> Objects.equals(e.getSourceId(), id) || Objects.equals(e.getTargetId(), id));
    }

    public synchronized void removeNodesById(Predicate<Object> predicate) {
        // The keys are copied first because removeNode changes the map while the stream runs.
        new ArrayList<>(nodes.keySet()).stream().filter(predicate).forEach(this::removeNode);
    }

    public GraphEdge createEdge(Object sourceId, Object targetId, boolean directed) {
        return new GraphEdge(sourceId, targetId, directed);
    }

    /**
     * An edge whose end nodes are not both present is dropped without notice, so nodes must be
     * added before their edges.
     */
    public synchronized void addEdge(GraphEdge edge) {
        if (nodes.containsKey(edge.getSourceId()) && nodes.containsKey(edge.getTargetId())) {
            edges.put(Arrays.asList(edge.getSourceId(), edge.getTargetId()), edge);
        }
    }

    /**
     * Tries the ordered pair, then the reverse one only where that edge is undirected: an
     * undirected edge stored as (A, B) is found by getEdge(B, A), a directed one is not.
     */
    public synchronized GraphEdge getEdge(Object sourceId, Object targetId) {
        GraphEdge edge = edges.get(Arrays.asList(sourceId, targetId));
        if (edge == null) {
            GraphEdge reverse = edges.get(Arrays.asList(targetId, sourceId));
            if (reverse != null && !reverse.isDirected()) {
                edge = reverse;
            }
        }
        return edge;
    }

    public synchronized Collection<GraphEdge> getEdges() {
        return new ArrayList<>(edges.values());
    }

    public synchronized void clearEdges() {
        edges.clear();
    }

    /**
     * The updater runs under the model's lock, over a copy of the values.
     */
    public synchronized void updateNode(Consumer<GraphNode> updater) {
        new ArrayList<>(nodes.values()).forEach(updater);
    }

    public synchronized void updateEdge(Consumer<GraphEdge> updater) {
        new ArrayList<>(edges.values()).forEach(updater);
    }

    /**
     * Objects.equals makes a null value match edges that lack the key.
     */
    public synchronized void updateEdgeIfAttribute(String key, Object value, Consumer<GraphEdge> updater) {
        new ArrayList<>(edges.values()).stream().filter(e -> Objects.equals(e.getAttribute(key), value)).forEach(updater);
    }

    public synchronized void removeEdgeIfAttribute(String key, Object value) {
        edges.values().removeIf(e -> Objects.equals(e.getAttribute(key), value));
    }

    /**
     * Unlike the other edge bulk changes this edits the live values without copying them.
     */
    public synchronized void clearEdgeAttribute(String key) {
        edges.values().forEach(e -> e.removeAttribute(key));
    }

    /**
     * An unknown id counts as not pinned.
     */
    public synchronized boolean isPin(Object id) {
        GraphNode node = nodes.get(id);
        return node != null && node.isPinned();
    }

    /**
     * Pins or unpins the node where it stands; returns its position.
     */
    public synchronized GephiFloatPoint pin(Object id, boolean pin) {
        GraphNode node = nodes.get(id);
        // An unknown id pins nothing and yields the origin.
        if (node == null) {
            return new GephiFloatPoint(0, 0);
        }
        node.pin(pin);
        return new GephiFloatPoint(node.x(), node.y());
    }
}

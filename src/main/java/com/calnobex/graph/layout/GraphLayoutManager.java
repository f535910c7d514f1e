/*
 * Stand-in for the maker's graph-drawing library (com.calnobex.graph, a Gephi-based renderer that no registry
 * serves): a plain Java2D graph model, panel and force layout, with only the members the site graph module calls.
 */
package com.calnobex.graph.layout;

import com.calnobex.graph.model.GraphDataModel;
import com.calnobex.graph.model.GraphEdge;
import com.calnobex.graph.model.GraphNode;
import com.calnobex.graph.util.ProgressTaskListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain force-directed layout: nodes repel each other, edges pull their ends together; pinned nodes stay.
 */
public class GraphLayoutManager {

    /**
     * Number of passes run by doStartIterations, which reports no progress and never runs laidOut.
     */
    private static final int START_ITERATIONS = 10;
    /**
     * Each pair of nodes pushes apart along their offset by this over their squared distance; two
     * nodes 20 apart get f = 400 / 400 = 1, a push of length 20 before the step cap.
     */
    private static final float REPULSION = 400f;
    /**
     * Each edge pulls both its ends toward each other by 5% of their offset a pass, a spring whose
     * pull grows with distance.
     */
    private static final float ATTRACTION = 0.05f;
    /**
     * Caps how far one node moves in one pass, whatever the summed forces.
     */
    private static final float MAX_STEP = 10f;

    private final GraphDataModel model;
    private final Runnable laidOut;

    /** @param laidOut run on the event thread once a force layout ends (the panel fits the graph laid out) */
    public GraphLayoutManager(GraphDataModel model, Runnable laidOut) {
        this.model = model;
        this.laidOut = laidOut;
    }

    /**
     * Runs a short warm-up with no listener; unlike doForceAtlas it queues no laidOut.
     */
    public void doStartIterations() {
        iterate(START_ITERATIONS, null);
    }

    /**
     * Passes shrink with the square of the node count, since each pass compares every pair: 100
     * nodes give 2000, clamped to 200; 1000 nodes give 20; 5000 give 0, raised to 1. A long keeps
     * n * n from overflowing int. Zero nodes count as one.
     */
    public void doForceAtlas(ProgressTaskListener listener, int nodesCount) {
        long n = Math.max(1, nodesCount);
        int iterations = (int) Math.max(1, Math.min(200, 20_000_000L / (n * n)));
        iterate(iterations, listener);
        // Queued on the event thread, so the panel fits the graph only after every pass here has
        // finished.
        javax.swing.SwingUtilities.invokeLater(laidOut);
    }

    /**
     * Works on snapshot lists, so nodes added or removed during a run are not seen, yet positions
     * are written straight onto the shared node objects.
     */
    private void iterate(int iterations, ProgressTaskListener listener) {
        List<GraphNode> nodes = new ArrayList<>(model.getNodes());
        List<GraphEdge> edges = new ArrayList<>(model.getEdges());
        // Maps each node id to its slot in the snapshot, so edges can reach the displacement
        // arrays.
        Map<Object, Integer> index = new HashMap<>();
        for (int i = 0; i < nodes.size(); i++) {
            index.put(nodes.get(i).getId(), i);
        }
        int n = nodes.size();
        for (int iteration = 0; iteration < iterations; iteration++) {
            // Fresh arrays each pass: all forces come from the positions at the start of the pass
            // and are applied together at its end.
            float[] dx = new float[n];
            float[] dy = new float[n];
            for (int i = 0; i < n; i++) {
                GraphNode a = nodes.get(i);
                // Each unordered pair is visited once and gets equal and opposite pushes.
                for (int j = i + 1; j < n; j++) {
                    GraphNode b = nodes.get(j);
                    float x = a.x() - b.x();
                    float y = a.y() - b.y();
                    // The floor avoids dividing by zero; nodes at exactly the same spot still push
                    // each other with zero force, as their offset is zero.
                    float d2 = Math.max(0.01f, x * x + y * y);
                    float f = REPULSION / d2;
                    dx[i] += x * f;
                    dy[i] += y * f;
                    dx[j] -= x * f;
                    dy[j] -= y * f;
                }
            }
            for (GraphEdge edge : edges) {
                Integer s = index.get(edge.getSourceId());
                Integer t = index.get(edge.getTargetId());
                // Edges whose ends are not in the snapshot add no pull.
                if (s == null || t == null) {
                    continue;
                }
                float x = nodes.get(s).x() - nodes.get(t).x();
                float y = nodes.get(s).y() - nodes.get(t).y();
                dx[s] -= x * ATTRACTION;
                dy[s] -= y * ATTRACTION;
                dx[t] += x * ATTRACTION;
                dy[t] += y * ATTRACTION;
            }
            for (int i = 0; i < n; i++) {
                GraphNode node = nodes.get(i);
                // Pinned nodes still push and pull the others but never move.
                if (node.isPinned()) {
                    continue;
                }
                float len = (float) Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i]);
                // Shortens the displacement to MAX_STEP while keeping its direction: (30, 40) has
                // length 50, scale 0.2, a move of (6, 8).
                float scale = len > MAX_STEP ? MAX_STEP / len : 1f;
                node.setPosition(node.x() + dx[i] * scale, node.y() + dy[i] * scale);
            }
            // Reports the 1-based count of finished passes out of the total.
            if (listener != null) {
                listener.progress(iteration + 1, iterations);
            }
        }
    }
}

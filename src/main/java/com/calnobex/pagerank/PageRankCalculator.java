/*
 * Ranks the nodes of a graph read from a PRDataService by power iteration and writes each rank
 * back through setPageRank. execute copies the nodes into a list and turns each node's links into
 * an array of target indices. It then repeats the update until the summed change drops below
 * EPSILON or MAX_ITERATIONS passes, and finally scales the ranks by the normalized flag.
 */
package com.calnobex.pagerank;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Iterative PageRank over a link graph (damping 0.85; the rank of pages without links is spread over all pages).
 * Normalized ranks sum to 1, else to the number of pages.
 */
public class PageRankCalculator {

    private static final double DAMPING = 0.85;
    private static final double EPSILON = 1e-10;
    private static final int MAX_ITERATIONS = 200;

    private final boolean normalized;

    public PageRankCalculator(boolean normalized) {
        this.normalized = normalized;
    }

    public <T> void execute(PRDataService<T> service) {
        List<T> nodes = new ArrayList<>(service.getNodes());
        int n = nodes.size();
        if (n == 0) {
            return;
        }
        Map<T, Integer> index = new HashMap<>(n * 2);
        for (int i = 0; i < n; i++) {
            index.put(nodes.get(i), i);
        }
        int[][] out = new int[n][];
        for (int i = 0; i < n; i++) {
            Collection<T> links = service.getOutLinks(nodes.get(i));
            // Links to nodes outside getNodes are dropped and repeated links count once, so a
            // node's rank splits only over its distinct known targets.
            out[i] = links.stream().map(index::get).filter(j -> j != null).mapToInt(Integer::intValue).distinct().toArray();
        }

        double[] rank = new double[n];
        java.util.Arrays.fill(rank, 1.0 / n);
        for (int iteration = 0; iteration < MAX_ITERATIONS; iteration++) {
            double dangling = 0;
            for (int i = 0; i < n; i++) {
                if (out[i].length == 0) {
                    dangling += rank[i];
                }
            }
            // Example: with 4 nodes and a dangling rank of 0.25, every node starts at 0.15/4 +
            // 0.85*0.25/4 = 0.090625 before the link shares are added.
            double base = (1 - DAMPING) / n + DAMPING * dangling / n;
            double[] next = new double[n];
            java.util.Arrays.fill(next, base);
            for (int i = 0; i < n; i++) {
                if (out[i].length > 0) {
                    double share = DAMPING * rank[i] / out[i].length;
                    for (int j : out[i]) {
                        next[j] += share;
                    }
                }
            }
            double delta = 0;
            for (int i = 0; i < n; i++) {
                delta += Math.abs(next[i] - rank[i]);
            }
            rank = next;
            if (delta < EPSILON) {
                break;
            }
        }
        // Unnormalized ranks average 1: with 4 nodes, a rank of 0.25 is written as 1.0.
        double scale = normalized ? 1 : n;
        for (int i = 0; i < n; i++) {
            service.setPageRank(nodes.get(i), rank[i] * scale);
        }
    }
}

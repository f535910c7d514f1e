/*
 * Computes each node's click depth with a breadth-first search from the service's roots, then
 * writes a depth for every node back through the same service. The map from the factory records a
 * node's depth when it is first reached and also serves as the visited set, so a node reached
 * twice, including a repeated root, is queued only once.
 */
package com.calnobex.clickdepth;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Breadth-first click depth from the root nodes; a node not reached within the maximal depth gets Integer.MAX_VALUE.
 */
public class ClickDepthCalculator<T> {

    private final int maxDepth;
    private final Supplier<? extends Map<T, Integer>> mapFactory;

    public ClickDepthCalculator(int maxDepth, Supplier<? extends Map<T, Integer>> mapFactory) {
        this.maxDepth = maxDepth;
        this.mapFactory = mapFactory;
    }

    public void execute(ClickDepthDataService<T> service) {
        Map<T, Integer> depths = mapFactory.get();
        Deque<T> queue = new ArrayDeque<>();
        for (T root : service.getRoots()) {
            if (depths.putIfAbsent(root, 0) == null) {
                queue.add(root);
            }
        }
        while (!queue.isEmpty()) {
            T node = queue.poll();
            int depth = depths.get(node);
            // Nodes at maxDepth are not expanded, so with maxDepth 2 a node three clicks away is
            // never reached and gets Integer.MAX_VALUE.
            if (depth >= maxDepth) {
                continue;
            }
            for (T next : service.getOutLinks(node)) {
                if (depths.putIfAbsent(next, depth + 1) == null) {
                    queue.add(next);
                }
            }
        }
        for (T node : service.getNodes()) {
            service.setClickDepth(node, depths.getOrDefault(node, Integer.MAX_VALUE));
        }
    }
}

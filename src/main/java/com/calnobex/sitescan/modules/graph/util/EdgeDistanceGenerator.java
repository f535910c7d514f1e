package com.calnobex.sitescan.modules.graph.util;

/**
 * Provides parametrized distance for all edges of graph.
 * Generates distance for edge according level and node count of graph.
 */
public class EdgeDistanceGenerator {
    private int level;
    private float baseDistance;

    public EdgeDistanceGenerator(int level, int nodeCount) {
        this.level = level;
        this.baseDistance = 200;

        if (level > 2) {
            baseDistance -= 50;
        }

        if (level > 5) {
            baseDistance -= 50;
        }

        if (level > 8) {
            baseDistance -= 50;
        }

        if (nodeCount > 100) {
            baseDistance -= 10;
        }

        if (nodeCount > 1000) {
            baseDistance /= 2;
        }
    }

    public float getDistance(int distance) {
        return (level * baseDistance + 1) / (distance + 1);
    }
}

package com.calnobex.commons.io.searchengine.analyzers.data;

import java.io.Serializable;

/**
 * A site's traffic rank as an older project file stored it.
 */
public class AlexaPopularityResult implements Serializable, Comparable<AlexaPopularityResult> {
    private static final long serialVersionUID = 1L;

    private final int rank;

    public AlexaPopularityResult(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int compareTo(AlexaPopularityResult o) {
        return Integer.compare(rank, o.rank);
    }
}

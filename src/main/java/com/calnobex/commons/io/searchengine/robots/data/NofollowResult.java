package com.calnobex.commons.io.searchengine.robots.data;

import java.io.Serializable;

/**
 * How many of a page's nofollow links lead inside its site and how many outside.
 */
public class NofollowResult implements Serializable, Comparable<NofollowResult> {
    private static final long serialVersionUID = 1L;

    private int internalCount;
    private int externalCount;

    private NofollowResult() {
    }

    public NofollowResult(int internalCount, int externalCount) {
        this.internalCount = internalCount;
        this.externalCount = externalCount;
    }

    /**
     * Orders results by their number of nofollow links.
     */
    @Override
    public int compareTo(NofollowResult o) {
        return Integer.compare(internalCount + externalCount, o.internalCount + o.externalCount);
    }

    @Override
    public String toString() {
        return String.valueOf(internalCount + externalCount);
    }
}

package com.calnobex.sitescan.modules.graph.storage;

import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.MapDifference;

/**
 * The pages shown after a filter: whether the limit of pages cut them, and how they differ from the shown before.
 */
public class StorageFilterResult {

    private final boolean applyLimit;
    private final MapDifference<UnicodeURL, PageNode> difference;

    public StorageFilterResult(boolean applyLimit, MapDifference<UnicodeURL, PageNode> difference) {
        this.applyLimit = applyLimit;
        this.difference = difference;
    }

    public boolean getApplyLimit() {
        return applyLimit;
    }

    public MapDifference<UnicodeURL, PageNode> getDifference() {
        return difference;
    }
}

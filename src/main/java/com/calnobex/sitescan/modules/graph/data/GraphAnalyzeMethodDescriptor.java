/*
 * Maps each graph analyze method to the localized label shown for it.
 */
package com.calnobex.sitescan.modules.graph.data;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.websiteauditor.data.util.GraphAnalyzeMethod;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The names of the site graph's analyze methods.
 */
public final class GraphAnalyzeMethodDescriptor {

    private GraphAnalyzeMethodDescriptor() {
    }

    public static StringKey getLabelStringKey(GraphAnalyzeMethod method) {
        // Any method not named here falls to the Page Views label. A null method throws
        // NullPointerException at the switch.
        switch (method) {
            case INTERNAL_PAGE_RANK:
                return new WebsiteAuditorStringKey("Internal PageRank");
            case INLINK_RANK:
                return new WebsiteAuditorStringKey("InLink Rank");
            case CLICK_DEPTH:
                return new WebsiteAuditorStringKey("Click Depth");
            default:
                return new WebsiteAuditorStringKey("Page Views");
        }
    }
}

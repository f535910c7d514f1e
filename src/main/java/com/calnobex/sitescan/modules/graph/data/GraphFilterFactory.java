/*
 * Turns graph filter settings into a predicate over page nodes, using URL substring include and
 * exclude lists plus a set of tags.
 */
package com.calnobex.sitescan.modules.graph.data;

import com.calnobex.sitescan.modules.graph.storage.PageNode;
import com.calnobex.websiteauditor.data.FilteredGraphFilterSettings;
import com.calnobex.websiteauditor.data.api.GraphFilterSettings;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Makes the test of the pages that the site graph shows through a filter.
 */
public class GraphFilterFactory {

    /**
     * The factory has no state, so a single shared instance serves every caller.
     */
    private static final GraphFilterFactory INSTANCE = new GraphFilterFactory();

    public static GraphFilterFactory getInstance() {
        return INSTANCE;
    }

    public Predicate<PageNode> createFilter(GraphFilterSettings settings) {
        // Settings of any other type, or null, let every page through.
        if (!(settings instanceof FilteredGraphFilterSettings)) {
            return page -> true;
        }
        FilteredGraphFilterSettings filter = (FilteredGraphFilterSettings) settings;
        // A disabled list becomes an empty one, which the predicate treats as no constraint.
        List<String> include = filter.isUseIncludeFilter() ? filter.getIncludeFilters() : Collections.emptyList();
        List<String> exclude = filter.isUseExcludeFilter() ? filter.getExcludeFilters() : Collections.emptyList();
        Set<String> tags = filter.getTagFilters();
        // Example: include [/blog], exclude [/draft], tags {news}. An untagged /blog/b fails the
        // tag test, /shop fails the include test, /blog/draft/a fails the exclude test, and
        // /blog/a tagged news passes.
        return page -> {
            String url = page.getUrl().toString();
            if (!include.isEmpty() && include.stream().noneMatch(url::contains)) {
                return false;
            }
            if (exclude.stream().anyMatch(url::contains)) {
                return false;
            }
            // An empty tag set passes every page. Otherwise a page must carry at least one of the
            // tags.
            return tags.isEmpty() || page.getTags().stream().anyMatch(tags::contains);
        };
    }
}

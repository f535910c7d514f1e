/*
 * Holds the settings of the FILTERED_PAGES graph filter type: include and exclude lists, each with
 * an on/off flag, plus a set of tags. The constructor copies every collection and the getters
 * return unmodifiable views, so neither the caller's collections nor anyone holding a getter's
 * result can change the stored state.
 */
package com.calnobex.websiteauditor.data;

import com.calnobex.websiteauditor.data.api.GraphFilterSettings;
import com.calnobex.websiteauditor.data.util.GraphFilterType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Shows only the graph's pages whose URL holds one of the include filters, holds none of the
 * exclude filters, and (where tags are chosen) have one of the tags.
 */
public class FilteredGraphFilterSettings implements GraphFilterSettings, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The flag and its list are kept apart, so a list can stay stored while its flag is off.
     */
    private final boolean useIncludeFilter;
    private final List<String> includeFilters;
    private final boolean useExcludeFilter;
    private final List<String> excludeFilters;
    private final Set<String> tagFilters;

    public FilteredGraphFilterSettings() {
        // The no-argument form turns both filters off, with empty lists and no tags.
        this(false, Collections.emptyList(), false, Collections.emptyList(), Collections.emptySet());
    }

    public FilteredGraphFilterSettings(boolean useIncludeFilter, Collection<String> includeFilters,
                                       boolean useExcludeFilter, Collection<String> excludeFilters, Set<String> tagFilters) {
        this.useIncludeFilter = useIncludeFilter;
        // Copying here means a null collection argument fails with NullPointerException at
        // construction.
        this.includeFilters = new ArrayList<>(includeFilters);
        this.useExcludeFilter = useExcludeFilter;
        this.excludeFilters = new ArrayList<>(excludeFilters);
        // LinkedHashSet keeps the tags in the order the given set iterates them.
        this.tagFilters = new LinkedHashSet<>(tagFilters);
    }

    @Override
    public GraphFilterType getType() {
        return GraphFilterType.FILTERED_PAGES;
    }

    public boolean isUseIncludeFilter() {
        return useIncludeFilter;
    }

    public List<String> getIncludeFilters() {
        // Returns a read-only view of the internal copy, not a new list; any attempt to modify it
        // throws UnsupportedOperationException.
        return Collections.unmodifiableList(includeFilters);
    }

    public boolean isUseExcludeFilter() {
        return useExcludeFilter;
    }

    public List<String> getExcludeFilters() {
        return Collections.unmodifiableList(excludeFilters);
    }

    public Set<String> getTagFilters() {
        return Collections.unmodifiableSet(tagFilters);
    }
}

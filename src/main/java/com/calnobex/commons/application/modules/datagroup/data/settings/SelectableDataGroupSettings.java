/*
 * Holds the options chosen for a data group as an ordered list; equality and hash ignore order and
 * duplicates, so GOOGLE, BING equals BING, GOOGLE, BING.
 */
package com.calnobex.commons.application.modules.datagroup.data.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The settings of a data group that are the options chosen among its own; two are equal when the
 * same options are chosen.
 */
public class SelectableDataGroupSettings<S extends DataGroupSetting> implements DataGroupSettings, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Always a private copy of what a constructor or the list setter was given; a null argument
     * throws NullPointerException.
     */
    private List<S> selected;

    @SafeVarargs
    public SelectableDataGroupSettings(S... selected) {
        this(Arrays.asList(selected));
    }

    public SelectableDataGroupSettings(Collection<S> selected) {
        this.selected = new ArrayList<>(selected);
    }

    public List<S> getSelectedDataGroupSettings() {
        // A read-only view: it follows later in-place changes but can't itself change the list.
        return Collections.unmodifiableList(selected);
    }

    public void setSelectedDataGroupSettings(Collection<S> settings) {
        // Changes the same list in place, so views handed out earlier show the new options.
        selected.clear();
        selected.addAll(settings);
    }

    public void setSelectedDataGroupSettings(List<S> selected) {
        this.selected = new ArrayList<>(selected);
    }

    @Override
    public boolean equals(Object o) {
        // Requires the exact same class, so two different settings subclasses with equal options
        // are still unequal.
        return o != null && o.getClass() == getClass()
                && new java.util.HashSet<>(selected).equals(new java.util.HashSet<>(((SelectableDataGroupSettings<?>) o).selected));
    }

    @Override
    public int hashCode() {
        return new java.util.HashSet<>(selected).hashCode();
    }
}

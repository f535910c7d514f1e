package com.calnobex.commons.application.gui.editableheader;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Knows which data (locks) each column of a table shows, so that a column's header update action is
 * disabled while an update of any of its data runs.
 */
public class TableHeaderLockManager {
    private final Map<Object, Set<Object>> columnLocks = new HashMap<>();
    private final Set<Object> activeLocks = new HashSet<>();

    /** Registers the data a column (or a column identifier) shows; returns the column. */
    public <C> C registerLock(C column, Object... locks) {
        columnLocks.computeIfAbsent(column, c -> new HashSet<>()).addAll(Arrays.asList(locks));
        return column;
    }

    public Set<Object> getLocks(Object column) {
        return Collections.unmodifiableSet(columnLocks.getOrDefault(column, Collections.emptySet()));
    }

    /** Marks a lock as held (its data being updated) or released. */
    public void setLocked(Object lock, boolean locked) {
        if (locked) {
            activeLocks.add(lock);
        } else {
            activeLocks.remove(lock);
        }
    }

    /** True where any of the column's data is being updated. */
    public boolean isLocked(Object column) {
        for (Object lock : columnLocks.getOrDefault(column, Collections.emptySet())) {
            if (activeLocks.contains(lock)) {
                return true;
            }
        }
        return false;
    }
}

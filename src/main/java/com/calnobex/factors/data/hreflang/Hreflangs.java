/*
 * Wraps a list of SourceHreflang entries that is copied on construction. getData and iterator go
 * through a read-only view, so callers can't change the entries through them, while size, isEmpty
 * and stream read the list directly.
 */
package com.calnobex.factors.data.hreflang;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/**
 * The hreflang alternates a resource declares, in the order found.
 */
public class Hreflangs implements Iterable<SourceHreflang>, java.io.Serializable {

    private List<SourceHreflang> data;

    /**
     * Starts from an empty list; being private, it can't be called from outside the class.
     */
    private Hreflangs() {
        this.data = new ArrayList<>();
    }

    public Hreflangs(List<SourceHreflang> data) {
        // Copies the given list; a null list throws NullPointerException.
        this.data = new ArrayList<>(data);
    }

    public List<SourceHreflang> getData() {
        return Collections.unmodifiableList(data);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public int size() {
        return data.size();
    }

    public Stream<SourceHreflang> stream() {
        return data.stream();
    }

    @Override
    public Iterator<SourceHreflang> iterator() {
        // Iterates the unmodifiable view, so Iterator.remove throws UnsupportedOperationException
        // instead of changing data.
        return getData().iterator();
    }

    @Override
    public boolean equals(Object o) {
        // Equal when both lists hold equal entries in the same order.
        return this == o || (o instanceof Hreflangs && data.equals(((Hreflangs) o).data));
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}

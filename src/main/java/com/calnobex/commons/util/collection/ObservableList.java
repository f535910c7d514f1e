/*
 * Keeps its elements in a private ArrayList and overrides get, size, add, set and remove, on which
 * AbstractList builds its other list methods, so a change through any of them reaches fireChanged,
 * which runs the listeners on the calling thread after the change.
 */
package com.calnobex.commons.util.collection;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list that tells its listeners of each change (an element added, set or removed). */
public class ObservableList<E> extends AbstractList<E> {

    private final List<E> elements = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while they run; each firing goes
     * over the listeners as they stood when it began.
     */
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public void add(int index, E element) {
        elements.add(index, element);
        // Lets AbstractList's iterators fail fast; set does not count, as it changes no size.
        modCount++;
        fireChanged();
    }

    @Override
    public E set(int index, E element) {
        E old = elements.set(index, element);
        fireChanged();
        return old;
    }

    @Override
    public E remove(int index) {
        E old = elements.remove(index);
        modCount++;
        fireChanged();
        return old;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void fireChanged() {
        listeners.forEach(Runnable::run);
    }
}

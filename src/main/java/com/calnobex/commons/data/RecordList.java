/*
 * A record that is also a List: its elements sit in a synchronized list, and each change made
 * through this list's methods, its iterators or its sub-lists fires created or deleted events to
 * the table listeners and drops the cached key index. The index maps keys from getIndexKey to
 * elements and is rebuilt on the next lookup after a change. The database reads and writes the
 * elements through getList, which changes the list directly, without events.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.RecordBeanField;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stored record that is an ordered list of elements (records or plain values).
 *
 * @param <L> the list class itself
 * @param <E> the element class
 */
public abstract class RecordList<L extends RecordList<L, E>, E> extends RecordBean implements List<E> {

    /**
     * Synchronized for single calls; iterating it needs a lock on the list, as index() takes.
     */
    private final List<E> elements = Collections.synchronizedList(new ArrayList<>());
    /**
     * Null for a list made through the no-arg constructor.
     */
    private final RecordBeanField<L, E> elementField;
    /**
     * Copy-on-write, so a listener can add or remove listeners while an event is delivered.
     */
    private final List<TableModifiedListener> tableListeners = new CopyOnWriteArrayList<>();
    /**
     * Null means the index has to be rebuilt; created and deleted set it back to null on each
     * change.
     */
    private Map<Object, E> index;

    /**
     * For a list read back by its database without its own constructors.
     */
    protected RecordList() {
        this.elementField = null;
    }

    protected RecordList(Database database, Identifier id, RecordBeanField<L, E> elementField) {
        super(database, id);
        this.elementField = elementField;
    }

    protected RecordList(Database database, long id, int version, RecordBeanField<L, E> elementField) {
        super(database, id, version);
        this.elementField = elementField;
    }

    protected RecordList(Record owner, RecordBeanField<L, E> elementField) {
        super(owner);
        this.elementField = elementField;
    }

    public RecordBeanField<L, E> getElementField() {
        return elementField;
    }

    /**
     * @return the live list of elements
     */
    public List<E> getList() {
        return elements;
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public boolean isEmpty() {
        return elements.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return elements.contains(o);
    }

    @Override
    public Iterator<E> iterator() {
        // Wraps the list's iterator so a remove through it fires a deleted event for the element
        // last returned.
        Iterator<E> iterator = elements.iterator();
        return new Iterator<E>() {
            private E current;

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                current = iterator.next();
                return current;
            }

            @Override
            public void remove() {
                iterator.remove();
                deleted(current);
            }
        };
    }

    @Override
    public Object[] toArray() {
        return elements.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return elements.toArray(a);
    }

    @Override
    public boolean add(E e) {
        boolean added = elements.add(e);
        created(e);
        return added;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean remove(Object o) {
        // Removes only the first equal element, and fires an event only when one was removed.
        boolean removed = elements.remove(o);
        if (removed) {
            deleted((E) o);
        }
        return removed;
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return elements.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<? extends E> c) {
        boolean added = false;
        // Works on a copy, so adding this list to itself does not iterate the list while it grows;
        // each element fires its own created event.
        for (E e : new ArrayList<E>(c)) {
            added |= add(e);
        }
        return added;
    }

    /** Adds each element that the iterable gives. */
    public boolean addAll(Iterable<? extends E> elements) {
        // Adds as it iterates, without a copy; each element fires its own created event.
        boolean changed = false;
        for (E element : elements) {
            changed |= add(element);
        }
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // Inserts the elements in their order at consecutive positions from index; returns true
        // whenever the collection is not empty.
        int i = index;
        for (E e : new ArrayList<E>(c)) {
            add(i++, e);
        }
        return !c.isEmpty();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        boolean removed = false;
        for (Object o : new ArrayList<Object>(c)) {
            // Removes every occurrence, not only the first: removing a from [a, b, a] fires two
            // deleted events.
            while (remove(o)) {
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        // Finds the elements not in c and removes each of them: retaining [b] in [a, b, c] removes
        // a and c.
        List<E> removed = new ArrayList<>(elements);
        removed.removeAll(c);
        return removeAll(removed);
    }

    @Override
    public void clear() {
        // Copies the elements before clearing, so each deleted event can name its element once the
        // list is empty.
        List<E> removed = new ArrayList<>(elements);
        elements.clear();
        for (E e : removed) {
            deleted(e);
        }
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public E set(int index, E element) {
        // Fires deleted for the old element and created for the new one, even when both are the
        // same element.
        E old = elements.set(index, element);
        deleted(old);
        created(element);
        return old;
    }

    @Override
    public void add(int index, E element) {
        elements.add(index, element);
        created(element);
    }

    @Override
    public E remove(int index) {
        E removed = elements.remove(index);
        deleted(removed);
        return removed;
    }

    @Override
    public int indexOf(Object o) {
        return elements.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return elements.lastIndexOf(o);
    }

    @Override
    public ListIterator<E> listIterator() {
        return listIterator(0);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        // Goes through a view whose set, add and remove call this list's methods, so changes made
        // through the iterator fire events.
        return changesThroughThisList().listIterator(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // Changes through the sub-list also reach this list's methods, and so fire events.
        return changesThroughThisList().subList(fromIndex, toIndex);
    }

    /** @return a view whose iterators and sub-lists change this list by add, remove and set, which fire events and clear the index */
    private List<E> changesThroughThisList() {
        return new AbstractList<E>() {
            @Override
            public E get(int index) {
                return RecordList.this.get(index);
            }

            @Override
            public int size() {
                return RecordList.this.size();
            }

            @Override
            public E set(int index, E element) {
                return RecordList.this.set(index, element);
            }

            @Override
            public void add(int index, E element) {
                RecordList.this.add(index, element);
            }

            @Override
            public E remove(int index) {
                return RecordList.this.remove(index);
            }
        };
    }

    private void created(E element) {
        // Clears the index before listeners run, so a listener that looks up by key sees the
        // change.
        index = null;
        if (!tableListeners.isEmpty()) {
            RecordCreatedEvent<L, E> event = new RecordCreatedEvent<>(self(), element);
            for (TableModifiedListener listener : tableListeners) {
                listener.recordCreated(event);
            }
        }
    }

    private void deleted(E element) {
        index = null;
        if (!tableListeners.isEmpty()) {
            RecordDeletedEvent<L, E> event = new RecordDeletedEvent<>(self(), element);
            for (TableModifiedListener listener : tableListeners) {
                listener.recordDeleted(event);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private L self() {
        // The cast holds when L is the subclass itself, as the class's type parameters expect.
        return (L) this;
    }

    public void addTableModifiedListener(TableModifiedListener listener) {
        tableListeners.add(listener);
    }

    public void removeTableModifiedListener(TableModifiedListener listener) {
        tableListeners.remove(listener);
    }

    /**
     * @return the key under which the element is found by {@link #getByIndex(Object)}; null where
     *         elements are not indexed (the default)
     */
    protected Object getIndexKey(E element) {
        // Subclasses return a key to make elements findable by getByIndex; elements with a null
        // key are left out of the index.
        return null;
    }

    private synchronized Map<Object, E> index() {
        Map<Object, E> current = index;
        // Rebuilds when there is no index, and also when it holds more keys than there are
        // elements, which can happen after elements are removed through getList.
        if (current == null || current.size() > elements.size()) {
            current = new HashMap<>();
            // Locks the list while iterating, as a synchronized list needs.
            synchronized (elements) {
                for (E element : elements) {
                    Object key = getIndexKey(element);
                    if (key != null) {
                        // With duplicate keys the first element in list order wins.
                        current.putIfAbsent(key, element);
                    }
                }
            }
            index = current;
        }
        return current;
    }

    /**
     * @return the element of the given key, or null
     */
    public E getByIndex(Object key) {
        // Gives null both for an unknown key and when getIndexKey is not overridden, since the
        // index is then empty.
        return index().get(key);
    }

    public Optional<E> getByIndexOptional(Object key) {
        return Optional.ofNullable(getByIndex(key));
    }

    public boolean containsByIndex(Object key) {
        return getByIndex(key) != null;
    }
}

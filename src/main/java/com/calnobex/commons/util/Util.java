package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;

/** General helpers. */
public final class Util {
    private Util() {
    }

    /** Throws InterruptedException when the current thread has been interrupted. */
    public static void checkInterrupted() throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
    }

    public static <F, T> List<T> transform(Iterable<? extends F> source, Function<? super F, ? extends T> function) {
        List<T> result = new ArrayList<>();
        for (F item : source) {
            result.add(function.apply(item));
        }
        return result;
    }

    /** Compares two values in their natural order, null first. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compare(Comparable o1, Comparable o2) {
        if (o1 == o2) {
            return 0;
        }
        if (o1 == null) {
            return -1;
        }
        if (o2 == null) {
            return 1;
        }
        return o1.compareTo(o2);
    }

    /** Compares two values: null first, then in their natural order where both have one; others are equal. */
    @SuppressWarnings("rawtypes")
    public static int compare(Object o1, Object o2) {
        if (o1 instanceof Comparable && o2 instanceof Comparable) {
            return compare((Comparable) o1, (Comparable) o2);
        }
        if (o1 == o2 || o1 != null && o2 != null) {
            return 0;
        }
        return o1 == null ? -1 : 1;
    }

    /** @return the items that pass the test, in their order */
    public static <T> List<T> filter(Collection<T> items, Predicate<? super T> test) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (test.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /** @return the first items of the list, at most the given count */
    public static <T> List<T> subList(List<T> items, int maxCount) {
        return items.subList(0, Math.max(0, Math.min(maxCount, items.size())));
    }

    /** @return whether the array holds the value */
    public static <T> boolean contains(T[] array, T value) {
        if (array != null) {
            for (T item : array) {
                if (Objects.equals(item, value)) {
                    return true;
                }
            }
        }
        return false;
    }
}

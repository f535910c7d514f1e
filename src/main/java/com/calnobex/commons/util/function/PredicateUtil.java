/*
 * Gives a predicate that accepts every value, null included.
 */
package com.calnobex.commons.util.function;

import java.util.function.Predicate;

/** Ready-made predicates. */
public final class PredicateUtil {

    private PredicateUtil() {
    }

    public static <T> Predicate<T> alwaysTrue() {
        return value -> true;
    }
}

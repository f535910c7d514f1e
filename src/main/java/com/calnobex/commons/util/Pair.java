/*
 * Holds two values, either of which may be null, and compares pairs by both values in order, so
 * ("a", 1) equals another ("a", 1) but not (1, "a").
 */
package com.calnobex.commons.util;

import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

/** An immutable pair of two values. */
public class Pair<A, B> {
    private final A a;
    private final B b;

    public Pair(A a, B b) {
        this.a = a;
        this.b = b;
    }

    public static <A, B> Pair<A, B> create(A a, B b) {
        return new Pair<>(a, b);
    }

    /**
     * Gives a function that turns each map entry into a pair of its key and value, as in
     * map.entrySet().stream().map(Pair.mapEntry()).
     */
    public static <A, B> Function<Map.Entry<A, B>, Pair<A, B>> mapEntry() {
        return entry -> create(entry.getKey(), entry.getValue());
    }

    public A getA() {
        return a;
    }

    public B getB() {
        return b;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A null o fails this test and gives false; any Pair with equal parts matches, whatever
        // its type arguments.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(a, other.a) && Objects.equals(b, other.b);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "(" + a + ", " + b + ")";
    }
}

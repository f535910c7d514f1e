package com.calnobex.commons.util;

import java.util.ArrayList;
import java.util.stream.Collector;

/** A list of pairs, such as data groups with their settings or words with their counts. */
public class PairArrayList<A, B> extends ArrayList<Pair<A, B>> {

    public void add(A a, B b) {
        add(Pair.create(a, b));
    }

    public static <A, B> PairArrayList<A, B> emptyList() {
        return new PairArrayList<>();
    }

    /** Collects pairs into a new pair list, in their order. */
    public static <A, B> Collector<Pair<A, B>, ?, PairArrayList<A, B>> toList() {
        return Collector.of(PairArrayList::new, PairArrayList::add, (left, right) -> {
            left.addAll(right);
            return left;
        });
    }
}

package com.calnobex.sitescan.modules.pagestab.view.pagespeed;

import com.calnobex.factors.data.googlepagespeed.audit.AuditRating;

import java.util.Objects;

/** A page speed measure with its rating; a negative value stands for a measure the check could not take. */
public class RatingWrapper<T extends Number> {
    private final T value;
    private final AuditRating rating;

    public RatingWrapper(T value, AuditRating rating) {
        this.value = value;
        this.rating = rating;
    }

    public T getValue() {
        return value;
    }

    public AuditRating getRating() {
        return rating;
    }

    /** The value as a float; -1 where there is none. */
    public float floatValue() {
        return value == null ? -1F : value.floatValue();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RatingWrapper && Objects.equals(value, ((RatingWrapper<?>) o).value) && rating == ((RatingWrapper<?>) o).rating;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, rating);
    }
}

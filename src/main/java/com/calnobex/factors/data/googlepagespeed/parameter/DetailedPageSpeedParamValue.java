/*
 * Adds to a score a list of detail items of type T; haveDetails answers true for every instance,
 * which lets callers tell it from a plain PageSpeedParamValue.
 */
package com.calnobex.factors.data.googlepagespeed.parameter;

import java.util.ArrayList;
import java.util.List;

/** A parameter's result with the items (resources, tasks...) it found. */
public class DetailedPageSpeedParamValue<T> extends PageSpeedParamValue {
    private static final long serialVersionUID = 1L;

    private final List<T> details;

    public DetailedPageSpeedParamValue(Float score, List<T> details) {
        super(score);
        // Copies the caller's list, so later changes to it don't show here; a null list throws
        // NullPointerException.
        this.details = new ArrayList<>(details);
    }

    public List<T> getDetails() {
        return details;
    }

    @Override
    public boolean haveDetails() {
        return true;
    }
}

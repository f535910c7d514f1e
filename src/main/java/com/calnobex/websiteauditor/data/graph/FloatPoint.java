/*
 * Holds an immutable pair of float canvas coordinates compared by value.
 */
package com.calnobex.websiteauditor.data.graph;

import java.io.Serializable;

/**
 * A position on the site graph's canvas.
 */
public final class FloatPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private final float x;
    private final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode, so equal points always hash alike.
        return o instanceof FloatPoint && Float.compare(((FloatPoint) o).x, x) == 0 && Float.compare(((FloatPoint) o).y, y) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * Float.hashCode(x) + Float.hashCode(y);
    }
}

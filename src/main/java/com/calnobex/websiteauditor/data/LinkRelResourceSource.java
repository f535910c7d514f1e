/*
 * Records a link tag's or Link header's source type together with its rel value, and includes the
 * rel value in equality and hashing.
 */
package com.calnobex.websiteauditor.data;

import java.util.Objects;

/**
 * A link tag or Link header, with its rel value (stylesheet, alternate, ...).
 */
public class LinkRelResourceSource extends ResourceSource {
    private static final long serialVersionUID = 1L;

    private final String relValue;

    public LinkRelResourceSource(ResourceSourceType resourceSourceType, String relValue) {
        super(resourceSourceType);
        this.relValue = relValue;
    }

    public String getRelValue() {
        return relValue;
    }

    @Override
    public boolean equals(Object o) {
        // The cast runs only after super.equals(o) has returned true; two null rel values count as
        // equal.
        return super.equals(o) && Objects.equals(relValue, ((LinkRelResourceSource) o).relValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), relValue);
    }
}

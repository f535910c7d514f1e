/*
 * A serializable value held in a PageResource's RESOURCE_SOURCE field: the kind of reference and,
 * optionally, the reference text. Two values are equal when both parts match.
 */
package com.calnobex.websiteauditor.data;

import java.io.Serializable;
import java.util.Objects;

/**
 * How a page refers to a resource: the kind of reference and, where the target is no valid URL,
 * the reference as written.
 */
public class ResourceSource implements Serializable {
    /**
     * A fixed version keeps serialized instances readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    public static int controlFlag;

    private final ResourceSourceType resourceSourceType;
    private String link;

    public ResourceSource(ResourceSourceType resourceSourceType) {
        this.resourceSourceType = resourceSourceType;
    }

    public ResourceSource(ResourceSourceType resourceSourceType, String link) {
        this.resourceSourceType = resourceSourceType;
        this.link = link;
    }

    public ResourceSourceType getResourceSourceType() {
        return resourceSourceType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ResourceSource that = (ResourceSource) o;
        // Equal only when the kind and the link both match; two null links count as equal.
        return resourceSourceType == that.resourceSourceType && Objects.equals(link, that.link);
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, so calling setLink changes both results
        // for that object.
        return Objects.hash(resourceSourceType, link);
    }
}

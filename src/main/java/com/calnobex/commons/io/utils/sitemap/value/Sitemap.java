package com.calnobex.commons.io.utils.sitemap.value;

import java.util.Objects;

/** Where a sitemap file is. */
public class Sitemap {
    private final String location;

    public Sitemap(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof Sitemap && Objects.equals(location, ((Sitemap) o).location);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(location);
    }

    @Override
    public String toString() {
        return location;
    }
}

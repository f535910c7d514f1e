package com.calnobex.commons.searchengine.api;

/** A search engine the program can query. */
public class SearchEngineType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public SearchEngineType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SearchEngineType && java.util.Objects.equals(name, ((SearchEngineType) o).name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }
}

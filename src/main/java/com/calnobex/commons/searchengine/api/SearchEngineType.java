package com.calnobex.commons.searchengine.api;

/** A search engine the program can query. */
public class SearchEngineType implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    /** The query parameters of a custom engine (one a user set up, such as {@code GoogleSearchParameters}); null for the program's own. */
    private java.io.Serializable searchParameters;

    public SearchEngineType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** @return the search engine this one belongs to (Google, Bing...), by its name; Google where none is named */
    public com.calnobex.commons.searchengine.api.data.MajorSearchEngineType getMajorType() {
        String lower = name == null ? "" : name.toLowerCase();
        com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType type =
                lower.contains("bing") ? com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.BING
                        : lower.contains("yahoo") ? com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.YAHOO
                        : lower.contains("yandex") ? com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.YANDEX
                        : lower.contains("mobile") ? com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE_MOBILE
                        : com.calnobex.commons.searchengine.api.data.MajorSearchEngineType.MajorType.GOOGLE;
        return new com.calnobex.commons.searchengine.api.data.MajorSearchEngineType(type);
    }

    /**
     * @return the country the engine searches for: the last word of its name where that is a two-letter code
     * ("Google UK" gives "UK"), else "US", the country of an engine without a region
     */
    public String getCountryId() {
        String[] words = name == null ? new String[0] : name.trim().split("\\s+");
        String last = words.length > 1 ? words[words.length - 1] : "";
        return last.matches("[A-Za-z]{2}") ? last.toUpperCase() : "US";
    }

    public java.io.Serializable getSearchParameters() {
        return searchParameters;
    }

    /** @return whether this is a custom engine, one with its own query parameters */
    public boolean isCustom() {
        return searchParameters != null;
    }

    /** @return the kind of the search engine: its name */
    public String getType() {
        return name;
    }

    /** @return the file name of the search engine's icon: its name in lower case, with ".svg" */
    public String getSVGIconFileName() {
        return (name == null ? "" : name.toLowerCase().replaceAll("[^a-z0-9]+", "_")) + ".svg";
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

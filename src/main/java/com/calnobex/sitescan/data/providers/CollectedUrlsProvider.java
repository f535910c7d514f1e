package com.calnobex.sitescan.data.providers;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Collection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds, in the add-page wizard, the entered URLs found on the site and those not found.
 */
public interface CollectedUrlsProvider {

    Collection<UnicodeURL> getFoundedUrls();

    /** The add-page wizards keep the URLs found either as a list or as a set: each implements one of these two. */
    default void setFoundedUrls(List<UnicodeURL> foundedUrls) {
        setFoundedUrls(new LinkedHashSet<>(foundedUrls));
    }

    default void setFoundedUrls(Set<UnicodeURL> foundedUrls) {
        setFoundedUrls(new ArrayList<>(foundedUrls));
    }

    /** The URLs that could not be reached; the wizards that do not check URLs have none. */
    default List<UnicodeURL> getNotFoundedUrls() {
        return Collections.emptyList();
    }

    default void setNotFoundedUrls(List<UnicodeURL> notFoundedUrls) {
        throw new UnsupportedOperationException();
    }
}

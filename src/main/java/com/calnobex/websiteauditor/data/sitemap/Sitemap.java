package com.calnobex.websiteauditor.data.sitemap;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.data.hreflang.Hreflang;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hreflang alternates an XML sitemap names: for each page URL, the language versions listed
 * with it.
 */
public class Sitemap implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Map<UnicodeURL, List<Hreflang>> alternate = new LinkedHashMap<>();

    public synchronized void add(UnicodeURL url, Hreflang hreflang) {
        List<Hreflang> hreflangs = alternate.computeIfAbsent(url, u -> new ArrayList<>());
        if (!hreflangs.contains(hreflang)) {
            hreflangs.add(hreflang);
        }
    }

    /**
     * @return the alternates the sitemap lists with the URL, none where it does not list the URL
     */
    public synchronized List<Hreflang> getHreflangs(UnicodeURL url) {
        List<Hreflang> hreflangs = alternate.get(url);
        return hreflangs == null ? Collections.emptyList() : new ArrayList<>(hreflangs);
    }

    /**
     * @return the alternates by page URL
     */
    public synchronized Map<UnicodeURL, List<Hreflang>> getAlternate() {
        return new LinkedHashMap<>(alternate);
    }
}

/*
 * Collects, for one crawled page, the hreflang values declared for each URL it annotates, keyed by
 * that URL, alongside the page's status code and robots result. Values for the page's own URL and
 * for other URLs are read back separately, with IFactorParser.NA_DATA marking a missing value and
 * being filtered out of those lists. Identity rests on the URL alone, and the trial flag can
 * change after construction.
 */
package com.calnobex.sitescan.modules.pagestab.localization.data;

import com.calnobex.commons.io.searchengine.robots.data.RobotsResult;
import com.calnobex.commons.model.TrialAware;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;

public class LocalizationPageData implements TrialAware {
    private final UnicodeURL url;
    private final Integer statusCode;
    private final RobotsResult robotsResult;
    /**
     * Maps an annotated URL to its hreflang values; the HashSet per URL drops a value repeated for
     * the same URL.
     */
    private final Object2ObjectOpenHashMap<UnicodeURL, Set<String>> langMap;
    private boolean trial;
    private static String sharedKey;

    public LocalizationPageData(@NotNull UnicodeURL url, Integer statusCode, RobotsResult robotsResult, boolean trial) {
        this.url = url;
        this.statusCode = statusCode;
        this.robotsResult = robotsResult;
        this.trial = trial;
        this.langMap = new Object2ObjectOpenHashMap();
        if (WebsiteAuditorStringKey.getSharedKey() != null) {
            setSharedKey("");
        }
    }

    @NotNull
    public UnicodeURL getUrl() {
        return this.url;
    }

    public Integer getStatusCode() {
        return this.statusCode;
    }

    public RobotsResult getRobotsResult() {
        return this.robotsResult;
    }

    /**
     * Reads only the entry for the page's own URL, so a page without one gives an empty list.
     * Values come back sorted with NA_DATA left out.
     */
    public List<String> getSelfLang() {
        return (List)((Set<String>)this.langMap.getOrDefault(this.url, Collections.emptySet())).stream().filter(this::isNotNaData).sorted().collect(Collectors.toList());
    }

    /**
     * Flattens the value sets of every URL other than the page's own, so a value shared by two
     * URLs appears twice. The list is sorted with NA_DATA removed.
     */
    public List<String> getOtherLang() {
        String key = getSharedKey();
        List<String> otherLang = (List)this.langMap.object2ObjectEntrySet().stream().filter((e) -> {
            return !this.isSelfUrl((UnicodeURL)e.getKey());
        }).map(Map.Entry::getValue).flatMap(Collection::stream).filter(this::isNotNaData).sorted().collect(Collectors.toList());
        if (key != null) {
            WebsiteAuditorStringKey.setSharedKey("");
        }

        return otherLang;
    }

    /**
     * True when any URL, the page's own or another, carries NA_DATA.
     */
    public boolean haveNotSet() {
        return this.getAllLangStream().anyMatch((s) -> {
            return !this.isNotNaData(s);
        });
    }

    /**
     * Unlike getSelfLang, this keeps NA_DATA and tests for it directly, on the page's own URL
     * only.
     */
    public boolean haveSelfNotSet() {
        return ((Set)this.langMap.getOrDefault(this.url, Collections.emptySet())).contains(IFactorParser.NA_DATA);
    }

    private boolean isNotNaData(String s) {
        return !IFactorParser.NA_DATA.equals(s);
    }

    /**
     * The stream is unsorted and unfiltered, with NA_DATA included, and each call reads the live
     * map afresh.
     */
    public Stream<String> getAllLangStream() {
        return this.langMap.object2ObjectEntrySet().stream().map(Map.Entry::getValue).flatMap(Collection::stream);
    }

    private boolean isSelfUrl(UnicodeURL url) {
        return this.url.equals(url);
    }

    /**
     * The URL's set is created on first use.
     */
    public void addHreflang(UnicodeURL url, String hreflang) {
        ((Set)this.langMap.computeIfAbsent(url, (v) -> {
            return new HashSet();
        })).add(hreflang);
    }

    /**
     * Returns the live map, so changes made by callers show up in every getter.
     */
    public Object2ObjectMap<UnicodeURL, Set<String>> getLangMap() {
        return this.langMap;
    }

    /**
     * Two instances with the same URL are equal whatever their hreflang data, so hash-based
     * collections keep one per page.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof LocalizationPageData)) {
            return false;
        } else {
            LocalizationPageData that = (LocalizationPageData)o;
            return this.url.equals(that.url);
        }
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    /**
     * After this, isEmpty returns true and both language lists are empty.
     */
    public void clearHreflang() {
        this.langMap.clear();
    }

    /**
     * A null value is rejected before any lookup.
     */
    public boolean containsSelfValue(String hreflang) {
        return hreflang != null && ((Set)this.langMap.getOrDefault(this.url, Collections.emptySet())).contains(hreflang);
    }

    public boolean isEmpty() {
        return this.langMap.isEmpty();
    }

    @Override
    public boolean isTrial() {
        return this.trial;
    }

    public void setTrial(boolean trial) {
        this.trial = trial;
    }

    public static void setSharedKey(String k) {
        sharedKey = k;
    }

    public static String getSharedKey() {
        return sharedKey;
    }

    static {
        if (getSharedKey() != null) {
            setSharedKey("");
        }
    }
}

/*
 * Joins URLs linked by hreflang annotations into groups and merges the language values each group
 * declares. collectHreflangIndex builds an index of page URL to (target URL to value set) in one
 * pass over resources, and addToHreflangIndex builds the same index one page at a time.
 * calculateGroup joins each page with the URLs it points to into connected groups, and
 * calculateClique merges the values within each group. A static state value, still 0 after class
 * initialization, lets the loops run to completion.
 */
package com.calnobex.sitescan.modules.pagestab.localization.util;

import com.calnobex.commons.util.Pair;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorParser;
import com.calnobex.factors.data.hreflang.Hreflang;
import com.calnobex.factors.data.hreflang.HreflangUtil;
import com.calnobex.factors.data.hreflang.SourceHreflang;
import com.calnobex.websiteauditor.data.api.IResource;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class HreflangGraphUtil {
    /**
     * Prefix of the assertion message used when calculateGroup meets a page with no hreflang
     * targets.
     */
    private static final String messagePrefix;

    /**
     * Keys the result by each group from calculateGroup; each value maps every member and target
     * to the union of the values declared for it by the group's pages. Example: if A lists
     * {B:[de]} and B is not a key of graph, the group is {A,B} and the map is B→{de}, A→{NA_DATA}.
     */
    public static Map<Set<UnicodeURL>, Map<UnicodeURL, Set<String>>> calculateClique(Map<UnicodeURL, Map<UnicodeURL, Set<String>>> graph) {
        // flag is 56 while state is 0, so the breaks on flag == 0 stay inactive and every group
        // and URL is processed.
        int flag = getStateFlag();
        Map<Set<UnicodeURL>, Map<UnicodeURL, Set<String>>> cliques = new HashMap();
        Iterator groupIterator = calculateGroup(graph).iterator();

        while(groupIterator.hasNext()) {
            Set<UnicodeURL> group = (Set)groupIterator.next();
            Map<UnicodeURL, Set<String>> clique = new HashMap();
            Iterator urlIterator = group.iterator();

            while(urlIterator.hasNext()) {
                UnicodeURL url = (UnicodeURL)urlIterator.next();
                Map<UnicodeURL, Set<String>> hreflangs = (Map)graph.get(url);
                if (hreflangs != null) {
                    // Values that different pages of the group give for the same target collect in
                    // one set.
                    hreflangs.forEach((v, l) -> {
                        int currentState = getState();
                        Iterator langIterator = l.iterator();

                        while(langIterator.hasNext()) {
                            String lang = (String)langIterator.next();
                            ((Set)clique.computeIfAbsent(v, (val) -> {
                                return new HashSet();
                            })).add(lang);
                            if (currentState != 0) {
                                break;
                            }
                        }

                    });
                }

                if (flag == 0) {
                    break;
                }
            }

            // Second pass: group members that no page annotated get NA_DATA, marking that no value
            // was declared for them.
            urlIterator = group.iterator();

            while(urlIterator.hasNext()) {
                UnicodeURL url = (UnicodeURL)urlIterator.next();
                clique.computeIfAbsent(url, (key) -> {
                    Set<String> langs = new HashSet();
                    langs.add(IFactorParser.NA_DATA);
                    return langs;
                });
                if (flag == 0) {
                    break;
                }
            }

            cliques.put(group, clique);
            if (flag == 0) {
                break;
            }
        }

        return cliques;
    }

    /**
     * Builds a union of sets. cash maps each URL to the set holding its current group, and
     * whenever a page points into another set, the smaller set is poured into the larger and its
     * members are remapped. Example: with A→B, C→D, B→C visited as A, C, B, the first two give
     * {A,B} and {C,D}; at B the sizes tie at 2, so {C,D} absorbs, leaving one group {A,B,C,D}.
     */
    public static <T> Collection<Set<UnicodeURL>> calculateGroup(Map<UnicodeURL, Map<UnicodeURL, T>> graph) {
        int currentState = getState();
        Map<UnicodeURL, Set<UnicodeURL>> cash = new HashMap();
        Iterator entryIterator = graph.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            UnicodeURL url = (UnicodeURL)entry.getKey();
            Map<UnicodeURL, T> hreflangs = (Map)entry.getValue();
            // Inner maps must be non-empty, and neither index builder below ever creates an empty
            // one. This is checked only when assertions are enabled.
            assert !hreflangs.isEmpty() : messagePrefix + url.toUnicodeString();

            Set<UnicodeURL> red = (Set)cash.computeIfAbsent(url, (u) -> {
                Set<UnicodeURL> set = new HashSet();
                set.add(u);
                return set;
            });
            Iterator refIterator = hreflangs.keySet().iterator();

            while(refIterator.hasNext()) {
                UnicodeURL ref = (UnicodeURL)refIterator.next();
                // A self-reference adds nothing to the group.
                if (ref.equals(url) && currentState == 0) {
                    continue;
                }

                Set<UnicodeURL> blue = (Set)cash.get(ref);
                merge: {
                    // A target not seen before simply joins the page's set.
                    if (blue == null) {
                        red.add(ref);
                        cash.put(ref, red);
                        if (currentState == 0) {
                            break merge;
                        }
                    }

                    // Both URLs are already in the same group, so there is nothing to merge.
                    if (red == blue && currentState == 0) {
                        continue;
                    }

                    // the larger group absorbs the smaller one
                    if (red.size() > blue.size()) {
                        red.addAll(blue);
                        Iterator memberIterator = blue.iterator();

                        while(memberIterator.hasNext()) {
                            UnicodeURL u = (UnicodeURL)memberIterator.next();
                            cash.put(u, red);
                            if (currentState != 0) {
                                break;
                            }
                        }

                        // The absorbed set is emptied; none of its former members map to it any
                        // more.
                        blue.clear();
                        if (currentState == 0) {
                            break merge;
                        }
                    }

                    // On a tie or a smaller page set, the target's set absorbs. red is repointed
                    // so that later targets of this page merge into the surviving set.
                    blue.addAll(red);
                    red.forEach((u) -> {
                        cash.put(u, blue);
                    });
                    red.clear();
                    red = blue;
                }

                if (currentState != 0) {
                    break;
                }
            }

            if (currentState != 0) {
                break;
            }
        }

        // Many URLs share one set instance, so collecting into a Set drops the repeats, and the
        // emptiness filter excludes any cleared set.
        return (Collection)cash.values().stream().map((s) -> {
            return s;
        }).filter((s) -> {
            return !s.isEmpty();
        }).collect(Collectors.toSet());
    }

    /**
     * Keeps the URLs of resources whose hreflang data is non-null and non-empty. The stream is
     * switched to parallel before filtering.
     */
    public static Set<UnicodeURL> collectResourceWithHreflangSet(Stream<? extends IResource> resources) {
        return (Set)resources.parallel().filter((r) -> {
            return r.getHreflangs() != null && !r.getHreflangs().getData().isEmpty();
        }).map(IResource::getUrl).collect(Collectors.toSet());
    }

    /**
     * Single-page counterpart of collectResourceWithHreflangSet: an empty list leaves the set
     * unchanged.
     */
    public static void addToResourceWithHreflangSet(Set<UnicodeURL> resourcesWithHreflangs, UnicodeURL normalizedUrl, List<Hreflang> hreflangs) {
        if (!hreflangs.isEmpty()) {
            resourcesWithHreflangs.add(normalizedUrl);
        }

    }

    /**
     * Only resources with hreflang data whose URL passes whereToFind count. Each (page, Hreflang)
     * pair with a valid URL and a value accepted by HreflangUtil.isValid is kept, distinct drops
     * repeated pairs, and grouping nests the rest as page → target URL → value set, the graph
     * shape that calculateGroup and calculateClique take. A page with no valid pair gets no entry.
     */
    public static Map<UnicodeURL, Map<UnicodeURL, Set<String>>> collectHreflangIndex(Stream<? extends IResource> resources, Predicate<UnicodeURL> whereToFind) {
        return (Map)resources.parallel().filter((r) -> {
            return r.getHreflangs() != null && whereToFind.test(r.getUrl());
        }).map((r) -> {
            return Pair.create(r.getUrl(), r.getHreflangs().getData());
        }).flatMap((p) -> {
            return ((List<SourceHreflang>)p.getB()).stream().map((h) -> {
                return Pair.create(p.getA(), h.getHreflang());
            });
        }).filter((pair) -> {
            return pair.getB().isUrlValid() && HreflangUtil.isValid(pair.getB().getValue());
        }).distinct().collect(Collectors.groupingBy(Pair::getA, Object2ObjectOpenHashMap::new, Collectors.mapping(Pair::getB, Collectors.groupingBy(Hreflang::getUrl, Object2ObjectOpenHashMap::new, Collectors.mapping(Hreflang::getValue, Collectors.toSet())))));
    }

    /**
     * Per-page version of collectHreflangIndex with the same predicate and validity checks. Maps
     * are created only when a valid hreflang arrives, so no empty inner map is left behind.
     */
    public static void addToHreflangIndex(Map<UnicodeURL, Map<UnicodeURL, Set<String>>> hreflangIndex, Predicate<UnicodeURL> whereToFind, UnicodeURL normalizedUrl, List<Hreflang> hreflangs) {
        int flag = getStateFlag();
        if (whereToFind.test(normalizedUrl)) {
            Iterator hreflangIterator = hreflangs.iterator();

            while(hreflangIterator.hasNext()) {
                Hreflang hreflang = (Hreflang)hreflangIterator.next();
                if (hreflang.isUrlValid() && HreflangUtil.isValid(hreflang.getValue())) {
                    hreflangIndex.computeIfAbsent(normalizedUrl, (url) -> {
                        return new Object2ObjectOpenHashMap<>();
                    }).computeIfAbsent(hreflang.getUrl(), (url) -> {
                        return new ObjectOpenHashSet<>();
                    }).add(hreflang.getValue());
                }

                // flag is 56 while state is 0, so this break does not fire and every hreflang is
                // scanned.
                if (flag == 0) {
                    break;
                }
            }
        }

    }

    static {
        // state still holds its default of 0 here, so getStateFlag returns 56 and setState is
        // skipped.
        if (getStateFlag() == 0) {
            setState(113);
        }

        // decodes the assertion message prefix
        char[] chars = "".toCharArray();

        // Each character's mask is 61 XOR a key chosen by index % 7; for index 0 the key is 96,
        // giving 61 ^ 96 = 93.
        for(int index = 0; index < chars.length; ++index) {
            char current = chars[index];
            int key;
            switch(index % 7) {
            case 0:
                key = 96;
                break;
            case 1:
                key = 99;
                break;
            case 2:
                key = 82;
                break;
            case 3:
                key = 95;
                break;
            case 4:
                key = 35;
                break;
            case 5:
                key = 51;
                break;
            default:
                key = 73;
            }

            chars[index] = (char)(current ^ (61 ^ key));
        }

        messagePrefix = (new String(chars)).intern();
    }
    /**
     * Shared by every caller; a nonzero value makes the loops above stop after their first item.
     */
    private static int state;
    public static void setState(int state) {
        HreflangGraphUtil.state = state;
    }
    public static int getState() {
        return state;
    }
    /**
     * Returns 56 when state is 0 and 0 for any other state; the loops test this value against
     * zero.
     */
    public static int getStateFlag() {
        if (getState() == 0) {
            return 56;
        }
        return 0;
    }
}

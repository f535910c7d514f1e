/*
 * Collects statistics for one page element: counts of empty values and of over-long values, plus a
 * map from a Double key to URL lists. getElementRepeatingMap trims that map to at most limit URLs
 * on each call.
 */
package com.calnobex.sitescan.data.templates;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SiteScanReportData$PageInfoElement {
    private int emptyCount;
    private int longerThenCount;
    private SiteScanReportData$PageInfoElement$Elements element;
    private Map<Double, List<String>> unreducedMap;
    private int limit;

    public SiteScanReportData$PageInfoElement(SiteScanReportData$PageInfoElement$Elements element, int limit) {
        this.element = element;
        this.limit = limit;
    }

    public void increaseEmpty() {
        ++this.emptyCount;
    }

    public void increaseLongerThen() {
        ++this.longerThenCount;
    }

    public void setElementRepeatingMap(Map<Double, List<String>> elementRepeatingMap) {
        this.unreducedMap = elementRepeatingMap;
    }

    public Map<Double, List<String>> getElementRepeatingMap() {
        return this.reduceToLimit(this.unreducedMap, this.limit);
    }

    public Map<Double, List<String>> getUnreducedElementRepeatingMap() {
        return this.unreducedMap;
    }

    public int getEmptyElement() {
        return this.emptyCount;
    }

    public int getLongerThen() {
        // The longer-than count is reported only for the TITLE element; every other element reads
        // 0, even after increaseLongerThen calls.
        return this.element == SiteScanReportData$PageInfoElement$Elements.TITLE?this.longerThenCount:0;
    }

    /**
     * Walks the keys in reverse of the input map's iteration order and takes URLs until limit of
     * them are collected. With limit 3 and input {2.0:[c,d], 5.0:[a,b]} iterated in that order,
     * 5.0 gets [a,b] and 2.0 gets [c]. The TreeMap output iterates keys in ascending order, and a
     * missing input map throws NullPointerException.
     */
    private Map<Double, List<String>> reduceToLimit(Map<Double, List<String>> inputMap, int limit) {
        boolean breakLoops = SiteScanReportData.breakLoops;
        TreeMap outputMap = new TreeMap();
        int counter = 0;
        ArrayList keysList = new ArrayList(inputMap.keySet());
        Collections.reverse(keysList);

        for(Double key : (List<Double>)keysList) {
            List urlsList = new ArrayList();
            outputMap.put(key, urlsList);

            for(String url : inputMap.get(key)) {
                urlsList.add(url);
                ++counter;
                if(counter > limit - 1) {
                    return outputMap;
                }

                if(breakLoops) {
                    break;
                }
            }

            if(breakLoops) {
                return outputMap;
            }
        }

        return outputMap;
    }
}

/*
 * Tallies HTTP responses that fall into one response-code group and breaks them down by sub-code.
 * Each addSubCode call raises the group total and, when the group has sub-codes, updates the
 * matching SiteScanReportData$SubCodes entry in subCodesMap (creating it on first use) or counts
 * the response under a shared UNDEFINED entry. getSubList returns the sub-code entries sorted by
 * HttpCodesComparator. The description joins the group's code with localized text looked up
 * through descriptionKey.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.localization.util.Localizations;
import com.calnobex.commons.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SiteScanReportData$HttpCodes implements SiteScanReportData$HttpResCode {
    /**
     * Holds at most one entry per sub-code key; values are SiteScanReportData$SubCodes for known
     * codes and SiteScanReportData$UndefinedCode for the UNDEFINED key, which is why addSubCode
     * casts on lookup.
     */
    private Map<SiteScanReportData$SubCodes$HttpResCodes, SiteScanReportData$HttpResCode> subCodesMap = new HashMap<SiteScanReportData$SubCodes$HttpResCodes, SiteScanReportData$HttpResCode>();
    private SiteScanReportData$HttpCodes$GroupHttpResCodes groupCodes;
    /**
     * Group total, raised by both addSubCode and increase, so it can exceed the sum of the
     * sub-code counts.
     */
    private int number;
    private static final String descriptionKey;

    public SiteScanReportData$HttpCodes(SiteScanReportData$HttpCodes$GroupHttpResCodes groupCodes) {
        this.groupCodes = groupCodes;
    }

    public String getCode() {
        return SiteScanReportData$HttpCodes$GroupHttpResCodes.getCode(this.groupCodes);
    }

    public Collection getSubList() {
        Collection list = this.subCodesMap.values();
        // Copies the values into a new list so sorting never touches the map and callers cannot
        // change it through the result.
        ArrayList asList = new ArrayList(list);
        Collections.sort(asList, new HttpCodesComparator(this));
        return asList;
    }

    public int getNumber() {
        return this.number;
    }

    public void increase() {
        ++this.number;
    }

    public String getColor() {
        return SiteScanReportData$HttpCodes$GroupHttpResCodes.getColor(this.groupCodes);
    }

    public String getDescription() {
        return this.getDescription(Localizations.getCurrent().getLanguage().getID());
    }

    public String getDescription(String lang) {
        // A group with an empty code yields only the localized text; otherwise the code comes
        // first with one space, so a code C gives "C text".
        return StringUtil.isEmpty(SiteScanReportData$HttpCodes$GroupHttpResCodes.getCode(this.groupCodes))?ReportData.getString(descriptionKey, lang, SiteScanReportData$HttpCodes$GroupHttpResCodes.getName(this.groupCodes)):SiteScanReportData$HttpCodes$GroupHttpResCodes.getCode(this.groupCodes) + " " + ReportData.getString(descriptionKey, lang, SiteScanReportData$HttpCodes$GroupHttpResCodes.getName(this.groupCodes));
    }

    public SiteScanReportData$HttpCodes$GroupHttpResCodes getGroupCodes() {
        return this.groupCodes;
    }

    /**
     * The page link is stored only under a known sub-code and only while that entry holds fewer
     * than linkMaxSize links: with linkMaxSize 2, a third matching page still raises the count but
     * adds no link.
     */
    public void addSubCode(String code, String pageLink, int linkMaxSize) {
        boolean breakLoops = SiteScanReportData.breakLoops;
        int findUndefined = 1;
        if(SiteScanReportData$HttpCodes$GroupHttpResCodes.hasSubCodes(this.groupCodes)) {
            SiteScanReportData$SubCodes$HttpResCodes[] allCodes = SiteScanReportData$SubCodes$HttpResCodes.values();
            int count = allCodes.length;

            for(int index = 0; index < count; ++index) {
                SiteScanReportData$SubCodes$HttpResCodes resCode = allCodes[index];
                // Matching is exact string equality, and when breakLoops is false the scan goes on
                // past a match through the remaining known codes.
                if(resCode.getCode().equals(code)) {
                    findUndefined = 0;
                    addCode:
                    {
                        if(this.subCodesMap.containsKey(resCode)) {
                            SiteScanReportData$SubCodes subCodes = (SiteScanReportData$SubCodes)this.subCodesMap.get(resCode);
                            if(subCodes.getSubList().size() < linkMaxSize) {
                                subCodes.addPageLink(pageLink);
                            }

                            subCodes.increase();
                            if(!breakLoops) {
                                break addCode;
                            }
                        }

                        // First occurrence of this sub-code: the entry starts with a count of 1
                        // and this page as its only link.
                        SiteScanReportData$SubCodes newSubCodes = new SiteScanReportData$SubCodes(resCode);
                        newSubCodes.increase();
                        newSubCodes.addPageLink(pageLink);
                        this.subCodesMap.put(resCode, newSubCodes);
                    }
                }

                if(breakLoops) {
                    break;
                }
            }

            // No known sub-code matched, so the response is counted under one UNDEFINED entry
            // created on demand, and no page link is kept for it.
            if(findUndefined != 0) {
                if(!this.subCodesMap.containsKey(SiteScanReportData$SubCodes$HttpResCodes.UNDEFINED)) {
                    this.subCodesMap.put(SiteScanReportData$SubCodes$HttpResCodes.UNDEFINED, new SiteScanReportData$UndefinedCode(SiteScanReportData$SubCodes$HttpResCodes.UNDEFINED));
                }

                this.subCodesMap.get(SiteScanReportData$SubCodes$HttpResCodes.UNDEFINED).increase();
            }
        }

        // Raised on every call, so a group without sub-codes changes only here.
        ++this.number;
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this group's counts.
     */
    static Map getSubCodesMap(SiteScanReportData$HttpCodes httpCodes) {
        return httpCodes.subCodesMap;
    }

    // Decodes the description key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] source = chars;
        int state;
        if(length <= 1) {
            state = 0;
        } else {
            state = 1;
        }

        while(true) {
            if(state == 0) {
                char[] target = source;
                int position = index;
                while(true) {
                    char ch = target[position];
                    int key;
                    // Each character is XOR-ed with a key chosen by its index modulo 5 from the
                    // five values below; the result is interned into descriptionKey once, when the
                    // class loads.
                    switch(index % 5) {
                        case 0:
                            key = 127;
                            break;
                        case 1:
                            key = 74;
                            break;
                        case 2:
                            key = 51;
                            break;
                        case 3:
                            key = 109;
                            break;
                        default:
                            key = 38;
                            break;
                    }
                    target[position] = (char)(ch ^ key);
                    index++;
                    if(end != 0) {
                        break;
                    }
                    target = source;
                    position = end;
                }
                state = 1;
                continue;
            }
            if(end <= index) {
                descriptionKey = new String(source).intern();
                break;
            }
            state = 0;
        }
    }
}

/*
 * Counts responses whose code matched none of the known sub-codes. SiteScanReportData$HttpCodes
 * creates one for the UNDEFINED key and raises its count, and it carries no code text and no page
 * links. Its description is only the localized text for that key's name, with no code prefix.
 */
package com.calnobex.sitescan.data.templates;

import com.calnobex.commons.application.modules.report.data.ReportData;
import com.calnobex.commons.localization.util.Localizations;

import java.util.Collection;
import java.util.Collections;

public class SiteScanReportData$UndefinedCode implements SiteScanReportData$HttpResCode {
    private SiteScanReportData$SubCodes$HttpResCodes resCode;
    /**
     * Package-private, so classes in this package can change the count directly without calling
     * increase.
     */
    int number;
    private static final String descriptionKey;

    SiteScanReportData$UndefinedCode(SiteScanReportData$SubCodes$HttpResCodes resCode) {
        this.resCode = resCode;
    }

    public String getCode() {
        // The code is empty, and getDescription adds no code prefix, unlike
        // SiteScanReportData$SubCodes.
        return "";
    }

    public String getDescription() {
        return this.getDescription(Localizations.getCurrent().getLanguage().getID());
    }

    public String getDescription(String lang) {
        return ReportData.getString(descriptionKey, lang, SiteScanReportData$SubCodes$HttpResCodes.getName(this.resCode));
    }

    public void increase() {
        ++this.number;
    }

    public int getNumber() {
        return this.number;
    }

    public Collection getSubList() {
        // Returns the shared immutable empty list, so any attempt to add to it throws
        // UnsupportedOperationException.
        return Collections.EMPTY_LIST;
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
                    // Same index-modulo-5 XOR scheme with its own five keys, run once at class
                    // load.
                    switch(index % 5) {
                        case 0:
                            key = 127;
                            break;
                        case 1:
                            key = 85;
                            break;
                        case 2:
                            key = 10;
                            break;
                        case 3:
                            key = 96;
                            break;
                        default:
                            key = 18;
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

/*
 * Holds one keyword's comparison data: this page's tag info, the minimum, maximum and average
 * competitor tag info, and a list pairing each competitor URL with its tag info. Callers fill it
 * through the setters and read it through the getters. assertNotNull reports which of the six
 * fields are still null. Its messages come from a static table that is decoded in two passes at
 * class load.
 */
package com.calnobex.websiteauditor.report.util.details.competitors;

import com.calnobex.commons.util.PairArrayList;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;

import java.util.ArrayList;
import java.util.List;

public class KeywordTableData {
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMinCompetitors(HTMLTagInfo minCompetitors) {
        this.minCompetitors = minCompetitors;
    }

    public void setThisPage(HTMLTagInfo thisPage) {
        this.thisPage = thisPage;
    }

    public void setMaxCompetitors(HTMLTagInfo maxCompetitors) {
        this.maxCompetitors = maxCompetitors;
    }

    public void setAvgCompetitors(HTMLTagInfo avgCompetitors) {
        this.avgCompetitors = avgCompetitors;
    }

    public void setCompetitorInfoList(PairArrayList<UnicodeURL, HTMLTagInfo> competitorInfoList) {
        this.competitorInfoList = competitorInfoList;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public HTMLTagInfo getThisPage() {
        return this.thisPage;
    }

    public HTMLTagInfo getMinCompetitors() {
        return this.minCompetitors;
    }

    public HTMLTagInfo getMaxCompetitors() {
        return this.maxCompetitors;
    }

    public HTMLTagInfo getAvgCompetitors() {
        return this.avgCompetitors;
    }

    public PairArrayList<UnicodeURL, HTMLTagInfo> getCompetitorInfoList() {
        return this.competitorInfoList;
    }

    private String keyword;
    private HTMLTagInfo thisPage;
    private HTMLTagInfo minCompetitors;
    private HTMLTagInfo maxCompetitors;
    private HTMLTagInfo avgCompetitors;
    private PairArrayList<UnicodeURL, HTMLTagInfo> competitorInfoList;

    /**
     * Returns a new list with one message per null field, checked in the order keyword, thisPage,
     * min, max, avg, list. The table indices are not sequential: keyword uses 4, thisPage 2, min
     * 5, max 1, avg 0 and the list 3. For example, if only keyword and avg are null the result is
     * [messages[4], messages[0]]; if every field is set, the list is empty.
     */
    public List<String> assertNotNull() {
        ArrayList errors = new ArrayList();
        if(this.keyword == null) {
            errors.add(nullCheckMessages[4]);
        }

        if(this.thisPage == null) {
            errors.add(nullCheckMessages[2]);
        }

        if(this.minCompetitors == null) {
            errors.add(nullCheckMessages[5]);
        }

        if(this.maxCompetitors == null) {
            errors.add(nullCheckMessages[1]);
        }

        if(this.avgCompetitors == null) {
            errors.add(nullCheckMessages[0]);
        }

        if(this.competitorInfoList == null) {
            errors.add(nullCheckMessages[3]);
        }

        return errors;
    }

    /**
     * Six messages, indexed as described on assertNotNull.
     */
    private static final String[] nullCheckMessages;

    // Decodes the message table in two passes
    static {
        // The first pass starts with a chunk length of 14 and xorKey 25; the second starts with a
        // length of 7 and xorKey 98. Each character is XORed with xorKey ^ mask, with mask chosen
        // by index % 7; at index 0 that is 25 ^ 67 = 90 in the first pass and 98 ^ 67 = 33 in the
        // second. Both passes write consecutively into messages, so together they must yield at
        // most six strings.
        String[] messages = new String[6];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 14;
        int offset = -1;
        int xorKey = 25;
        boolean secondPass = false;

        while (offset + 1 < dataLength) {
            ++offset;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch(index % 7) {
                    case 0:
                        mask = 67;
                        break;
                    case 1:
                        mask = 59;
                        break;
                    case 2:
                        mask = 3;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 12;
                        break;
                    case 5:
                        mask = 100;
                        break;
                    default:
                        mask = 38;
                }

                chars[index] = (char)(chars[index] ^ (xorKey ^ mask));
                ++index;
            } while(index < chars.length);

            messages[count++] = (new String(chars)).intern();
            offset += chunkLength;
            // The next chunk length is read only while data remains; otherwise the loop switches
            // to the second data string once, then stops.
            if(offset < dataLength) {
                chunkLength = data.charAt(offset);
            } else if(!secondPass) {
                data = "";
                dataLength = data.length();
                chunkLength = 7;
                offset = -1;
                xorKey = 98;
                // Marking the second pass makes the next exhaustion of data end the loop instead
                // of starting a third pass.
                secondPass = true;
            } else {
                break;
            }
        }

        nullCheckMessages = messages;
    }
}

package com.calnobex.websiteauditor.report.util.details.competitors;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;

/** One row of a keyword's competitors table: a page (or a summary line) and its keyword use in the tag. */
public class KeywordTableRow {
    private final String name;
    private final HTMLTagInfo tagInfo;

    public KeywordTableRow(String name, HTMLTagInfo tagInfo) {
        this.name = name;
        this.tagInfo = tagInfo;
    }

    public KeywordTableRow(UnicodeURL url, HTMLTagInfo tagInfo) {
        this(url == null ? null : url.toString(), tagInfo);
    }

    public String getName() {
        return name;
    }

    public Integer getKeywords() {
        return tagInfo == null ? null : tagInfo.getKeywords();
    }

    public Integer getWords() {
        return tagInfo == null ? null : tagInfo.getWords();
    }

    public Double getTfIdf() {
        return tagInfo == null ? null : tagInfo.getTfIdf();
    }
}

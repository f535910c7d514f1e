package com.calnobex.websiteauditor.audit.data;

import com.calnobex.websiteauditor.modules.audit.data.HTMLTagInfo;

/** One row of a tag's keyword comparison: what it stands for (the page's URL, or the competitors' least, most or average) and its keyword use. */
public class HTMLTagComparisonInfo {
    private final String name;
    private final HTMLTagInfo tagInfo;

    public HTMLTagComparisonInfo(String name, HTMLTagInfo tagInfo) {
        this.name = name;
        this.tagInfo = tagInfo;
    }

    public String getName() {
        return name;
    }

    public HTMLTagInfo getTagInfo() {
        return tagInfo;
    }
}

package com.calnobex.websiteauditor.modules.audit.page.technical.data.hreflang;

import java.util.Comparator;

/** Orders hreflang issues by severity (errors first, then warnings, then infos), then by their type. */
public class HreflangIssueComparator implements Comparator<HreflangIssue> {

    @Override
    public int compare(HreflangIssue o1, HreflangIssue o2) {
        int compare = Integer.compare(o1.getType().getType().ordinal(), o2.getType().getType().ordinal());
        return compare != 0 ? compare : o1.getType().compareTo(o2.getType());
    }
}

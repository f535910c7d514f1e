package com.calnobex.websiteauditor.modules.keywordmap.imports;

import com.calnobex.commons.util.UnicodeURL;

/**
 * A keyword read from another program's project, ready to be put into the keyword map: its group, the
 * page of this site it is mapped to (null for none), and whether that mapping replaces the pages the
 * keyword is mapped to already.
 */
public class ReadyForImportKeyword {

    private final String keyword;
    private final String group;
    private final UnicodeURL page;
    private final boolean importWithReplacement;

    public ReadyForImportKeyword(String keyword, String group, UnicodeURL page, boolean importWithReplacement) {
        this.keyword = keyword;
        this.group = group;
        this.page = page;
        this.importWithReplacement = importWithReplacement;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getGroup() {
        return group;
    }

    public UnicodeURL getPage() {
        return page;
    }

    public boolean isImportWithReplacement() {
        return importWithReplacement;
    }
}

package com.calnobex.auditcommon.data;

/** The modules of the Page Audit tab; each is known by its id. */
public enum WAModule {
    KEYWORD_MAP,
    PAGE_AUDIT,
    CONTENT_EDITOR,
    TF_IDF,
    PAGE_REPORTS;

    public String getId() {
        return name();
    }
}

package com.calnobex.auditcommon.data;

/** The modules of the Page Audit tab; each is known by its id, which its module list shows. */
public enum WAModule {
    KEYWORD_MAP("Keyword Map"),
    PAGE_AUDIT("Page Audit"),
    CONTENT_EDITOR("Content Editor"),
    TF_IDF("TF-IDF"),
    PAGE_REPORTS("Page Reports");

    private final String id;

    WAModule(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

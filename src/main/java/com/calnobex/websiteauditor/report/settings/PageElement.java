package com.calnobex.websiteauditor.report.settings;

import com.calnobex.htmlparser.data.HTMLTag;

/** The page elements whose TF-IDF score a report shows, each with the HTML tag it is read from. */
public enum PageElement {
    TITLE(HTMLTag.TITLE),
    META_DESCRIPTION(HTMLTag.META_DESCRIPTION),
    META_KEYWORDS(HTMLTag.META_KEYWORDS),
    BODY(HTMLTag.BODY),
    H1(HTMLTag.H1),
    H2H6(HTMLTag.H2H6),
    BOLD(HTMLTag.BOLD),
    ITALIC(HTMLTag.ITALIC),
    LINK_ANCHORS(HTMLTag.LINK),
    ALT_TEXT(HTMLTag.IMAGE);

    private static int flag;

    private final HTMLTag tag;

    PageElement(HTMLTag tag) {
        this.tag = tag;
    }

    public HTMLTag getHtmlTag() {
        return tag;
    }

    /** @return the localization key of the element's title */
    public String getKey() {
        return "PageElement." + name();
    }

    public static int getFlag() {
        return flag;
    }
}

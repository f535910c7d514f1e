package com.calnobex.htmlparser.data;

import java.util.Locale;

/**
 * The parts of a page whose text is analysed for keywords. A simple tag holds one text (the title),
 * the others hold a list of elements (the headings, the links).
 */
public enum HTMLTag {
    TITLE("Title", true, 5),
    META_DESCRIPTION("Meta description", true, 3),
    META_KEYWORDS("Meta keywords", true, 1),
    H1("H1", false, 4),
    H2H6("H2-H6", false, 3),
    BOLD("Bold", false, 2),
    ITALIC("Italic", false, 2),
    LINK("Link", false, 2),
    IMAGE("Image", false, 2),
    BODY("Body", true, 1);

    private final String tagName;
    private final boolean simple;
    private final double scoreWeight;

    HTMLTag(String tagName, boolean simple, double scoreWeight) {
        this.tagName = tagName;
        this.simple = simple;
        this.scoreWeight = scoreWeight;
    }

    public String getTagName() {
        return tagName;
    }

    public String getLowerCaseTagName() {
        return tagName.toLowerCase(Locale.ENGLISH);
    }

    /**
     * @return true for a tag that holds one text, false for one that holds a list of elements
     */
    public boolean isSimple() {
        return simple;
    }

    /**
     * @return how much a keyword found in this part counts towards a page's relevance
     */
    public double getScoreWeight() {
        return scoreWeight;
    }

    /**
     * @return the most uses of a keyword in this part that still count as optimal (a tag that holds one
     *         text takes a keyword once or twice, the lists more often, the body without limit)
     */
    public int getMaxRate() {
        switch (this) {
            case TITLE:
            case H1:
                return 2;
            case META_DESCRIPTION:
                return 3;
            case META_KEYWORDS:
                return 1;
            case LINK:
                return 10;
            case BODY:
                return Integer.MAX_VALUE;
            default:
                return 5;
        }
    }

    /**
     * @return the highest keyword density, in percent, that is still optimal in this part
     */
    public double getMaxDensity() {
        switch (this) {
            case TITLE:
            case H1:
            case META_KEYWORDS:
                return 30;
            case BODY:
                return 5;
            case BOLD:
            case ITALIC:
            case LINK:
                return 10;
            default:
                return 20;
        }
    }

    public static HTMLTag byTagName(String tagName) {
        for (HTMLTag tag : values()) {
            if (tag.tagName.equalsIgnoreCase(tagName) || tag.name().equalsIgnoreCase(tagName)) {
                return tag;
            }
        }
        return null;
    }
}

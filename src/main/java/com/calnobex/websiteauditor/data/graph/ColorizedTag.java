package com.calnobex.websiteauditor.data.graph;

import java.io.Serializable;

/**
 * A page tag the site graph colours its pages by, with its colour ("#rrggbb") and whether it is
 * chosen.
 */
public class ColorizedTag implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String tag;
    private final String color;
    private final boolean selected;

    public ColorizedTag(String tag, String color, boolean selected) {
        this.tag = tag;
        this.color = color;
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }

    public String getColor() {
        return color;
    }

    public boolean isSelected() {
        return selected;
    }
}

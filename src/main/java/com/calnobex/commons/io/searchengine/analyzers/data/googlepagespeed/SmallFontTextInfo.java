package com.calnobex.commons.io.searchengine.analyzers.data.googlepagespeed;

/** A text of the page set in a font too small to read on a phone: the text and its font size in pixels. */
public class SmallFontTextInfo {
    private final String text;
    private final int fontSize;

    public SmallFontTextInfo(String text, int fontSize) {
        this.text = text;
        this.fontSize = fontSize;
    }

    public String getText() {
        return text;
    }

    public int getFontSize() {
        return fontSize;
    }
}

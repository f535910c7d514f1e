package com.calnobex.commons.application.modules.audit.page.onpage.result;

/** An element of a page that points somewhere (a link or an image), with its text (anchor or alt text). */
public class Anchor {
    private final String url;
    private final String text;

    public Anchor(String url, String text) {
        this.url = url;
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return url;
    }
}

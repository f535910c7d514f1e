package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the embedded Chromium browser engine (com.teamdev.jxbrowser), which no registry serves:
 * a Swing HTML view (JEditorPane) without a JavaScript engine; only the members the program calls.
 */
/** HTML to show, its encoding and the URL relative links resolve against. */
public class LoadHTMLParams {

    private final String html;
    private final String textEncoding;
    private final String url;

    public LoadHTMLParams(String html, String textEncoding, String url) {
        this.html = html;
        this.textEncoding = textEncoding;
        this.url = url;
    }

    public String getHTML() {
        return html;
    }

    public String getTextEncoding() {
        return textEncoding;
    }

    public String getURL() {
        return url;
    }
}

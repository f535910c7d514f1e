package com.calnobex.websiteauditor.modules.contenteditor.view;

/** The state of the page's search snippet preview (0 while no preview is shown). */
public final class GoogleSnippetPreview {

    private static int state;

    private GoogleSnippetPreview() {
    }

    public static int getState() {
        return state;
    }

    public static void setState(int value) {
        state = value;
    }
}

package com.calnobex.websiteauditor.modules.contenteditor.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Adds to a page's HTML the highlighting script (from the resources folder given) that marks the keywords
 * in a browser; {@link HighlightScriptContentCleaner} takes it out again.
 */
public class HighlightScriptContentModifier {

    static final String SCRIPT_ID = "wa-highlight-script";
    static final String SCRIPT_FILE = "highlight.js";

    private final String content;
    private final String resourceFolderUri;

    public HighlightScriptContentModifier(String content, String resourceFolderUri) {
        this.content = content;
        this.resourceFolderUri = resourceFolderUri;
    }

    public String getModifiedContent() {
        Document document = Jsoup.parse(content);
        String base = resourceFolderUri.endsWith("/") ? resourceFolderUri : resourceFolderUri + "/";
        document.head().appendElement("script").attr("id", SCRIPT_ID).attr("src", base + SCRIPT_FILE);
        return document.outerHtml();
    }
}

package com.calnobex.websiteauditor.modules.contenteditor.util;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/** Takes the highlighting script that {@link HighlightScriptContentModifier} added out of a page's HTML. */
public class HighlightScriptContentCleaner {

    public String cleanContent(String content) {
        if (content == null || !content.contains(HighlightScriptContentModifier.SCRIPT_ID)) {
            return content;
        }
        Document document = Jsoup.parse(content);
        document.select("script#" + HighlightScriptContentModifier.SCRIPT_ID).remove();
        return document.outerHtml();
    }
}

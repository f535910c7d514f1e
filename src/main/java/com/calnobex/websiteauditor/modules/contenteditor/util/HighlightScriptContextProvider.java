/*
 * When the browser reports a new script context, takes the keywords with their word forms from the
 * ContentAuditService and paints background highlights over their whole-word matches in the
 * browser component's text. highlight first clears all earlier marks, so repeated loads do not
 * stack highlights.
 */
package com.calnobex.websiteauditor.modules.contenteditor.util;

import com.calnobex.websiteauditor.service.analysis.ContentAuditService;
import com.teamdev.jxbrowser.chromium.events.ScriptContextAdapter;
import com.teamdev.jxbrowser.chromium.events.ScriptContextEvent;
import org.apache.commons.lang.StringUtils;

import java.awt.Color;
import java.util.Collection;
import java.util.Locale;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Once a page is loaded in the editor, marks the page's keywords (with their word forms) in its text, so that
 * the writer sees where the keywords stand.
 */
public class HighlightScriptContextProvider extends ScriptContextAdapter {

    /**
     * A single painter shared by every highlight this class adds.
     */
    static final Highlighter.HighlightPainter PAINTER = new DefaultHighlighter.DefaultHighlightPainter(new Color(0xFFF2A8));

    private final ContentAuditService contentAuditService;

    public HighlightScriptContextProvider(ContentAuditService contentAuditService) {
        this.contentAuditService = contentAuditService;
    }

    @Override
    public void onScriptContextCreated(ScriptContextEvent event) {
        // The keyword list is fetched again each time a script context is created, so edits to the
        // keywords show on the next load.
        highlight(event.getBrowser().getComponent(), contentAuditService.getHighlightKeywordsWithForms());
    }

    /** Marks each whole-word occurrence of the keywords in the component's text (case ignored). */
    static void highlight(JTextComponent component, Collection<String> keywords) {
        Highlighter highlighter = component.getHighlighter();
        // This removes every highlight on the component, including any added by other code.
        highlighter.removeAllHighlights();
        Document document = component.getDocument();
        String text;
        try {
            text = document.getText(0, document.getLength());
        } catch (BadLocationException e) {
            // If the text cannot be read, the old marks are already gone and none are added.
            return;
        }
        for (String keyword : keywords) {
            // Null or blank keywords are skipped, and surrounding spaces are trimmed before
            // matching.
            String lower = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
            if (lower.isEmpty()) {
                continue;
            }
            // Each search resumes after the end of the previous match, so overlapping hits are not
            // found: "aa" in "aaa" matches only at 0.
            for (int index = StringUtils.indexOfIgnoreCase(text, lower, 0); index >= 0; index = StringUtils.indexOfIgnoreCase(text, lower, index + lower.length())) {
                boolean startsWord = index == 0 || !Character.isLetterOrDigit(text.charAt(index - 1));
                int end = index + lower.length();
                boolean endsWord = end >= text.length() || !Character.isLetterOrDigit(text.charAt(end));
                // The whole-word test: "seo" is marked in "seo-tools" because '-' is not a letter
                // or digit, but not in "seos", where 's' follows.
                if (startsWord && endsWord) {
                    try {
                        highlighter.addHighlight(index, end, PAINTER);
                    } catch (BadLocationException e) {
                        // the text changed meanwhile
                    }
                }
            }
        }
    }
}

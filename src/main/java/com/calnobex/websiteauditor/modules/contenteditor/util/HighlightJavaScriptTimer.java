package com.calnobex.websiteauditor.modules.contenteditor.util;

import java.util.function.Consumer;

import javax.swing.Timer;

/**
 * Marks the keywords in the editor again a moment after the last change of the keywords ({@link #restart()}),
 * by handing the highlighting script to the runner given.
 */
public class HighlightJavaScriptTimer {

    static final String HIGHLIGHT_SCRIPT = "if (window.highlightKeywords) { window.highlightKeywords(); }";

    private final Timer timer;

    public HighlightJavaScriptTimer(Consumer<String> scriptRunner) {
        timer = new Timer(300, e -> scriptRunner.accept(HIGHLIGHT_SCRIPT));
        timer.setRepeats(false);
    }

    public void restart() {
        timer.restart();
    }

    public void stop() {
        timer.stop();
    }
}

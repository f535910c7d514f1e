package com.calnobex.sitescan.modules.customsearch.view;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;

import javax.swing.JProgressBar;

/** A running progress bar, shown while a search runs and hidden when it ends. */
public class IndeterminateProgressBarView extends LocalizedPanel {

    private final JProgressBar progressBar = new JProgressBar();

    public IndeterminateProgressBarView() {
        super(new BorderLayout());
        setOpaque(false);
        progressBar.setIndeterminate(true);
        add(progressBar, BorderLayout.CENTER);
        start(false);
    }

    public void start(boolean start) {
        progressBar.setVisible(start);
        progressBar.setIndeterminate(start);
    }

    /** Shows the text (how many pages are searched and found) on the bar. */
    public void setProgressText(String text) {
        progressBar.setStringPainted(text != null && !text.isEmpty());
        progressBar.setString(text);
    }

    public boolean isStarted() {
        return progressBar.isVisible();
    }
}

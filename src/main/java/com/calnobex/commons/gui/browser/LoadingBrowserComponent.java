package com.calnobex.commons.gui.browser;

import javax.swing.JProgressBar;

/** The bar that runs under a browser while its page loads ({@link #setLoading(boolean)}). */
public class LoadingBrowserComponent extends JProgressBar {

    public LoadingBrowserComponent() {
        setIndeterminate(true);
        setVisible(false);
    }

    public void setLoading(boolean loading) {
        setVisible(loading);
    }
}

package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.gui.locale.LocalizedPanel;

import java.awt.BorderLayout;
import java.awt.Component;

/** Holds the browser the page's content is shown and edited in. */
public class PageContentBrowserPanelView extends LocalizedPanel {

    public PageContentBrowserPanelView() {
        super(new BorderLayout());
    }

    public void setBrowserComponent(Component browserComponent) {
        removeAll();
        add(browserComponent, BorderLayout.CENTER);
        revalidate();
    }
}

package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.application.controllers.SingleBrowserPageController;

import javax.swing.Timer;

import jxbrowser.event.URLClickListener;
import jxbrowser.impl.JxBrowser;

public class PageContentBrowserPanelController$ContentOptimizationBrowserPanelController extends SingleBrowserPageController {

    private static final String[] strings = {"", "", ""};

    private Timer reloadTimer;

    public PageContentBrowserPanelController$ContentOptimizationBrowserPanelController() {
        super(strings[0], false);
    }

    @Override
    protected URLClickListener getUrlClickListener() {
        return new ab(this);
    }

    @Override
    protected void setBrowserListeners(JxBrowser browser) {
        reloadTimer = new Timer(100, new B(this, browser));

        browser.registerFunction(strings[2], new C(this));

        browser.addNavigationListener(new o(this));
    }

    @Override
    protected void released() {
        if (getBrowser() != null)
            getBrowser().unregisterFunction(strings[1]);
        if (reloadTimer != null)
            reloadTimer.stop();

        super.released();
    }
}

package com.calnobex.websiteauditor.contentoptimization.controllers;

import com.calnobex.commons.mvc.controllers.CardController;

/** Shows the page's content in the browser, or its HTML code. */
public class PageContentCardController extends CardController {

    public enum State {
        BROWSER,
        CODE
    }

    private State state = State.BROWSER;

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() {
        if (state == State.CODE) {
            showCard(PageContentCodePanelController.class);
        } else {
            showCard(PageContentBrowserPanelController.class);
        }
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        invalidateData();
    }

    /** @return the editor shown (browser or code), or null before one is */
    public PageContentActionsProvider getActiveContentController() {
        return (PageContentActionsProvider) getActiveController();
    }
}

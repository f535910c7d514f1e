package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.mvc.controllers.Controller;

/** The scripts and style sheets of the audited page that block its rendering: URL, size and the bytes they hold back. */
public class NumberRenderBlockingPanelView extends NumberUncompressedResourceTablePanelView {

    public NumberRenderBlockingPanelView(Controller c) {
        super(c);
    }
}

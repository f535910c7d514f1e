package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.mvc.controllers.Controller;

/** The scripts and style sheets of the audited page that are not minified: URL, size and the bytes minifying would save. */
public class NumberNotMinifiedPanelView extends NumberUncompressedResourceTablePanelView {

    public NumberNotMinifiedPanelView(Controller c) {
        super(c);
    }
}

package com.calnobex.websiteauditor.audit.views;

import com.calnobex.commons.mvc.controllers.Controller;

/** The images of the audited page that could be optimized: URL, size and the bytes saved. */
public class NumberUncompressedImagePanelView extends NumberUncompressedResourceTablePanelView {

    public NumberUncompressedImagePanelView(Controller c) {
        super(c);
    }
}

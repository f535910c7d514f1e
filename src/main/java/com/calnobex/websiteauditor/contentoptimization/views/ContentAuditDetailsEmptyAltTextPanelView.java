package com.calnobex.websiteauditor.contentoptimization.views;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.websiteauditor.modules.audit.views.NumberOfEmptyAltTextPanelView;

/** The images of the edited page with an empty alt text, as the Page Audit lists them. */
public class ContentAuditDetailsEmptyAltTextPanelView extends NumberOfEmptyAltTextPanelView {

    public ContentAuditDetailsEmptyAltTextPanelView(Controller c) {
        super(c);
    }
}

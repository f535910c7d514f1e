/*
 * Extends the shared composite operation panel with two progress lines: pages analysed and pages
 * remaining. Each line is a fixed localised caption paired with an empty value label. Callers fill
 * the value labels through the getters, and the controller goes straight to the parent.
 */
package com.calnobex.sitescan.views;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.websiteauditor.util.WebsiteAuditorStringKey;

/**
 * The progress of a page update: how many pages are analysed and how many remain.
 */
public class UpdateSiteScanPagesOperationPanelView extends CompositeOperationPanelView {

    private final LocalizedLabel analysedUrlsLabel = new LocalizedLabel();
    private final LocalizedLabel remainingUrlsLabel = new LocalizedLabel();

    public UpdateSiteScanPagesOperationPanelView(PanelController controller) {
        super(controller);
        addInfoLine(new LocalizedLabel(new WebsiteAuditorStringKey("Pages analysed")), analysedUrlsLabel);
        addInfoLine(new LocalizedLabel(new WebsiteAuditorStringKey("Pages remaining")), remainingUrlsLabel);
    }

    public LocalizedLabel getAnalysedUrlsLabel() {
        return analysedUrlsLabel;
    }

    public LocalizedLabel getRemainingUrlsLabel() {
        return remainingUrlsLabel;
    }
}

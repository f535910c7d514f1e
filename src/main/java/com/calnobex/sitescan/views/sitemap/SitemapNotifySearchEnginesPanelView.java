package com.calnobex.sitescan.views.sitemap;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.mvc.controllers.PanelController;

/**
 * The progress of telling the search engines where the new sitemap lies.
 */
public class SitemapNotifySearchEnginesPanelView extends CompositeOperationPanelView {

    public SitemapNotifySearchEnginesPanelView(PanelController controller) {
        super(controller);
    }
}

/*
 * Panel controller for the incoming-link dialog that narrows the base URL list to pages whose
 * recorded HTTP status is not in the 3xx, 4xx or 5xx ranges.
 */
package com.calnobex.sitescan.modules.graph.controller.graphmanagement.addlink;

import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.sitescan.modules.graph.storage.PageNodeModel;
import com.calnobex.sitescan.modules.graph.view.graphmanagement.addlink.GraphAddIncomingLinkPanelView;

import java.util.List;
import java.util.function.Predicate;

public class GraphAddIncomingLinkPanelController extends GraphAddLinkPanelController {

    @Override
    protected GraphAddIncomingLinkPanelView createPanelView() {
        return new GraphAddIncomingLinkPanelView();
    }

    @Override
    protected List<String> getFilteredUrlStrings(Predicate<? super UnicodeURL> filter) {
        // The caller's filter is tested first, so the status lookup runs only for URLs it accepts;
        // a URL with no status code is passed on as null.
        return super.getFilteredUrlStrings(url ->
                filter.test(url) &&
                        !PageNodeModel.in3xx4xx5xx(getPageNodeModel().getHttpStatusCodeOptional(url).orElse(null))
        );
    }
}

/*
 * Shows the image entries of the current page in the images table. When both a page provider and a
 * page are available, refreshData keeps only the page's containers whose resource source type is
 * IMG_TAG, IMG_SRC_SET_TAG or PICTURE_TAG and hands them to the view. Otherwise the view gets an
 * empty list. released clears the table the same way.
 */
package com.calnobex.sitescan.modules.pagestab.details.controller;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.sitescan.modules.pagestab.data.PageProvider;
import com.calnobex.sitescan.modules.pagestab.details.view.ImagesView;
import com.calnobex.websiteauditor.data.PageContainer;
import com.calnobex.websiteauditor.data.ResourceSourceType;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImagesController extends PanelController {

    private ImagesView imagesView;

    @Override
    protected LocalizedPanel createView() {
        imagesView = new ImagesView(this);
        return imagesView;
    }

    @Override
    protected void initController() throws Exception {

    }

    @Override
    protected void refreshData() throws Exception {
        PageProvider provider = getProvider(PageProvider.class);
        List<PageContainer> containers = Collections.emptyList();
        if (provider != null) {
            WebsiteAuditorPage page = provider.getPage();
            if (page != null) {
                // The parallel forEach below adds from several threads, so the target list must be
                // synchronized. Row order therefore need not follow the page's container order.
                List<PageContainer> filteredContainers = Collections.synchronizedList(new ArrayList<>());
                page.getPageContainers().getList().parallelStream().forEach(pc -> {
                    ResourceSourceType resourceSourceType = pc.getResourceSource().getResourceSourceType();
                    // Only the three image-related source types are kept. Every other type falls
                    // through the switch with no effect, and the last case needs no break because
                    // nothing follows it.
                    switch (resourceSourceType) {
                        case IMG_TAG:
                        case IMG_SRC_SET_TAG:
                        case PICTURE_TAG:
                            filteredContainers.add(pc);
                    }
                });
                // Copies the matches into a plain ArrayList, so the view does not get the
                // synchronized wrapper.
                containers = new ArrayList<PageContainer>(filteredContainers);
            }
        }
        // The raw cast lets the container list go to the view's table setter. With no provider or
        // no page this is the empty list, which clears the table.
        imagesView.setTableData((List) containers);
    }

    @Override
    protected void released() {
        if (imagesView != null) {
            // Guarded because released can run before createView has built the view.
            imagesView.setTableData(Collections.emptyList());
        }
    }
}

/*
 * Refreshes the title of the tab that holds one page panel each time a record it listens to is
 * modified. It keeps the tab controller and the page panel and passes both to the static refresh
 * on every event.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordModifiedListener;

/** Names an open page's tab again each time the page is modified. */
class PageRecordModifiedListener implements RecordModifiedListener {
    private final WebsiteAuditorPagesTabController tabController;
    private final WebsiteAuditorPagePanelController controller;

    PageRecordModifiedListener(WebsiteAuditorPagesTabController tabController, WebsiteAuditorPagePanelController controller) {
        this.tabController = tabController;
        this.controller = controller;
    }

    @Override
    public void recordModified(RecordModifiedEvent<?, ?> event) {
        // The event itself is never read, so any change to the record renames the tab.
        WebsiteAuditorPagesTabController.refreshTabTitle(tabController, controller);
    }
}

/*
 * Invalidates the project tab's data each time its page is modified. The listener lives until the
 * binder holder unbinds it.
 */
package com.calnobex.websiteauditor.controllers;

import com.calnobex.commons.bind.Binder;
import com.calnobex.commons.data.RecordModifiedEvent;
import com.calnobex.commons.data.RecordModifiedListener;
import com.calnobex.websiteauditor.data.WebsiteAuditorPage;

/** Shows the older project tab's data again each time its page is modified, until the tab binds anew. */
class ProjectTabDataRefresher extends Binder implements RecordModifiedListener {
    private final WebsiteAuditorProjectTabController controller;
    private final WebsiteAuditorPage page;

    ProjectTabDataRefresher(WebsiteAuditorProjectTabController controller, WebsiteAuditorPage page) {
        super(WebsiteAuditorProjectTabController.getBinderHolder(controller));
        this.controller = controller;
        this.page = page;
        // A null page registers no listener. unbind makes the same check, so binding without a
        // page is harmless.
        if (page != null) {
            page.addRecordModifiedListener(this);
        }
    }

    @Override
    public void recordModified(RecordModifiedEvent<?, ?> event) {
        // Marks the data stale instead of rebuilding it here, whatever field of the page changed.
        controller.invalidateData();
    }

    @Override
    protected void unbind() {
        if (page != null) {
            page.removeRecordModifiedListener(this);
        }
    }
}

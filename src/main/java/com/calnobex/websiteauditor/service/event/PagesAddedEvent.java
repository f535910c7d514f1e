/*
 * A project event carrying a list of page URLs in addition to its source and project ID.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

public class PagesAddedEvent extends ProjectEvent {

    private final List<UnicodeURL> urls;

    public PagesAddedEvent(Object source, ProjectId projectId, List<UnicodeURL> urls) {
        super(source, projectId);
        this.urls = urls;
    }

    /**
     * Returns the same list object the constructor received, so changes made through it by the
     * publisher or a listener are visible to all holders.
     */
    public List<UnicodeURL> getUrls() {
        return urls;
    }
}

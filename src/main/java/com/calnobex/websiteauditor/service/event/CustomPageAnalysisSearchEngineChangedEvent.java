/*
 * A project event that, besides its source and project ID, carries the URL of one page, set at
 * construction and read through getPage.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;
import com.calnobex.commons.util.UnicodeURL;

public class CustomPageAnalysisSearchEngineChangedEvent extends ProjectEvent {

    /**
     * Final and assigned only in the constructor, with no null check, so it holds whatever the
     * publisher passed.
     */
    private final UnicodeURL page;

    public CustomPageAnalysisSearchEngineChangedEvent(Object source, ProjectId projectId, UnicodeURL page) {
        super(source, projectId);
        this.page = page;
    }

    /** The URL of the page whose search engine changed. */
    public UnicodeURL getPage() {
        return page;
    }
}

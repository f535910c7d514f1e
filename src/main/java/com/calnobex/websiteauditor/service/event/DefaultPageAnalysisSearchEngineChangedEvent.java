/*
 * A ProjectEvent subclass with no page argument, carrying only source and project ID, unlike its
 * per-page counterpart.
 */
package com.calnobex.websiteauditor.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

public class DefaultPageAnalysisSearchEngineChangedEvent extends ProjectEvent {

    public DefaultPageAnalysisSearchEngineChangedEvent(Object source, ProjectId projectId) {
        super(source, projectId);
    }
}

/*
 * A ProjectEvent subclass with only a source and project ID, so its type is the whole message to
 * listeners.
 */
package com.calnobex.websiteauditor.service.analysis.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

public class RecommendedKeywordUpdated extends ProjectEvent {

    public RecommendedKeywordUpdated(Object source, ProjectId projectId) {
        super(source, projectId);
    }
}

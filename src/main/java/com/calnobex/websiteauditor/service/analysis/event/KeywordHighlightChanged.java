/*
 * A ProjectEvent subclass that carries only its source and project ID; listeners tell it apart by
 * its type.
 */
package com.calnobex.websiteauditor.service.analysis.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;
import com.calnobex.commons.application.service.event.ProjectEvent;

public class KeywordHighlightChanged extends ProjectEvent {

    public KeywordHighlightChanged(Object source, ProjectId projectId) {
        super(source, projectId);
    }
}

package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** The country of the search index a project is checked in was changed. */
public class IndexCountryUpdatedEvent extends ProjectEvent {

    public IndexCountryUpdatedEvent(Object source, ProjectId projectId) {
        super(source, projectId);
    }
}

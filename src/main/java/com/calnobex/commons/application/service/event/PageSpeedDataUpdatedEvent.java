package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** Tells that the page speed data of a project's pages changed. */
public class PageSpeedDataUpdatedEvent extends ProjectEvent {

    public PageSpeedDataUpdatedEvent(Object source, ProjectId projectId) {
        super(source, projectId);
    }
}

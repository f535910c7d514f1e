package com.calnobex.commons.application.service.event;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/** The device type (desktop, mobile) of the search index a project is checked in was changed. */
public class IndexDeviceTypeUpdatedEvent extends ProjectEvent {

    public IndexDeviceTypeUpdatedEvent(Object source, ProjectId projectId) {
        super(source, projectId);
    }
}

package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.projectmanager.ProjectId;

/**
 * The services of one open project; each application extends it with its own.
 */
public interface ProjectService {

    ProjectId getProjectId();
}

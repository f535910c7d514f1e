package com.calnobex.commons.application.util;

import com.calnobex.commons.application.service.ProjectService;

/** Gives the services of the project a controller works on. */
public interface ProjectServiceProvider<S extends ProjectService> {
    S getProjectService();
}

package com.calnobex.commons.application.modules.migration.application;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.migration.project.ProjectMigration;

/**
 * Brings the program's settings that were read up to its present version: it runs the change sets of the
 * "changesets" package beside the migration on them, in the order of their versions, as a project migration
 * does on a project.
 */
public abstract class ApplicationMigration<T> extends ProjectMigration<T> {

    protected ApplicationMigration(ApplicationControllerImpl applicationController, String migrationName) {
        super(applicationController, migrationName);
    }
}

package com.calnobex.commons.application.modules.migration.project;

/**
 * One change a project migration makes to a project once it is read.
 */
public abstract class ProjectChangeSet<T> {

    public abstract void executeMigration(T project);
}

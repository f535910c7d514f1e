package com.calnobex.commons.application.modules.migration.application;

import com.calnobex.commons.application.modules.migration.project.ProjectChangeSet;

/** One change an application migration makes to the program's settings once they are read. */
public abstract class ApplicationChangeSet<T> extends ProjectChangeSet<T> {
}
